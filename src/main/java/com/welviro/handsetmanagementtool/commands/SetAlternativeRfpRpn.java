/*
 * Sets the alternative RFP RPN with a three-byte payload: the MemoryType.SETTING code, the setting
 * code and the RFP as an unsigned byte. The constructor checks the range before narrowing.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

/**
 * Set the alternative RFP RPN.
 */
public final class SetAlternativeRfpRpn extends Command {

    /**
     * Stored signed; 200 is held as -56.
     */
    private final byte rfp;

    public SetAlternativeRfpRpn(final int rfp) {
        super(SettingCommand.SET_ALTERNATIVE_RFP_RPN);
        // Both checks run after super; a value outside 0 to 255 throws IllegalArgumentException
        // before rfp is set.
        Preconditions.checkArgument(rfp <= 255, "RFP must be less than or equal to 255, but is %s", rfp);
        Preconditions.checkArgument(rfp >= 0, "RFP must be non-negative, but is %s", rfp);
        // Narrowing keeps the low 8 bits, so 255 becomes -1.
        this.rfp = Integer.valueOf(rfp).byteValue();
    }

    @Override
    public final List payload() {
        return ImmutableList.of(command.getCode(), commandType.getCode(), rfp);
    }

    @Override
    public final String describe() {
        // toUnsignedInt undoes the narrowing, so a stored -56 prints as 200.
        return new StringBuilder("alt rfp: ").append(Byte.toUnsignedInt(rfp)).toString();
    }

}
