/*
 * Each constant names a writable field by its offset, its data length in bytes and a description.
 * FieldCommand uses the offset and length to build a write payload and to check the size of the
 * data.
 */
package com.welviro.handsetmanagementtool.protocol;

public enum Field {
  REPEATER_TYPE(0x780, 1, "Repeater Type"),
  ZERO_BLIND(0x460, 1, "Zero Blind Slot"),
  UNKNOWN_FIELD_1(0x17, 8, "Unknown Field 1"),
  UNKNOWN_FIELD_2(0x1f, 1, "Unknown Field 2"),
  PARK_LENGTH(0x42, 1, "PARK Length"),
  PARK(0x44, 4, "PARK"),
  SYNC_RPN(0x48, 1, "Sync RPN"),
  REPEATER_RPN(0x02, 1, "Repeater RPN"),
  PARK_BITS_LENGTH(0x43, 1, "PARK Bits Length"),
  DEF_HOPS(0x05, 1, "Def Hops"),
  MAX_CONNECTIONS(0x04, 1, "Max Connections"),
  ;

  public final short offset;
  public final byte length;
  private final String description;

  private Field(final int offset, final int length, final String description) {
    // Offsets such as 0x780 exceed one byte, so they are kept as a short; FieldCommand sends them
    // as two big-endian bytes.
    this.offset = (short) offset;
    this.length = (byte) length;
    this.description = description;
  }
}
