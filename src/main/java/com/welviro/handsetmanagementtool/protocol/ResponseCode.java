/*
 * Maps incoming response codes to constants. fromCode looks an int up in the code map and falls
 * back to NONE.
 */
package com.welviro.handsetmanagementtool.protocol;

import java.util.Map;

public enum ResponseCode implements Response {
    ACK(0x01, "Ack"),
    NONE(-1, "Unknown response")
    ;

    private final byte code;

    private final String label;

    private ResponseCode(final int code, final String label) {
        this.code = (byte) code;
        this.label = label;
    }

    @Override
    public final byte getCode() {
        return code;
    }


    @Override
    public final String getLabel() {
        return label;
    }

    static private final Map<Integer, Response> lookup;

    static {
        lookup = EnumLookup.buildLookup(ResponseCode.class);
    }

    public static final Response fromCode(int code) {
        // The int is boxed as the key, so fromCode(1) returns ACK, while an unmapped code such as
        // 2 or 255 returns NONE.
        return lookup.getOrDefault(code, NONE);
    }
}
