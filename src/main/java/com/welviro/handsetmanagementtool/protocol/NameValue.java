package com.welviro.handsetmanagementtool.protocol;

/**
 * Pairs a byte code with a label; EnumLookup indexes only constants that implement it.
 */
public interface NameValue {
    byte getCode();
    String getLabel();
}
