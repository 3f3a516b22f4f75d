/*
 * Builds an EEPROM read request for one Field. The Command constructor takes AccessType.READ, and
 * payload lays out the read code, two fixed bytes, the field length and a big-endian offset.
 */
package com.welviro.handsetmanagementtool.commands;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Shorts;
import com.welviro.handsetmanagementtool.protocol.AccessType;
import com.welviro.handsetmanagementtool.protocol.Field;

import java.util.List;

/**
 * A base command for a read from the repeater.
 */
public class ReadCommand extends Command {

    /**
     * Its length and offset supply the last three payload bytes.
     */
    public final Field setting;

    public ReadCommand(Field setting) {
        super(AccessType.READ);
        this.setting = setting;
    }

    @Override
    public final List payload() {
        ImmutableList.Builder<Byte> pb = new ImmutableList.Builder<>();
        pb.add(this.commandType.getCode());
        // Fixed bytes sent as given, 8 then 0, before the field length.
        pb.add((byte) 8);
        pb.add((byte) 0);
        pb.add(setting.length);
        // Big-endian: offset 0x0102 gives 0x01 then 0x02, the reverse of the address order in
        // EepromReadMessage.
        byte[] offsetBytes = Shorts.toByteArray(setting.offset);
        for (int i = 0; i < offsetBytes.length; i++) {
            pb.add(offsetBytes[i]);
        }
        // Six bytes in all: read code, 8, 0, length, offset high, offset low.
        return pb.build();
    }
}
