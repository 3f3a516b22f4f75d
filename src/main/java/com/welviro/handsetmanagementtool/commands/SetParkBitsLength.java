/*
 * Writes the constant 168 into the one-byte PARK_BITS_LENGTH field; narrowing sends it as the bit
 * pattern 0xA8.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

public final class SetParkBitsLength extends FieldCommand {
    public SetParkBitsLength() {
        super(Field.PARK_BITS_LENGTH);
        setSingleByte(168);
    }
}
