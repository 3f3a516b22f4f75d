/*
 * Builds the Repeater tab. The static initializer creates one shared settings list, model, command
 * task, button panel and settings panel. It also fills three parallel per-tab lists of outer
 * panels, content panels and scroll panes with TAB_COUNT placeholders. The constructor takes a
 * 1-based page number, gives that page a fresh outer panel, and binds the settings list and the
 * four buttons to the model. It then connects the model's actions to the command task and wraps
 * the page's content in a new scroll pane. The package-visible panels list is where the finished
 * tab is read from.
 */
package com.welviro.handsetmanagementtool;

import com.welviro.handsetmanagementtool.binding.BindingFactory;
import com.welviro.handsetmanagementtool.binding.Bindings;
import com.welviro.handsetmanagementtool.repeater.RepeaterButtonPanel;
import com.welviro.handsetmanagementtool.repeater.RepeaterCommandTask;
import com.welviro.handsetmanagementtool.repeater.RepeaterSettingsModel;
import com.welviro.handsetmanagementtool.repeater.RepeaterSettingsPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RepeaterPanel {
    /**
     * A 1-based page number. Only 1 to TAB_COUNT are valid, since index - 1 is used with List.set
     * and List.get.
     */
    public final int index;
    public final String name;

    private static int TAB_COUNT = 2;
    static ArrayList<JPanel> panels = new ArrayList<> (TAB_COUNT);
    private static ArrayList<JPanel> contentPanels = new ArrayList<>(TAB_COUNT);
    private static ArrayList<JScrollPane> scrollPanes = new ArrayList<>(TAB_COUNT);
    private static com.welviro.handsetmanagementtool.repeater.RepeaterPanel settingsList;
    private static RepeaterSettingsModel settingsModel;
    private static RepeaterCommandTask commandTask;
    private static RepeaterButtonPanel buttonPanel;
    private static RepeaterSettingsPanel settingsPanel;

    static {
        settingsList = new com.welviro.handsetmanagementtool.repeater.RepeaterPanel();
        settingsModel = new RepeaterSettingsModel();
        commandTask = new RepeaterCommandTask(settingsModel);
        buttonPanel = new RepeaterButtonPanel();
        settingsPanel = new RepeaterSettingsPanel(settingsList, buttonPanel);

        // Adding in order makes positions 0 to TAB_COUNT-1 exist, which the constructor's set
        // calls need. Calling set on an empty list would throw.
        for (int i = 0; i < TAB_COUNT; i++) {
            contentPanels.add(i, new JPanel());
            scrollPanes.add(i, new JScrollPane());
            panels.add(i,new JPanel());
        }
    }

    public RepeaterPanel(int page) {
        index = page;
        // Each construction replaces the page's outer panel, so an earlier reference taken from
        // panels no longer shows this page.
        panels.set(index - 1, new JPanel());
        panels.get(index -1).setLayout(new BorderLayout());
        this.name = "Repeater";
        settingsPanel.settingsList.bind(settingsModel);
        RepeaterButtonPanel buttons = settingsPanel.controlPanel;
        // connect the control panel buttons with the settings model
        Bindings.button(buttons.loadButton).onAction(settingsModel.loadFileButton);
        Bindings.button(buttons.writeButton).onAction(settingsModel.writeButton);
        Bindings.button(buttons.readButton).onAction(settingsModel.readButton);
        Bindings.button(buttons.saveButton).onAction(settingsModel.saveFileButton);
        // Only the write and save buttons get enabled-state bindings here; load and read stay as
        // the button panel created them.
        BindingFactory.enabled(settingsModel.writeEnabled).to(buttons.writeButton);
        BindingFactory.enabled(settingsModel.readEnabled).to(buttons.saveButton);

        settingsModel.bindActions(commandTask);
        // The slot is chosen by REPEATER_PAGE (2, so index 1), not by the page argument. Only when
        // page equals REPEATER_PAGE does the scroll pane below wrap the settings panel; any other
        // page wraps its placeholder JPanel.
        contentPanels.set(ConstantsHolder.REPEATER_PAGE - 1, settingsPanel);
        panels.get(index -1).remove(scrollPanes.get(index - 1));
        contentPanels.get(index - 1).setBorder(BorderFactory.createEtchedBorder());
        scrollPanes.set(index - 1, new JScrollPane(contentPanels.get(index - 1)));
        panels.get(index -1).add(scrollPanes.get(index - 1), BorderLayout.CENTER);
        // The outer panel is revalidated and repainted after the new scroll pane is added so the
        // layout picks it up.
        panels.get(index -1).validate();
        panels.get(index -1).repaint();
    }
}
