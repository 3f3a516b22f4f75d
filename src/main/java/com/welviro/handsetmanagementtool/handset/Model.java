/*
 * Lists handset models, each with a public string code; UNKNOWN is the catch-all model in the
 * HandsetFeatures table.
 */
package com.welviro.handsetmanagementtool.handset;

public enum Model {

    PP7_7002("7002"),
    PP7_7202("7202"),
    PP7_7212("7212"),
    PP7_7522("7522"),
    PP7_7532("7532"),
    PP7_7622("7622"),
    PP7_7642("7642"),
    PP7_7722("7722"),
    PP7_7742("7742"),
    Butterfly("Butterfly"),
    COBS_3101("C3101i"),
    COBS_3105("C3105"),
    COBS_3110("C3110"),
    COBS_3115("C3115"),
    UNKNOWN("Unknown");

    /**
     * Codes are not all digits: Butterfly, the COBS models and UNKNOWN use text codes, such as
     * C3101i.
     */
    public final String code;

    Model(String code) {
        this.code = code;
    }
}
