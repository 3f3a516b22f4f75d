/*
 * Splits an EEPROM read reply into a 16-bit address and the payload bytes that follow it, and
 * describes both as the decimal address plus hex data.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.primitives.Bytes;
import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.OpCode;

import javax.xml.bind.DatatypeConverter;

/**
 * Returned data from the eeprom.
 */
public final class EepromReadMessage extends Message {

    private final int address;
    private final byte[] data;

    public EepromReadMessage(final byte[] data) {
        super(Destination.EEPROM, OpCode.NONE);
        // first two bytes are the address
        this.address = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
        // Copies bytes from index 2 to the end; a reply of only 2 bytes leaves an empty payload.
        this.data = Bytes.toArray(Bytes.asList(data).subList(2, data.length));
    }

    @Override
    public final String describe() {
        return new StringBuilder("address: ").append(address).append(" data: ").append(DatatypeConverter.printHexBinary(data)).toString();
    }
}
