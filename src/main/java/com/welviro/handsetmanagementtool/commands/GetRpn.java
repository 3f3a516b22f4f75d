/*
 * Requests the RPN setting. The memory type from the SettingCommand constructor and the GET_RPN
 * code form the two-byte payload, and describe labels it "command:".
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.primitives.Bytes;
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
        // A fixed-size view over the two codes; the length byte that toBytes writes will be 2.
        return Bytes.asList(command.getCode(), commandType.getCode());
    }

}
