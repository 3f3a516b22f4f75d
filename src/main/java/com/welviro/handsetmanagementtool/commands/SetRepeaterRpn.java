/*
 * Writes one repeater RPN byte to the REPEATER_RPN field. The constructor rejects values outside 0
 * to 255, narrows the value to a byte and stores it as the field data.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.base.Preconditions;
import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

public final class SetRepeaterRpn extends FieldCommand {
    private final byte value;

    public SetRepeaterRpn(final int value) {
        super(Field.REPEATER_RPN);
        Preconditions.checkArgument(value <= 255, "RPN must be less than or equal to 255, but is %s", value);
        Preconditions.checkArgument(value >= 0, "RPN must be non-negative, but is %s", value);

        this.value = Integer.valueOf(value).byteValue();
        // The byte widens back to an int, for example -56, and setSingleByte narrows it again to
        // the same bits.
        setSingleByte(this.value);
    }
    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder("rpn: ");
        // Reading the byte as unsigned shows a stored -56 as 200, the value that was passed in.
        sb.append(Byte.toUnsignedInt(value));
        return sb.toString();
    }
}
