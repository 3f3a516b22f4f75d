/*
 * Enumerates handset commands, each with a one-byte code and a non-null display label. A static
 * block registers the constants with EnumLookup once they exist.
 */
package com.welviro.handsetmanagementtool.protocol;

import com.google.common.base.Preconditions;

public enum Command implements Labeled, NameValue {

    RESET_HANDSET(0x04, "Reset handset"),
    SET_LOGO(0x54, "Set Logo Type"),
    SET_STANDBY_TEXT(0x55, "Set Standby Text"),
    GET_STANDBY_TEXT(0x59, "Get Standby Text"),
    NONE(0xFF, "None");

    private final String label;
    private final byte code;

    static {
        EnumLookup.buildLookup(Command.class);
    }

    Command(int code, String label) {
        this.label = Preconditions.checkNotNull(label, "name");
        // The code is narrowed to a byte, so NONE's 0xFF reads back from getCode as -1.
        this.code = (byte) code;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final byte getCode() {
        return code;
    }
}
