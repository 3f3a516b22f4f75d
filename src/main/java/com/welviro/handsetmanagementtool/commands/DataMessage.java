/*
 * Pairs the destination and command kept by Message with a Response, and describes itself only by
 * that response's label. When no response was parsed, the two-argument constructor falls back to
 * ResponseStatus.getDefault().
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.Labeled;
import com.welviro.handsetmanagementtool.protocol.Response;
import com.welviro.handsetmanagementtool.protocol.ResponseStatus;

/**
 * Represents a message that returned data payload from the serial port.
 */
public abstract class DataMessage extends Message {

    private final Response responseData;

    /**
     * Subclasses with no response code in their data, such as SettingMessage, use this form.
     */
    public DataMessage(final Destination task, final Labeled command) {
        super(task, command);
        this.responseData = ResponseStatus.getDefault();
    }

    /**
     * The response is stored as passed; describe calls getLabel on it.
     */
    public DataMessage(Destination destination, Labeled command, Response responseData) {
        super(destination, command);
        this.responseData = responseData;
    }

    @Override
    public String describe() {
        return String.format("response=%s", responseData.getLabel());
    }
}
