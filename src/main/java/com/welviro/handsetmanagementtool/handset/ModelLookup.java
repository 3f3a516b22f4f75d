/*
 * Finds the HandsetModel whose model code equals the given string by scanning all values in
 * declaration order. It compares with Objects.equals, so a null argument does not throw. When
 * nothing matches, it returns HandsetModel.UNKNOWN.
 */
package com.welviro.handsetmanagementtool.handset;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class ModelLookup {

    private static final Collection<HandsetModel> allValues = Arrays.asList(HandsetModel.values());

    public static HandsetModel fromCode(String code) {
        for (HandsetModel model : allValues)
            if (Objects.equals(model.model.code, code))
                return model;
        return HandsetModel.UNKNOWN;
    }
}
