/*
 * Lays out the repeater screen: the settings list fills the centre inside a scroll pane and the
 * button panel sits along the bottom edge. Both parts are passed in and kept as public fields.
 */
package com.welviro.handsetmanagementtool.repeater;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class RepeaterSettingsPanel extends JPanel {
    public final RepeaterPanel settingsList;
    public final RepeaterButtonPanel controlPanel;

    /**
     * Create the panel.
     */
    public RepeaterSettingsPanel(RepeaterPanel settingsList, RepeaterButtonPanel controlPanel) {
        super(new BorderLayout());

        this.settingsList = settingsList;
        this.controlPanel = controlPanel;

        add(new JScrollPane(settingsList), BorderLayout.CENTER);
        add(controlPanel, BorderLayout.SOUTH);


    }
}
