/*
 * Wraps an EEPROM write reply, turning its first byte into the response through
 * ResponseCode.fromCode and keeping the whole array, code byte included, in data.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.OpCode;
import com.welviro.handsetmanagementtool.protocol.ResponseCode;

/**
 * Returned data from the eeprom.
 */
public final class EepromWriteMessage extends DataMessage {

    public final byte[] data;

    public EepromWriteMessage(final byte[] data) {
        super(Destination.EEPROM, OpCode.NONE, ResponseCode.fromCode(data[0]));
        // The caller's array is stored as is, so later changes to it show here.
        this.data = data;
    }
}
