/*
 * Builds a setting command that writes one alternative RPN byte. The constructor accepts 0 to 255
 * and narrows the value to a byte. payload then sends the inherited command code, the command-type
 * code and that byte.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

public final class SetAlternativeRpn extends Command {
    private final byte value;

    public SetAlternativeRpn(final int value) {
        super(SettingCommand.SET_ALTERNATIVE_RPN);

        Preconditions.checkArgument(value <= 255, "RPN must be less than 255, but is %s", value);
        Preconditions.checkArgument(value >= 0, "RPN must be non-negative, but is %s", value);
        // byteValue keeps the low 8 bits, so 200 is stored as -56 and sent as the bit pattern
        // 0xC8.
        this.value = Integer.valueOf(value).byteValue();
    }

    @Override
    public final List<? extends Number> payload() {
        return ImmutableList.of(command.getCode(), commandType.getCode(), value);
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder("alt rpn: ");
        sb.append(value);
        return sb.toString();
    }
}
