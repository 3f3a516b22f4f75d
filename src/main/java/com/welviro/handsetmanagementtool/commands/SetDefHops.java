/*
 * Writes the fixed value 0x00 into the one-byte DEF_HOPS field through FieldCommand's single-byte
 * setter.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

public final class SetDefHops extends FieldCommand {
    public SetDefHops() {
        super(Field.DEF_HOPS);

        setSingleByte(0x00);
    }
}
