package com.welviro.handsetmanagementtool.commands.parsing;

import com.google.common.collect.ImmutableList;

public final class FrameConstants {

    public static final ImmutableList lineTerminator = ImmutableList.of(Byte.valueOf((byte)0x0D), Byte.valueOf((byte)0x0A));

    static {
        ImmutableList.of(Byte.valueOf((byte)0x4D), Byte.valueOf((byte)0x01));
        ImmutableList.of(Byte.valueOf((byte)0xFF), Byte.valueOf((byte)0xFE), Byte.valueOf((byte)0x4D));
        ImmutableList.of(Byte.valueOf((byte)0xFF), Byte.valueOf((byte)0xFF), Byte.valueOf((byte)0x4D));
        ImmutableList.of(Byte.valueOf((byte)0x4D), Byte.valueOf((byte)0x02));
    }
}
