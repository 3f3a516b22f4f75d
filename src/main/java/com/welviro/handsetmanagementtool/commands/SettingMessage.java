/*
 * Holds the raw bytes of a repeater setting reply, tagged with the EEPROM destination and
 * MemoryType.SETTING. It keeps DataMessage's default response, but describe shows hex data in
 * place of the response label.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Destination;
import com.welviro.handsetmanagementtool.protocol.MemoryType;

import javax.xml.bind.DatatypeConverter;

/**
 * A response message that comes from the repeater when getting Settings.
 */
public final class SettingMessage extends DataMessage {

    public final byte[] data;

    public SettingMessage(final byte[] data) {
        super(Destination.EEPROM, MemoryType.SETTING);
        // The array is kept by reference, not copied.
        this.data = data;
    }

    @Override
    public final String describe() {
        return new StringBuilder("data: ").append(DatatypeConverter.printHexBinary(data)).toString();
    }

}
