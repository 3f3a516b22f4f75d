/*
 * Reads the PARK field through ReadCommand's EEPROM read payload. Because commandType is
 * AccessType.READ here, describe prints the read label, not the field name.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;

public final class Park extends ReadCommand {

    public Park() {
        super(Field.PARK);
    }

    @Override
    public final String describe() {
        return new StringBuilder("command: ").append(commandType.getLabel()).toString();
    }

}
