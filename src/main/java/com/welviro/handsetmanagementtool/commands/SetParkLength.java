/*
 * Writes the constant 7 into the one-byte PARK_LENGTH field, using FieldCommand's single-byte
 * setter and its length check.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

public final class SetParkLength extends FieldCommand {
    public SetParkLength() {
        super(Field.PARK_LENGTH);
        setSingleByte(0x07);
    }
}
