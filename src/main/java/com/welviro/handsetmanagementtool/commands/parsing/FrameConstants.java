/*
 * Holds the carriage-return, line-feed byte pair as an immutable list for line termination.
 */
package com.welviro.handsetmanagementtool.commands.parsing;

import com.google.common.collect.ImmutableList;

public final class FrameConstants {

    public static final ImmutableList<Byte> lineTerminator = ImmutableList.of((byte) 0x0D, (byte) 0x0A);
}
