/*
 * Lists the response status codes, ACK and the NAK variants, with their labels, indexed by code in
 * a map built when the class loads.
 */
package com.welviro.handsetmanagementtool.protocol;

import java.util.Map;

public enum ResponseStatus implements Response {
  ACK(0x00, "Ack"),
  NAK(0x01, "Nak"),
  NAK_FULL(0x02, "Nak full"),
  NAK_EXISTS(0x03, "Nak exists"),
  NAK_UNKNOWN_COMMAND(0x04, "Nak unknown command"),
  NAK_PERMISSION(0x05, "Nak no permission"),
  NAK_BUSY_WAIT(0x06, "Nak busy wait"),
  NAK_PASSWORD_LOCKED(0x07, "Nak password locked"),
  NONE(0xff, "None")
  ;
  private final byte code;
  private final String label;
  private ResponseStatus(final int code, final String label) {
    // NONE's 0xff narrows to byte -1, so its lookup key is -1, not 255.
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

  static private final Map lookup = EnumLookup.buildLookup(ResponseStatus.class);
  static public Response getDefault() {
    // Looks up key 0, which ACK's code 0x00 fills, so it returns ACK; NONE is returned only if key
    // 0 is missing.
    return (Response) lookup.getOrDefault(0x00, NONE);
  }
}
