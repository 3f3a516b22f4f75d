/*
 * Asks the repeater for the software PCS value. The PcsCommand constructor selects
 * MemoryType.CHECK rather than SETTING, so the payload is the CHECK code followed by this
 * command's code.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.collect.ImmutableList;
import com.welviro.handsetmanagementtool.protocol.PcsCommand;

import java.util.List;

/**
 * Get the software PCs.
 */
public final class GetSoftwarePcs extends Command {

    public GetSoftwarePcs() {
        super(PcsCommand.GET_SOFTWARE_PCS);
    }

    @Override
    public final String describe() {
        return new StringBuilder("check: ").append(commandType.getLabel()).toString();
    }

    @Override
    public final List payload() {
        // First byte CHECK, second byte GET_SOFTWARE_PCS.
        return ImmutableList.of(command.getCode(), commandType.getCode());
    }

}
