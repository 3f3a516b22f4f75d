/*
 * Reads the hardware version setting from the repeater with a two-byte payload, the
 * MemoryType.SETTING code followed by the GET_HARDWARE_VERSION code, which Frame.toBytes frames.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.collect.ImmutableList;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

/**
 * Get the hardware version.
 */
public final class GetHardwareVersion extends Command {

    public GetHardwareVersion() {
        super(SettingCommand.GET_HARDWARE_VERSION);
    }

    @Override
    public final String describe() {
        return new StringBuilder("setting: ").append(commandType.getLabel()).toString();
    }

    @Override
    public final List payload() {
        // The list is immutable; toBytes only reads it to copy the bytes and sum the checksum.
        return ImmutableList.of(command.getCode(), commandType.getCode());
    }

}
