/*
 * Names the targets a frame can address, each with a one-byte code, a label and a header byte
 * list. A received code is resolved back to a constant through a map keyed by unsigned values.
 */
package com.welviro.handsetmanagementtool.protocol;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Bytes;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public enum Destination {

    DEBUG(0xFF, "Debug", Collections.emptyList()),
    SERIAL_PORT(0x0D, "Serial port", Bytes.asList((byte)0xFF, (byte)0xFF, (byte)0x4D)),
    EEPROM(0x02, "Eeprom", Bytes.asList((byte)0xFF, (byte)0xFF, (byte)0x4D)),
    REPEATER(0x0F, "Repeater", Bytes.asList((byte)0xFF, (byte)0xFF, (byte)0x4D)),
    NONE(0x00, "None", Collections.emptyList());

    public final byte code;
    private final String label;
    public final List<Byte> header;

    Destination(int code, String label, List<Byte> header) {
        this.label = Preconditions.checkNotNull(label, "name");
        // The header must be non-null: DEBUG and NONE use empty lists, and the other three share
        // FF FF 4D.
        this.header = Preconditions.checkNotNull(header, "header");
        this.code = (byte) code;
    }

    private static final Map<Integer, Destination> byCode;

    static {
        ImmutableMap.Builder<Integer, Destination> builder = new ImmutableMap.Builder<>();
        // Keys are unsigned, so DEBUG is stored under 255 rather than -1, and callers must pass
        // values from 0 to 255.
        for (Destination destination : values()) builder.put(Byte.toUnsignedInt(destination.code), destination);
        byCode = builder.build();
    }

    public static Destination fromCode(int code) {
        // Code 0x01 also resolves to EEPROM, and any code not in the map yields NONE.
        if (code == 0x01) return EEPROM;
        else return byCode.getOrDefault(code, NONE);
    }
}
