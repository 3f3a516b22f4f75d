/*
 * Writes the sync RPN field through FieldCommand. The constructor checks that the int fits 0 to
 * 255, narrows it to a byte and passes that byte to setSingleByte.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.base.Preconditions;
import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

/**
 * Set the sync RPN.
 */
public final class SetRpn extends FieldCommand {

    private final byte rpn;

    public SetRpn(int rpn) {
        super(Field.SYNC_RPN);
        // The checks come before the cast; 256 would otherwise wrap to 0.
        Preconditions.checkArgument(rpn >= 0, "RPN must be positive");
        Preconditions.checkArgument(rpn <= 255, "RPN must fit in an unsigned byte");
        this.rpn = Integer.valueOf(rpn).byteValue();

        // The byte is handed on for the field write.
        setSingleByte(this.rpn);
    }

    @Override
    public final String describe() {
        // Masking shows the unsigned value; 255 is stored as -1 and prints 255.
        return new StringBuilder("command: ").append(commandType.getLabel()).append(" rpn: ").append(rpn & 0xFF).toString();
    }
}
