/*
 * Lays out the repeater settings form and ties it to a RepeaterSettingsModel. The constructor only
 * creates and arranges the widgets: an ARI field, four RPN combo boxes with an alternate-sync
 * checkbox, read-only version fields, an info label and a red error label. bind connects them
 * afterwards. It fills the combos from the model's option lists and keeps selections and the
 * checkbox in step with the model through bindings and listeners. It also enables the alternate
 * combos only while alternate sync is active and hands the model a callback for the ARI text.
 */
package com.welviro.handsetmanagementtool.repeater;

import com.shared.common.util.GridBagBuilder;
import com.welviro.handsetmanagementtool.binding.BindingFactory;
import com.welviro.handsetmanagementtool.binding.Bindings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public final class RepeaterPanel extends JPanel {
    private final JComboBox primarySyncRpn;
    private final JComboBox primaryRepeaterRpn;
    private final JComboBox alternateSyncRpn;
    private final JComboBox alternateRepeaterRpn;
    private final JCheckBox alternateSyncEnabled;
    /**
     * Shows the model's messageLabel text.
     */
    private final JLabel errorLabel;
    private final JTextField softwareVersionField;
    private final JTextField hardwareVersionField;
    /**
     * Shows the model's statusText.
     */
    private final JLabel repeaterInfoLabel;
    private final JTextField systemAriField;

    public RepeaterPanel() {
        super(new GridBagLayout());
        this.primarySyncRpn = new JComboBox();
        this.primaryRepeaterRpn = new JComboBox();
        this.alternateSyncRpn = new JComboBox();
        this.alternateRepeaterRpn = new JComboBox();
        this.alternateSyncEnabled = new JCheckBox();
        this.errorLabel = new JLabel();
        this.softwareVersionField = new JTextField(12);
        this.hardwareVersionField = new JTextField(12);
        this.repeaterInfoLabel = new JLabel();
        this.systemAriField = new JTextField();
        this.softwareVersionField.setEditable(false);
        this.hardwareVersionField.setEditable(false);
        // Eleven columns size the field for the eleven characters the filter allows.
        this.systemAriField.setColumns(11);
        ((AbstractDocument)this.systemAriField.getDocument()).setDocumentFilter(new MaxLengthDocumentFilter());
        this.errorLabel.setForeground(Color.RED);
        // Only the two sync combos accept typed entries; the repeater RPN combos allow picking
        // only.
        this.primarySyncRpn.setEditable(true);
        this.alternateSyncRpn.setEditable(true);
        final GridBagBuilder c = new GridBagBuilder();
        final JPanel systemAriPanel = new JPanel(new GridBagLayout());
        // Each group gets a 5-pixel empty margin outside an etched titled border.
        systemAriPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "ARI")));
        systemAriPanel.add(new JLabel("System ARI:"), c.anchor(GridBagConstraints.LINE_START).constraints);
        systemAriPanel.add(this.systemAriField, c.nextColumn().anchor(GridBagConstraints.LINE_END).constraints);
        final GridBagBuilder c2 = new GridBagBuilder();
        // Zero weights keep the group column at preferred size; the filler added later with weight
        // 1.0 takes all spare space, which pins the groups to the top-left.
        c2.weightX(0.0).weightY(0.0);
        this.add(systemAriPanel, c2.anchor(GridBagConstraints.FIRST_LINE_START).constraints);
        final JPanel primarySyncPanel = new JPanel(new GridBagLayout());
        primarySyncPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Primary Sync")));
        final JPanel alternateSyncPanel = new JPanel(new GridBagLayout());
        alternateSyncPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Alternate Sync")));
        final JPanel infoSyncPanel = new JPanel(new GridBagLayout());
        infoSyncPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Repeater Information")));
        // Groups stack in rows below the ARI panel, with the error label in the last row.
        this.add(primarySyncPanel, c2.nextRow().constraints);
        this.add(alternateSyncPanel, c2.nextRow().constraints);
        this.add(infoSyncPanel, c2.nextRow().constraints);
        this.add(this.errorLabel, c2.nextRow().constraints);
        // The filler goes in the next column of the error label's row.
        c2.weightX(1.0).weightY(1.0).nextColumn();
        final JPanel filler = new JPanel();
        filler.setOpaque(false);
        this.add(filler, c2.constraints);
        final GridBagBuilder c3 = new GridBagBuilder();
        primarySyncPanel.add(new JLabel("Primary RPN to synchronize on"), c3.constraints);
        primarySyncPanel.add(this.primarySyncRpn, c3.nextRow().constraints);
        primarySyncPanel.add(new JLabel("Primary Repeater RPN"), c3.nextRow().constraints);
        primarySyncPanel.add(this.primaryRepeaterRpn, c3.nextRow().constraints);
        final GridBagBuilder c4 = new GridBagBuilder();
        alternateSyncPanel.add(new JLabel("Alternate Sync enabled: "), c4.constraints);
        alternateSyncPanel.add(this.alternateSyncEnabled, c4.nextColumn().constraints);
        alternateSyncPanel.add(new JLabel("Alternate RPN to synchronize on"), c4.nextRow().constraints);
        alternateSyncPanel.add(this.alternateSyncRpn, c4.nextRow().constraints);
        alternateSyncPanel.add(new JLabel("Alternate Repeater RPN"), c4.nextRow().constraints);
        alternateSyncPanel.add(this.alternateRepeaterRpn, c4.nextRow().constraints);
        final GridBagBuilder c5 = new GridBagBuilder();
        // The info label spans both columns and stretches across; width, anchor and fill are reset
        // before the version rows, because the builder keeps earlier settings.
        infoSyncPanel.add(this.repeaterInfoLabel, c5.fill(GridBagConstraints.HORIZONTAL).gridWidth(2).constraints);
        infoSyncPanel.add(new JLabel("Software version: "), c5.gridWidth(1).anchor(GridBagConstraints.LINE_START).fill(GridBagConstraints.NONE).nextRow().constraints);
        infoSyncPanel.add(this.softwareVersionField, c5.anchor(GridBagConstraints.LINE_END).nextColumn().constraints);
        infoSyncPanel.add(new JLabel("Hardware version: "), c5.anchor(GridBagConstraints.LINE_START).nextRow().constraints);
        infoSyncPanel.add(this.hardwareVersionField, c5.anchor(GridBagConstraints.LINE_END).nextColumn().constraints);
    }

    /**
     * Keeps no field for the model; the panel reaches it only through the subscriptions made here
     * and the ariListener it sets.
     */
    public final void bind(final RepeaterSettingsModel model) {
        Bindings.bind(this.systemAriField).to(model.ariInput);
        BindingFactory.text(model.messageLabel).to(this.errorLabel);
        // A new option list replaces the combo's whole model. It is copied into a Vector, so later
        // changes to the model's list do not reach the combo.
        BindingFactory.listen(model.primaryRpnOptions).subscribe(item -> this.primaryRepeaterRpn.setModel(new DefaultComboBoxModel(new Vector((List) item))));
        BindingFactory.listen(model.alternativeRpnOptions).subscribe(item -> this.alternateRepeaterRpn.setModel(new DefaultComboBoxModel(new Vector((List) item))));
        // rfpOptions feeds both sync combos, just as RepeaterCommandTask looks up both sync RPNs
        // in that one list.
        BindingFactory.listen(model.rfpOptions).subscribe(item -> this.primarySyncRpn.setModel(new DefaultComboBoxModel(new Vector((List) item))));
        BindingFactory.listen(model.rfpOptions).subscribe(item -> this.alternateSyncRpn.setModel(new DefaultComboBoxModel(new Vector((List) item))));
        // The pairs are primarySyncRpn with syncRpnIndex, alternateSyncRpn with rfpIndex,
        // primaryRepeaterRpn with primaryRpnIndex and alternateRepeaterRpn with rpnIndex. The
        // index names differ from the widget names, so each pair must be kept together in the
        // listeners below.
        Bindings.bind(this.primarySyncRpn).to(model.syncRpnIndex);
        Bindings.bind(this.alternateSyncRpn).to(model.rfpIndex);
        Bindings.bind(this.primaryRepeaterRpn).to(model.primaryRpnIndex);
        Bindings.bind(this.alternateRepeaterRpn).to(model.rpnIndex);
        Bindings.bind(this.alternateSyncEnabled).to(model.alternativeActive);
        // setSelectedIndex accepts -1 and clears the selection, which is what handleResponse
        // pushes for a value not in the list. An index below -1 or past the end throws
        // IllegalArgumentException.
        BindingFactory.listen(model.syncRpnIndex).subscribe(item -> this.primarySyncRpn.setSelectedIndex((int) item));
        BindingFactory.listen(model.rfpIndex).subscribe(item -> this.alternateSyncRpn.setSelectedIndex((int) item));
        BindingFactory.listen(model.primaryRpnIndex).subscribe(item -> this.primaryRepeaterRpn.setSelectedIndex((int) item));
        BindingFactory.listen(model.rpnIndex).subscribe(item -> this.alternateRepeaterRpn.setSelectedIndex((int) item));
        BindingFactory.listen(model.alternativeActive).subscribe(item -> this.alternateSyncEnabled.setSelected((boolean) item));
        BindingFactory.listen(model.softwareVersion).subscribe(item -> this.softwareVersionField.setText((String) item));
        BindingFactory.listen(model.hardwareVersion).subscribe(item -> this.hardwareVersionField.setText((String) item));
        BindingFactory.listen(model.statusText).subscribe(item -> this.repeaterInfoLabel.setText((String) item));
        // The alternate combos are enabled only while alternativeActive is true; writeToHandset
        // ignores their selections otherwise.
        BindingFactory.enabled(model.alternativeActive).to(this.alternateRepeaterRpn);
        BindingFactory.enabled(model.alternativeActive).to(this.alternateSyncRpn);
        // Text set through this callback still passes through the document's replace and so
        // through the length filter.
        model.ariListener = this.systemAriField::setText;
    }
}
