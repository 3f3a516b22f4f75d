/*
 * Builds the repeater toolbar, with reading and writing the repeater on the left and loading and
 * saving settings files on the right. The four buttons are public fields so other code can attach
 * their actions. Only the toolbar's panel is placed into this panel, filling its centre.
 */
package com.welviro.handsetmanagementtool.repeater;

import com.shared.common.util.Toolbar;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class RepeaterButtonPanel extends JPanel {
    /**
     * transient leaves the toolbar out of this Swing panel's serialized form.
     */
    private final transient Toolbar toolbar = new Toolbar("Repeater");

    public final JButton writeButton;
    public final JButton readButton;
    public final JButton saveButton;
    public final JButton loadButton;

    public RepeaterButtonPanel() {
        this.writeButton = Toolbar.createButton("icons/handset_arrow_write.png", "Write to handset");
        this.readButton = Toolbar.createButton("icons/handset_arrow_read.png", "Read from handset");
        this.saveButton = Toolbar.createButton("icons/file_write.png", "Save repeater settings to file");
        this.loadButton = Toolbar.createButton("icons/file_read.png", "Load repeater settings from file");
        // The visible labels are set after creation, on top of whatever text createButton gave the
        // read and write buttons.
        this.writeButton.setText("Write to repeater");
        this.readButton.setText("Read from repeater");
        // Read is added to the left side before write, and load before save on the right.
        this.toolbar.addLeft(this.readButton);
        this.toolbar.addLeft(this.writeButton);
        this.toolbar.addRight(this.loadButton);
        this.toolbar.addRight(this.saveButton);

        this.setLayout(new BorderLayout());
        this.add(this.toolbar.panel, BorderLayout.CENTER);
    }
}
