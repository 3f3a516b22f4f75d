/*
 * Turns the alternative-active setting on or off. The boolean is sent as a third payload byte
 * after the MemoryType.SETTING and setting codes, and describe shows both label and value.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.collect.ImmutableList;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

import java.util.List;

/**
 * Set alternative active.
 */
public final class SetAlternativeActive extends Command {

    /**
     * Becomes payload byte 0x01 for true and 0x00 for false.
     */
    private final boolean active;

    public SetAlternativeActive(boolean active) {
        super(SettingCommand.SET_ALTERNATIVE_ACTIVE);
        this.active = active;
    }

    @Override
    public final String describe() {
        return new StringBuilder("setting: ").append(commandType.getLabel()).append(" active: ").append(active).toString();
    }

    @Override
    public final List payload() {
        // For true: SETTING code, SET_ALTERNATIVE_ACTIVE code, 0x01; the length byte from toBytes
        // is then 3.
        return ImmutableList.of(command.getCode(), commandType.getCode(), active ? (byte) 0x01 : (byte) 0x00);
    }
}
