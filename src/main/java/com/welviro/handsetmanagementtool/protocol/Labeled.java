package com.welviro.handsetmanagementtool.protocol;

/**
 * Contract for constants that carry a display label and a one-byte protocol code.
 */
public interface Labeled {
    String getLabel();

    byte getCode();
}
