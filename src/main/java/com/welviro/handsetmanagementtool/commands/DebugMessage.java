/*
 * Turns a raw debug frame into text by cutting off the trailing line terminator and decoding the
 * rest, and describe returns that text unchanged.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.commands.parsing.FrameConstants;
import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.MessageType;

import java.util.Arrays;

/**
 * A debug text message.
 */
public final class DebugMessage extends Message {

    private final String text;

    public DebugMessage(final byte[] data) {
        super(Destination.DEBUG, MessageType.MESSAGE);
        // Keeps data.length minus the terminator size; with 7 bytes and a 2-byte terminator, 5
        // remain. Input shorter than the terminator gives a negative length, and copyOf throws.
        byte[] dataWithoutCRLF = Arrays.copyOf(data, data.length - FrameConstants.lineTerminator.size());
        // Decodes with the platform default charset.
        text = new String(dataWithoutCRLF);
    }

    @Override
    public final String describe() {
        return text;
    }
}
