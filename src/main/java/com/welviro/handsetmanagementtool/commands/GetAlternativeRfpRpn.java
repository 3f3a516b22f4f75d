/*
 * Requests the alternative RFP's RPN. The frame goes to the repeater with MemoryType.SETTING as
 * command and this setting's code as the second payload byte.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.primitives.Bytes;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

/**
 * Get the alternative RFP's RPN.
 */
public final class GetAlternativeRfpRpn extends Command {

    public GetAlternativeRfpRpn() {
        super(SettingCommand.GET_ALTERNATIVE_RFP_RPN);
    }

    @Override
    public final String describe() {
        return new StringBuilder("setting: ").append(commandType.getLabel()).toString();
    }

    @Override
    public final List payload() {
        // Bytes.asList gives a fixed-size list over a new two-byte array: SETTING code, then
        // setting code.
        return Bytes.asList(command.getCode(), commandType.getCode());
    }

}
