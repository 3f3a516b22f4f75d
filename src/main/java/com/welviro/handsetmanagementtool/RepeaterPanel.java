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
    public final int index;
    public final String name;

    static {
        org.slf4j.LoggerFactory.getLogger(com.welviro.handsetmanagementtool.RepeaterPanel.class);
    }
    private static int TAB_COUNT = 2;
    static ArrayList panels = new ArrayList<> (TAB_COUNT);
    private static ArrayList contentPanels = new ArrayList<>(TAB_COUNT);
    private static ArrayList scrollPanes = new ArrayList<>(TAB_COUNT);
    private static com.welviro.handsetmanagementtool.repeater.RepeaterPanel handsetModel;
    private static RepeaterSettingsModel stateModel;
    private static RepeaterCommandTask repeaterModel;
    private static RepeaterButtonPanel bridge;
    private static RepeaterSettingsPanel connector;

    static {
        handsetModel = new com.welviro.handsetmanagementtool.repeater.RepeaterPanel();
        stateModel = new RepeaterSettingsModel();
        repeaterModel = new RepeaterCommandTask(stateModel);
        bridge = new RepeaterButtonPanel();
        connector = new RepeaterSettingsPanel(handsetModel, bridge);

        for (int i = 0; i < TAB_COUNT; i++) {
            contentPanels.add(i, new JPanel());
            scrollPanes.add(i, new JScrollPane());
            panels.add(i,new JPanel());
        }
    }

    public RepeaterPanel(int repeater) {
        index = repeater;
        panels.set(index - 1, new JPanel());
        ((JPanel)panels.get(index -1)).setLayout(new BorderLayout());
        this.name = "Repeater";
        RepeaterSettingsPanel settings;
        RepeaterSettingsModel state;
        RepeaterCommandTask model;
        settings = connector;
        state = stateModel;
        model = repeaterModel;
        settings.settingsList.bind(state);
        RepeaterButtonPanel buttons = settings.controlPanel;
        // connect the control panel buttons with the settings model
        Bindings.button(buttons.loadButton).onAction(state.loadFileButton);
        Bindings.button(buttons.writeButton).onAction(state.writeButton);
        Bindings.button(buttons.readButton).onAction(state.readButton);
        Bindings.button(buttons.saveButton).onAction(state.saveFileButton);
        BindingFactory.enabled(state.writeEnabled).to(buttons.writeButton);
        BindingFactory.enabled(state.readEnabled).to(buttons.saveButton);

        state.bindActions(model);
        contentPanels.set(ConstantsHolder.firstConstant - 1, connector);
        int index = this.index;
        ((JPanel)panels.get(index -1)).remove((java.awt.Component)scrollPanes.get(index - 1));
        ((JPanel) contentPanels.get(index - 1)).setBorder(BorderFactory.createEtchedBorder());
        scrollPanes.set(index - 1, new JScrollPane((java.awt.Component) contentPanels.get(index - 1)));
        ((JPanel)panels.get(index -1)).add((java.awt.Component)scrollPanes.get(index - 1), BorderLayout.CENTER);
        ((JPanel)panels.get(index -1)).validate();
        ((JPanel)panels.get(index -1)).repaint();
    }
}
