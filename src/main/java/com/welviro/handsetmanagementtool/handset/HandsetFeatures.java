/*
 * Answers which optional features each handset model supports. The answers come from a table keyed
 * by Model and filled once in a static initializer. featuresOf rejects null and non-member models
 * before the lookup. Every Model constant has an entry, so the empty-set default applies only to a
 * constant added without one. No model lists POSITION or DIALOG_BT.
 */
package com.welviro.handsetmanagementtool.handset;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HandsetFeatures {

    /**
     * EnumMap keeps its entries in Model declaration order; each stored value is a mutable
     * EnumSet.
     */
    private static final Map<Model, Set<Feature>> featuresByModel = new EnumMap<>(Model.class);

    /**
     * All Model constants, checked in featuresOf to reject models outside the enum.
     */
    private static final List<Model> allModels = Arrays.asList(Model.values());

    static {
        // Example: featuresOf(Model.PP7_7202) returns INTERCOM, AUTOLOGIN, AUTOANSWER, ALARMKEY
        // and LED.
        featuresByModel.put(Model.PP7_7002, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.VIBRATOR,
                Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.MSF3, Feature.LED));
        featuresByModel.put(Model.PP7_7202, EnumSet.of(Feature.INTERCOM, Feature.AUTOLOGIN,
                Feature.AUTOANSWER, Feature.ALARMKEY, Feature.LED));
        featuresByModel.put(Model.PP7_7212, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.VIBRATOR,
                Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.LED));
        featuresByModel.put(Model.PP7_7522, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.VIBRATOR,
                Feature.AUTOANSWER, Feature.AUTOLOGIN));
        featuresByModel.put(Model.PP7_7532, EnumSet.of(Feature.LOUDON, Feature.INTERCOM, Feature.BLUETOOTH,
                Feature.VIBRATOR, Feature.AUTOLOGIN, Feature.AUTOANSWER));
        // PP7_7622 has exactly the same features as PP7_7002.
        featuresByModel.put(Model.PP7_7622, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.VIBRATOR,
                Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.MSF3, Feature.LED));
        featuresByModel.put(Model.PP7_7642, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.BLUETOOTH,
                Feature.VIBRATOR, Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.MSF3, Feature.SAFE, Feature.PPRETRY,
                Feature.HEARTBEAT, Feature.LED));
        featuresByModel.put(Model.PP7_7722, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.VIBRATOR,
                Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.MSF3, Feature.PPRETRY, Feature.LED));
        // PP7_7742's set equals PP7_7642's and UNKNOWN's; the order of arguments inside EnumSet.of
        // does not matter.
        featuresByModel.put(Model.PP7_7742, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.BLUETOOTH,
                Feature.VIBRATOR, Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.SAFE, Feature.MSF3,
                Feature.PPRETRY, Feature.HEARTBEAT, Feature.LED));
        // Butterfly differs from PP7_7532 only in lacking BLUETOOTH.
        featuresByModel.put(Model.Butterfly, EnumSet.of(Feature.LOUDON, Feature.INTERCOM, Feature.VIBRATOR,
                Feature.AUTOLOGIN, Feature.AUTOANSWER));
        // COBS_3101 has exactly the same features as PP7_7202.
        featuresByModel.put(Model.COBS_3101, EnumSet.of(Feature.INTERCOM, Feature.AUTOLOGIN,
                Feature.AUTOANSWER, Feature.ALARMKEY, Feature.LED));
        featuresByModel.put(Model.COBS_3105, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM,
                Feature.VIBRATOR, Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.MSF3, Feature.PPRETRY, Feature.HEARTBEAT, Feature.LED));
        featuresByModel.put(Model.COBS_3110, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM,
                Feature.VIBRATOR, Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.MSF3, Feature.PPRETRY,
                Feature.HEARTBEAT, Feature.LED));
        featuresByModel.put(Model.COBS_3115, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.VIBRATOR,
                Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.MSF3, Feature.SAFE, Feature.PPRETRY,
                Feature.HEARTBEAT, Feature.LED));
        // UNKNOWN's set is the union of all the other models' sets.
        featuresByModel.put(Model.UNKNOWN, EnumSet.of(Feature.HEADSET, Feature.LOUDON, Feature.INTERCOM, Feature.BLUETOOTH,
                Feature.VIBRATOR, Feature.AUTOLOGIN, Feature.AUTOANSWER, Feature.ALARMKEY, Feature.MSF3, Feature.SAFE,
                Feature.PPRETRY, Feature.HEARTBEAT, Feature.LED));
    }

    /**
     * Returns the stored set itself rather than a copy, so callers must not modify it, or later
     * lookups for that model change too. A null model throws NullPointerException. Otherwise the
     * result is never null, because stored sets and the default are both non-null.
     */
    public static final Set<Feature> featuresOf(Model model) {
        if (model != null) {
            if (allModels.contains(model))
                return featuresByModel.getOrDefault(model, Collections.emptySet());
            else
                throw new IllegalArgumentException(String.format("Model %s doesn't exist", model.toString()));
        }
        throw new NullPointerException("Model is null");
    }

}
