/*
 * Asks the repeater for the alternative-active setting. The SettingCommand constructor sets the
 * command to MemoryType.SETTING, and payload sends that code ahead of the setting code.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.collect.ImmutableList;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

/**
 * Get alternative active.
 */
public final class GetAlternativeActive extends Command {

    public GetAlternativeActive() {
        super(SettingCommand.GET_ALTERNATIVE_ACTIVE);
    }

    @Override
    public final String describe() {
        return new StringBuilder("setting: ").append(commandType.getLabel()).toString();
    }

    @Override
    public final List payload() {
        // Two bytes, SETTING code then setting code; Frame.toBytes adds the header, length 2 and
        // the checksum.
        return ImmutableList.of(command.getCode(), commandType.getCode());
    }

}
