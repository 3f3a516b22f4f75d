/*
 * Requests an EEPROM read of the SYNC_RPN field through ReadCommand's payload.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;

/**
 * Read the sync RPN.
 */
public final class SyncRpn extends ReadCommand {

    public SyncRpn() {
        super(Field.SYNC_RPN);
    }
}
