/*
 * Writes eight zero bytes to UNKNOWN_FIELD_1. setData accepts exactly eight bytes, the field's
 * declared length, and throws IllegalArgumentException otherwise.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

public final class SetUnknownField1 extends FieldCommand {
    public SetUnknownField1() {
        super(Field.UNKNOWN_FIELD_1);
        setData(new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 });
    }
}
