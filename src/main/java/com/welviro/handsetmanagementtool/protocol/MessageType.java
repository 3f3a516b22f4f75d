package com.welviro.handsetmanagementtool.protocol;

public enum MessageType implements Labeled {
    MESSAGE("Message");

    private final String label;

    private final byte code;

    private MessageType(final String name) {
        this.label = (String) com.google.common.base.Preconditions.checkNotNull(name, "name");

        com.google.common.base.Preconditions.checkArgument(true);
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
