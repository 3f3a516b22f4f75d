/*
 * Writes the fixed value 4 into the one-byte MAX_CONNECTIONS field when the field command's
 * payload is built.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

public final class SetMaxConnections extends FieldCommand {
    public SetMaxConnections() {
        super(Field.MAX_CONNECTIONS);
        setSingleByte(0x04);
    }
}
