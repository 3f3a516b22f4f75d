/*
 * Lists the access modes with their one-byte wire codes and labels, indexed by code in a map built
 * at class load.
 */
package com.welviro.handsetmanagementtool.protocol;

import java.util.Map;

public enum AccessType implements Labeled, NameValue {
  WRITE(0x3b, "Write"),
  READ(0x3c, "Read"),
  UNKNOWN(0xff, "Unknown"),
  ;
  private final byte code;

  private final String label;


  private AccessType(final int code, final String label) {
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

  /**
   * Keys are the byte codes widened to Integer, so UNKNOWN's 0xff is stored under -1.
   */
  static private final Map lookup = EnumLookup.buildLookup(AccessType.class);
}
