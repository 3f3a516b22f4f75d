/*
 * Lists the memory areas with their one-byte codes and labels, also indexed by code in a map built
 * when the class loads.
 */
package com.welviro.handsetmanagementtool.protocol;

import java.util.Map;

public enum MemoryType implements Labeled, NameValue{
  EEPROM(0x02, "EEPROM"),
  SETTING(0x03, "Setting"),
  CHECK(0x00, "Check"),
  NONE(-1, "None"),
  ;

  private final byte code;

  private final String label;


  private MemoryType(final int code, final String label) {
    // NONE's -1 narrows to byte -1, the same bits as 0xff, and its lookup key is -1.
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

  static private final Map lookup = EnumLookup.buildLookup(MemoryType.class);
}
