/*
 * Swing panel showing a status label, a progress bar and an abort button. The constructor lays
 * them out and starts with abort disabled; bind then wires clicks into the AbortController's
 * handler and its subjects into the widgets. Because those subjects are BehaviorSubjects, the
 * latest value reaches each widget on binding.
 */
package com.welviro.handsetmanagementtool.status;

import com.welviro.handsetmanagementtool.HandsetOperation;
import com.welviro.handsetmanagementtool.IconLabels;
import com.welviro.handsetmanagementtool.MainFrame;
import com.welviro.handsetmanagementtool.binding.BindingFactory;
import com.welviro.handsetmanagementtool.binding.Bindings;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * The status panel.
 */
@SuppressWarnings("unchecked")
public class StatusPanel extends JPanel {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(StatusPanel.class);

    /**
     * Its range starts at 0 to 100, matching the model's default max, and is changed later through
     * maxValue.
     */
    private final JProgressBar progressBar;
    private final JLabel statusLabel;
    private final JButton abortButton;

    public StatusPanel() {
        // The label starts at "Idle", the same as the model's default status.
        progressBar = new JProgressBar(0, 100);
        statusLabel = new JLabel("Idle");
        abortButton = new JButton("Abort");

        // Five pixels of horizontal gap between regions, none vertical.
        setLayout(new BorderLayout(5, 0));
        IconLabels.setTitledBorder(this, "Status:");

        // add status box
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(statusLabel, BorderLayout.NORTH);
        // Static call on MainFrame, made while the panel is being built.
        MainFrame.setStatus(HandsetOperation.Idle);

        // progress bar and abort button
        add(progressBar, BorderLayout.CENTER);
        // Stays disabled until abortEnabled emits true through the binding in bind.
        abortButton.setEnabled(false);
        add(abortButton, BorderLayout.WEST);

        // Fixes the width at 400 and keeps the height computed from the children just added.
        setPreferredSize(new Dimension(400, getPreferredSize().height));
    }

    /**
     * Nothing here pushes values back into the controller except button clicks.
     */
    public final void bind(final AbortController abortController) {
        LOG.info("Starting to bind status");

        // Each click goes into handler, which AbortController.bind turns into disabling abort.
        Bindings.button(abortButton).onAction(abortController.handler);

        // bind text
        BindingFactory.text(abortController.statusValue).to(statusLabel);

        // bind indeterminate
        BindingFactory.listen(abortController.indeterminateValue).subscribe(value -> progressBar.setIndeterminate((Boolean) value));

        // The status text also goes to the bar's own string as well as the label.
        BindingFactory.listen(abortController.statusValue).subscribe(value -> progressBar.setString((String) value));

        // bind progress
        BindingFactory.listen(abortController.progressValue).subscribe(value -> progressBar.setValue((Integer) value));

        // bind max
        BindingFactory.listen(abortController.maxValue).subscribe(value -> progressBar.setMaximum((Integer) value));

        // bind enabled
        BindingFactory.enabled(abortController.abortEnabled).to(abortButton);

        // Logged once all six bindings are in place.
        LOG.info("Done binding status");
    }

}
