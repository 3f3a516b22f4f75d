package com.welviro.handsetmanagementtool.commands;

import com.a.a.c.a_2;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

/**
 * Get the RPN.
 */
public final class GetRpn extends Command {

    public GetRpn() {
        super(SettingCommand.GET_RPN);
    }

    @Override
    public final String describe() {
        return new StringBuilder("command: ").append(commandType.getLabel()).toString();
    }

    @Override
    public final List payload() {
        return a_2.a(command.getCode(), commandType.getCode());
    }

}
