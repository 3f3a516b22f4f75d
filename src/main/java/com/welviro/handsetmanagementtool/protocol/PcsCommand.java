/*
 * Lists the PCS command codes with their labels. NONE uses -1, stored as byte -1, and the
 * constants are indexed by code in a map.
 */
package com.welviro.handsetmanagementtool.protocol;

import java.util.Map;

public enum PcsCommand implements Labeled, NameValue {
  GET_SOFTWARE_PCS(0x03, "Get Software PCS"),
  NONE(-1, "None");

  private final byte code;

  private final String label;

  /**
   * Enum constants are created before this static field, so each constant is in the map.
   */
  static private final Map lookup = EnumLookup.buildLookup(PcsCommand.class);

  private PcsCommand(int code, String label) {
    this.code = (byte) code;
    this.label = label;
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
