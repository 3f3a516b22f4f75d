/*
 * Stand-in for com.shared.common.util.GridBagBuilder of the maker's shared library, which can't be had:
 * only the members that the repeater tool calls.
 */
package com.shared.common.util;

import java.awt.GridBagConstraints;

/** Chainable changes to one GridBagConstraints, starting in the top left cell. */
public final class GridBagBuilder {
    public final GridBagConstraints constraints = new GridBagConstraints();

    public GridBagBuilder() {
        constraints.gridx = 0;
        constraints.gridy = 0;
    }

    public GridBagBuilder anchor(final int anchor) {
        constraints.anchor = anchor;
        return this;
    }

    public GridBagBuilder fill(final int fill) {
        constraints.fill = fill;
        return this;
    }

    public GridBagBuilder gridWidth(final int gridWidth) {
        constraints.gridwidth = gridWidth;
        return this;
    }

    public GridBagBuilder weightX(final double weight) {
        constraints.weightx = weight;
        return this;
    }

    public GridBagBuilder weightY(final double weight) {
        constraints.weighty = weight;
        return this;
    }

    public GridBagBuilder nextRow() {
        constraints.gridy++;
        constraints.gridx = 0;
        return this;
    }

    public GridBagBuilder nextColumn() {
        constraints.gridx++;
        return this;
    }
}
