/*
 * Names the two frame formats a handset series may accept.
 */
package com.welviro.handsetmanagementtool.handset;

public enum Framing {

    WELVIRO,
    COBS;
}
