/*
 * Writes a single zero byte to UNKNOWN_FIELD_2 through the one-byte setter, which requires a field
 * length of 1.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

public final class SetUnknownField2 extends FieldCommand {
    public SetUnknownField2() {
        super(Field.UNKNOWN_FIELD_2);
        setSingleByte(0x00);
    }
}
