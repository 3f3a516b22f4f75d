/*
 * Queries the alternative RPN setting. The payload pairs the MemoryType.SETTING code with this
 * setting's code, and Frame.toBytes wraps it for the repeater.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.primitives.Bytes;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

/**
 * Get the alternative RPN.
 */
public final class GetAlternativeRpn extends Command {

    public GetAlternativeRpn() {
        super(SettingCommand.GET_ALTERNATIVE_RPN);
    }

    @Override
    public final String describe() {
        return new StringBuilder("setting: ").append(commandType.getLabel()).toString();
    }

    @Override
    public final List payload() {
        // Order matters: the memory type byte comes first, then the setting code.
        return Bytes.asList(command.getCode(), commandType.getCode());
    }

}
