package com.welviro.handsetmanagementtool;

import com.welviro.handsetmanagementtool.binding.ActionBinding;
import com.welviro.handsetmanagementtool.binding.EnabledBinding;
import com.welviro.handsetmanagementtool.repeater.RepeaterButtonPanel;
import com.welviro.handsetmanagementtool.repeater.RepeaterCommandTask;
import com.welviro.handsetmanagementtool.gui.repeater.RepeaterSettingsList;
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
        org.c.c_2.a(com.welviro.handsetmanagementtool.RepeaterPanel.class);
    }
    private static int TAB_COUNT = 2;
    static ArrayList panels = new ArrayList<> (TAB_COUNT);
    private static ArrayList contentPanels = new ArrayList<>(TAB_COUNT);
    private static ArrayList scrollPanes = new ArrayList<>(TAB_COUNT);
    private static RepeaterSettingsList handsetModel;
    private static RepeaterSettingsModel stateModel;
    private static RepeaterCommandTask repeaterModel;
    private static RepeaterButtonPanel bridge;
    private static RepeaterSettingsPanel connector;

    static {
        handsetModel = new RepeaterSettingsList();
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
        settings.settingsList.setRepeaterSettings(state);
        RepeaterButtonPanel buttons = settings.controlPanel;
        // connect the control panel buttons with the settings model
        ActionBinding.of(buttons.loadButton).to(state.loadFileButton);
        ActionBinding.of(buttons.writeButton).to(state.readButton);
        ActionBinding.of(buttons.readButton).to(state.writeButton);
        ActionBinding.of(buttons.saveButton).to(state.saveFileButton);
        EnabledBinding.of(state.writeEnabled).to(buttons.writeButton);
        EnabledBinding.of(state.readEnabled).to(buttons.saveButton);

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
