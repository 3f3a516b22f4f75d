/*
 * Field command for REPEATER_TYPE, whose single byte is set to the constant -128 in the
 * constructor; as an unsigned byte that is 0x80.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

/**
 * Repeater type field command.
 */
public final class RepeaterType extends FieldCommand {

    public RepeaterType() {
        super(Field.REPEATER_TYPE);
        setSingleByte(-128);
    }
}
