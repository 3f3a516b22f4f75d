/*
 * Marker message for the serial port that has no command and no content. EMPTY is a shared
 * instance, and describe returns an empty string.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.OpCode;

/**
 * SerialPortMessage.
 */
public final class SerialPortMessage extends Message {

    /**
     * An EMPTY message.
     */
    public static final SerialPortMessage EMPTY = new SerialPortMessage();

    /**
     * OpCode.NONE fills the command slot, since Message rejects null.
     */
    public SerialPortMessage() {
        super(Destination.SERIAL_PORT, OpCode.NONE);
    }

    @Override
    public final String describe() {
        return "";
    }
}
