package com.welviro.handsetmanagementtool.protocol;

import com.a.a.b.t;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public enum Destination {

    DEBUG(0xFF, "Debug", Collections.emptyList()),
    SERIAL_PORT(0x0D, "Serial port", com.a.a.c.a_2.a((byte)0xFF, (byte)0xFF, (byte)0x4D)),
    EEPROM(0x02, "Eeprom", com.a.a.c.a_2.a((byte)0xFF, (byte)0xFF, (byte)0x4D)),
    REPEATER(0x0F, "Repeater", com.a.a.c.a_2.a((byte)0xFF, (byte)0xFF, (byte)0x4D)),
    NONE(0x00, "None", Collections.emptyList());

    public final byte code;
    private final String label;
    public final List<Byte> header;

    Destination(int code, String label, List<Byte> header) {
        this.label = com.a.a.b.d.a_4(label, "name");
        this.header = com.a.a.b.d.a_4(header, "header");
        this.code = (byte) code;
    }

    private static final Map<Integer, Destination> byCode;

    static {
        t builder = new t();
        for (Destination destination : values()) builder.a(Integer.valueOf(destination.code), destination);
        byCode = builder.a();
    }

    public static Destination fromCode(int code) {
        if (code == 0x01) return EEPROM;
        else return byCode.getOrDefault(code, NONE);
    }
}
