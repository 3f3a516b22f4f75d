/*
 * Provides a titled panel with a combo box that lists each HandsetModel's display name in enum
 * order. Because of that order, the combo index doubles as an index into HandsetModel.values().
 * The panel and combo are static, so the constructor must run once before getSelectedHandset,
 * setSelectedHandset or getPanel are used.
 */
package com.welviro.handsetmanagementtool;

import com.welviro.handsetmanagementtool.handset.HandsetModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class HandsetSeriesPanel {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(HandsetSeriesPanel.class);
    private static JPanel panel = new JPanel();
    private static JComboBox handsetCombo;

    public HandsetSeriesPanel() {

        panel.setLayout(new FlowLayout());
        panel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                "Handset series:"));

        handsetCombo = new JComboBox();

        // Items are added in values() order, and both static accessors rely on item i being
        // values()[i].
        for (int i = 0; i < HandsetModel.values().length; i++) {
            handsetCombo.addItem(HandsetModel.values()[i].properties.displayName);
        }

        panel.add(handsetCombo, BorderLayout.CENTER);

        // Widens the preferred width by 20 pixels beyond what FlowLayout computed for the combo
        // and keeps the height.
        panel.setPreferredSize(new Dimension(panel.getPreferredSize().width + 20,
                panel.getPreferredSize().height));

    }

    public static HandsetModel getSelectedHandset() {
        // JComboBox selects the first item added, so after construction the index is 0 as long as
        // at least one model exists.
        logger.debug("getSelectedHandset says {}", HandsetModel.values()[handsetCombo.getSelectedIndex()]);
        return HandsetModel.values()[handsetCombo.getSelectedIndex()];
    }

    public static void setSelectedHandset(HandsetModel handset) {
        // Matches by identity against each enum constant. A null argument matches nothing and
        // leaves the current selection unchanged.
        for (int i = 0; i < HandsetModel.values().length; i++) {
            if (handset == HandsetModel.values()[i]) {
                handsetCombo.setSelectedIndex(i);
            }
        }

        logger.debug("setSelectedHandset says {}", HandsetModel.values()[handsetCombo.getSelectedIndex()]);

        panel.validate();
        panel.repaint();
    }

    public static JPanel getPanel() {
        return panel;
    }
}
