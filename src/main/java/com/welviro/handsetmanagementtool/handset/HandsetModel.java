/*
 * Lists the handsets as constants, each wrapping the Model of the same name and carrying
 * Properties whose displayName is that Model's code.
 */
package com.welviro.handsetmanagementtool.handset;

/**
 * The handsets the tool knows, one per {@link Model}, with what the tool shows of each.
 */
public enum HandsetModel {
    PP7_7002(Model.PP7_7002),
    PP7_7202(Model.PP7_7202),
    PP7_7212(Model.PP7_7212),
    PP7_7522(Model.PP7_7522),
    PP7_7532(Model.PP7_7532),
    PP7_7622(Model.PP7_7622),
    PP7_7642(Model.PP7_7642),
    PP7_7722(Model.PP7_7722),
    PP7_7742(Model.PP7_7742),
    Butterfly(Model.Butterfly),
    COBS_3101(Model.COBS_3101),
    COBS_3105(Model.COBS_3105),
    COBS_3110(Model.COBS_3110),
    COBS_3115(Model.COBS_3115),
    UNKNOWN(Model.UNKNOWN);

    public final Model model;
    public final Properties properties;

    HandsetModel(Model model) {
        this.model = model;
        // Properties are built per constant from model.code, so constants whose models share a
        // code show the same name.
        this.properties = new Properties(model.code);
    }

    public static final class Properties {
        public final String displayName;

        Properties(String displayName) {
            this.displayName = displayName;
        }
    }
}
