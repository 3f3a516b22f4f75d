package com.welviro.handsetmanagementtool.commands;

import com.a.a.c.a_2;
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
        return a_2.a(command.getCode(), commandType.getCode());
    }

}
