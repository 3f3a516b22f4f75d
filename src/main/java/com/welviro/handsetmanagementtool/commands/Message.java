package com.welviro.handsetmanagementtool.commands;

import com.google.common.base.Preconditions;
import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.Labeled;

/**
 * Base class of all messages.
 */
public abstract class Message {

    protected final Destination task;

    /**
     * Package-visible and not final, so it can be replaced from within the package after
     * construction.
     */
    Labeled command;

    /**
     * Create a new message with the specified data and code.
     *
     * @param task The task this message is intended for.
     * @param command The command code for this message.
     */
    public Message(final Destination task, final Labeled command) {
        // A null task or command fails here, with the argument name as the message, before any
        // field is set.
        Preconditions.checkNotNull(task, "task");
        Preconditions.checkNotNull(command, "command");
        this.task = task;
        this.command = command;
    }

    public abstract String describe();

    /**
     * String representation of this class.
     *
     * @return String representation of this class.
     */
    @Override
    public String toString() {
        // The content part comes from describe(), which each subclass supplies.
        return new StringBuilder("Message [task=").append(task).append(", command=").append(command).append(", content=").append(describe()).append("]").toString();
    }
}
