/*
 * Lists the setting command codes, mostly in get/set pairs such as GET_ARI 0x06 and SET_ARI 0x07.
 * SetAlternativeRpn passes SET_ALTERNATIVE_RPN to its superclass, and its payload sends that
 * constant's code.
 */
package com.welviro.handsetmanagementtool.protocol;

import java.util.Map;

public enum SettingCommand implements Labeled, NameValue {
  NONE(-1, "None"),
  GET_ARI(0x06, "Get Ari"),
  SET_ARI(0x07, "Set Ari"),
  GET_ALTERNATIVE_RPN(0x0a, "Get alternative RPN to sync on"),
  SET_ALTERNATIVE_RPN(0x0b, "Set alternative RPN to sync on"),
  GET_ALTERNATIVE_RFP_RPN(0x0c, "Get alternative RFP RPN"),
  SET_ALTERNATIVE_RFP_RPN(0x0d, "Set alternative RFP RPN"),
  GET_RPN(0x0e, "Get RPN"),
  SET_RPN(0x0f, "Set RPN"),
  GET_ALTERNATIVE_ACTIVE(0x10, "Get alternative active"),
  SET_ALTERNATIVE_ACTIVE(0x11, "Set alternative active"),
  GET_HARDWARE_VERSION(0x14, "Get hardware version"),
  ;

  private final byte code;

  private final String label;

  private SettingCommand(int code, String label) {
    // NONE's -1 narrows to byte -1, which is also its key in the lookup map.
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

  /**
   * The keys are the codes widened to Integer; a duplicate code here would make EnumLookup throw
   * while the class is loading.
   */
  static private final Map lookup = EnumLookup.buildLookup(SettingCommand.class);
}
