package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

/**
 * Sets the zero blind field to zero.
 */
public final class ZeroBlind extends FieldCommand {

    public ZeroBlind() {
        super(Field.ZERO_BLIND);
        // Every new instance carries 0x00 as its single byte.
        setSingleByte(0x00);
    }
}
