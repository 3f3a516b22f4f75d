/*
 * Describes each handset series by an icon resource path, a part number, a display name and the
 * frame formats it accepts. The constructor stores these in private fields.
 */
package com.welviro.handsetmanagementtool.handset;

import java.util.EnumSet;

public enum HandsetSeries {

    SERIES_7002("icons/handset_7002.png", "1422 5120", "70x2", EnumSet.of(Framing.WELVIRO)),
    SERIES_72x2("icons/handset_72x2.png", "1422 5110", "72x2", EnumSet.of(Framing.WELVIRO)),
    SERIES_75x2("icons/handset_75x2.png", "1422 5100", "75x2", EnumSet.of(Framing.WELVIRO)),
    SERIES_76x2("icons/handset_76x2.png", "1422 5100", "76x2", EnumSet.of(Framing.WELVIRO)),
    SERIES_77x2("icons/handset_77x2.png", "1422 5100", "77x2", EnumSet.of(Framing.WELVIRO)),
    SERIES_Butterfly("icons/handset_butterfly.png", "1420 8700", "Butterfly", EnumSet.of(Framing.WELVIRO)),
    /**
     * Part numbers are not unique: 31x1 shares the number of 72x2, and 75x2, 76x2 and 77x2 share
     * one number, so a part number cannot identify a series.
     */
    SERIES_31x1("icons/handset_3101.png", "1422 5110", "31x1", EnumSet.of(Framing.COBS)),
    SERIES_31xx("icons/handset_31xx.png", "1422 5190", "31xx", EnumSet.of(Framing.COBS)),
    /**
     * Only the unknown series accepts both WELVIRO and COBS framing.
     */
    SERIES_Unknown("icons/handset_unknown.png", "0000 0000", "Unknown", EnumSet.of(Framing.WELVIRO, Framing.COBS));

    private final String iconPath;
    private final String partNumber;
    private final String modelName;
    private final EnumSet supportedProtocols;

    HandsetSeries(String iconPath, String partNumber, String modelName, EnumSet supportedProtocols) {
        this.iconPath = iconPath;
        this.partNumber = partNumber;
        this.modelName = modelName;
        this.supportedProtocols = supportedProtocols;
    }
}
