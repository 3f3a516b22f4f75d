package com.welviro.handsetmanagementtool.commands;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Bytes;
import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.Labeled;

import java.util.ArrayList;
import java.util.List;

/**
 * A command to be transmitted over the serial line.
 */
public abstract class Frame extends Message {

    public Frame(Destination task, Labeled command) {
        super(task, command);
    }

    /**
     * Subclasses should implement to provide the data payload of the Frame this command represents.
     *
     * @return The data payload of this command.
     */
    public abstract List payload();

    /**
     * Create a byte array representation of this command.
     *
     * @return The byte array representation of this command.
     */
    public final byte[] toBytes() {
        // Layout: the header, the destination code, one length byte, the payload, then one
        // checksum byte. The length keeps its low 8 bits, so a payload of 300 bytes is sent as 44.
        List<Byte> payload = payload();
        // A new list, so the destination's header list is not changed.
        List<Byte> output = new ArrayList<>(task.header);
        output.add(task.code);
        output.add(Integer.valueOf(payload.size()).byteValue());
        output.addAll(payload);
        Preconditions.checkNotNull(payload, "array");
        // The checksum covers the payload only: it is the sum of the signed bytes, cut to 8 bits.
        // The payload 01 FF sums to 1 + (-1), which gives 00.
        output.add((byte) payload.stream().mapToInt(Byte::intValue).sum());
        return Bytes.toArray(output);
    }
}
