package com.welviro.handsetmanagementtool.commands.parsing;

import com.a.a.b.n;

public final class FrameConstants {

    public static final n lineTerminator = com.a.a.b.n.a(Byte.valueOf((byte)0x0D), Byte.valueOf((byte)0x0A));

    static {
        com.a.a.b.n.a(Byte.valueOf((byte)0x4D), Byte.valueOf((byte)0x01));
        com.a.a.b.n.a(Byte.valueOf((byte)0xFF), Byte.valueOf((byte)0xFE), Byte.valueOf((byte)0x4D));
        com.a.a.b.n.a(Byte.valueOf((byte)0xFF), Byte.valueOf((byte)0xFF), Byte.valueOf((byte)0x4D));
        com.a.a.b.n.a(Byte.valueOf((byte)0x4D), Byte.valueOf((byte)0x02));
    }
}
