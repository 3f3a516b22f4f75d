/*
 * Single-constant enum whose label must be non-null and whose code is fixed at 0x00.
 */
package com.welviro.handsetmanagementtool.protocol;

import com.google.common.base.Preconditions;

public enum MessageType implements Labeled {
    MESSAGE("Message");

    private final String label;

    private final byte code;

    private MessageType(final String name) {
        this.label = Preconditions.checkNotNull(name, "name");
        // The code is not a constructor argument, so each constant reports 0x00.
        this.code = 0x00;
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
