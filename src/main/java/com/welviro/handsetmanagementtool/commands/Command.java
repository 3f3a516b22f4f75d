package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.AccessType;
import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.Labeled;
import com.welviro.handsetmanagementtool.protocol.MemoryType;
import com.welviro.handsetmanagementtool.protocol.PcsCommand;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;

/**
 * A command to be transmitted over the serial line.
 */
public abstract class Command extends SingleByteCommand {

    /**
     * Holds the specific command, because the superclass gets only the memory type for repeater
     * commands.
     */
    public final Labeled commandType;

    /**
     * Creates an EEPROM read/write command. Used if commandType is AccessType for read/write.
     *
     * @param commandType The command the message will contain.
     */
    public Command(final AccessType commandType) {
        super(Destination.EEPROM, commandType);
        this.commandType = commandType;
    }

    /**
     * Creates an Repeater MemoryType command. Used if commandType is SettingCommand for get/put.
     *
     * @param commandType The command to send to the repeater.
     */
    public Command(final SettingCommand commandType) {
        // A SettingCommand is sent under MemoryType.SETTING; which setting is kept only in
        // commandType.
        super(Destination.REPEATER, MemoryType.SETTING);
        this.commandType = commandType;
    }

    /**
     * Creates an Repeater MemoryType.CHECK command. Used if commandType is PcsCommand for get/put.
     *
     * @param commandType The command to send to the repeater.
     */
    public Command(final PcsCommand commandType) {
        // Every PcsCommand uses MemoryType.CHECK; the actual command lives only in commandType.
        super(Destination.REPEATER, MemoryType.CHECK);
        this.commandType = commandType;
    }
}
