/*
 * Default Frame body whose payload is just the command's code, described by the command's label.
 * Command subclasses override payload to add more bytes.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.primitives.Bytes;
import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.Labeled;

import java.util.List;

/**
 * A Command that has a single byte payload.
 */
public abstract class SingleByteCommand extends Frame {

    public SingleByteCommand(final Destination task, final Labeled command) {
        super(task, command);
    }

    @Override
    public List payload() {
        // One byte, so toBytes writes length 1, and the checksum equals that byte because it is
        // the sum of the payload.
        return Bytes.asList(command.getCode());
    }

    @Override
    public String describe() {
        return new StringBuilder("command = ").append(command.getLabel()).toString();
    }
}
