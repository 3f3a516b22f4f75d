package com.welviro.handsetmanagementtool.repeater;

import com.shared.common.io.ReadResult;
import com.shared.common.util.ListUtil;
import com.shared.common.util.Pair;
import com.shared.common.util.Toolbar;
import com.welviro.handsetmanagementtool.HandsetSession;
import com.welviro.handsetmanagementtool.commands.ClearAlternateSyncCommand;
import com.welviro.handsetmanagementtool.commands.ClearPrimarySyncCommand;
import com.welviro.handsetmanagementtool.commands.ClearRepeaterModeCommand;
import com.welviro.handsetmanagementtool.commands.Command;
import com.welviro.handsetmanagementtool.commands.EnterConfigModeCommand;
import com.welviro.handsetmanagementtool.commands.GetAlternateRepeaterRpnCommand;
import com.welviro.handsetmanagementtool.commands.GetAlternateSyncEnabledCommand;
import com.welviro.handsetmanagementtool.commands.GetAlternateSyncRpnCommand;
import com.welviro.handsetmanagementtool.commands.GetAriCommand;
import com.welviro.handsetmanagementtool.commands.GetHardwareVersionCommand;
import com.welviro.handsetmanagementtool.commands.GetPrimaryRepeaterRpnCommand;
import com.welviro.handsetmanagementtool.commands.GetPrimarySyncRpnCommand;
import com.welviro.handsetmanagementtool.commands.GetSoftwareVersionCommand;
import com.welviro.handsetmanagementtool.commands.Message;
import com.welviro.handsetmanagementtool.commands.RestartCommand;
import com.welviro.handsetmanagementtool.commands.SaveConfigCommand;
import com.welviro.handsetmanagementtool.commands.SetAlternateRepeaterRpnCommand;
import com.welviro.handsetmanagementtool.commands.SetAlternateSyncEnabledCommand;
import com.welviro.handsetmanagementtool.commands.SetAlternateSyncRpnCommand;
import com.welviro.handsetmanagementtool.commands.SetAriCommand;
import com.welviro.handsetmanagementtool.commands.SetPrimaryRepeaterRpnCommand;
import com.welviro.handsetmanagementtool.commands.SetPrimarySyncRpnCommand;
import com.welviro.handsetmanagementtool.commands.SetRepeaterModeCommand;
import com.welviro.handsetmanagementtool.commands.UnlockConfigCommand;
import com.welviro.handsetmanagementtool.ari.Ari;
import com.welviro.handsetmanagementtool.commands.parsing.MessageParser;
import com.welviro.handsetmanagementtool.frame.FrameValidator;
import com.welviro.handsetmanagementtool.message.BaseMessage;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

public final class RepeaterCommandTask extends BaseMessage {
    private static final String[] SUPPORTED_NAMES = new String[]{"repeaterconfig"};
    private final RepeaterSettingsModel model;

    public RepeaterCommandTask(final RepeaterSettingsModel model) {
        this.model = model;
    }

    public final void writeToHandset() {
        runCommands(ListUtil.listOf(new GetSoftwareVersionCommand(),
                new GetHardwareVersionCommand(),
                new GetAriCommand(),
                new GetPrimarySyncRpnCommand(),
                new GetPrimaryRepeaterRpnCommand(),
                new GetAlternateSyncEnabledCommand(),
                new GetAlternateSyncRpnCommand(),
                new GetAlternateRepeaterRpnCommand()));
    }

    public final void readFromHandset() {
        final int syncRpn =
                Toolbar.parseInt((String)
                                Toolbar.itemAt(this.model.rfpOptions, this.model.syncRpnIndex),
                        255);
        final byte[] bytes;
        try {
            bytes = Ari.parseOctal((String) this.model.ariInput.get());
            if (logger.isDebugEnabled()) {
                logger.debug("AriBytes: {}", DatatypeConverter.printHexBinary(bytes));
            }
        } catch (IllegalArgumentException e) {
            RepeaterSettingsModel.showErrorCode(ErrorType.INVALID_ARI);
            return;
        }
        final Ari ari = new Ari(bytes);
        logger.debug("Ari: {}", ari);

        final int primaryRepeaterRpn =
                Toolbar.parseInt((String)
                                Toolbar.itemAt(this.model.primaryRpnOptions, this.model.primaryRpnIndex),
                        255);
        int alternateRpn = 255;
        int alternateRepeaterRpn = 0;

        if ((Boolean) this.model.repeaterActive.get()) {
            alternateRpn =
                    Toolbar.parseInt((String)
                                    Toolbar.itemAt(this.model.rfpOptions, this.model.rfpIndex),
                            255);
            alternateRepeaterRpn =
                    Toolbar.parseInt((String)
                                    Toolbar.itemAt(this.model.alternativeRpnOptions, this.model.rpnIndex),
                            255);
        }

        runCommands(ListUtil.listOf(
                new EnterConfigModeCommand(),
                new UnlockConfigCommand(),
                new ClearPrimarySyncCommand(),
                new ClearAlternateSyncCommand(),
                new ClearRepeaterModeCommand(),
                new SetAriCommand(ari),
                new SetPrimarySyncRpnCommand(syncRpn),
                new SetPrimaryRepeaterRpnCommand(primaryRepeaterRpn),
                new SetRepeaterModeCommand(),
                new SetAlternateSyncEnabledCommand(((Boolean) this.model.repeaterActive.get()).booleanValue()),
                new SetAlternateSyncRpnCommand(alternateRpn),
                new SetAlternateRepeaterRpnCommand(alternateRepeaterRpn),
                new SaveConfigCommand(),
                new RestartCommand()
        ));
    }

    @Override
    public final void handleResponse(final ReadResult response) {
        if (!response.success) {
            RepeaterSettingsModel.showErrorCode(ErrorType.LOAD_FAILED);
        }
        for (final String s : (List<String>) response.lines) {
            final String[] split = s.split(" ");
            if (split.length >= 2) {
                final String label = split[0];
                final String value = split[1];
                if (label.equalsIgnoreCase("ARI:")) {
                    this.model.ariInput.set(value);
                } else if (label.equalsIgnoreCase("PRIMARY_SYNC_RPN:")) {
                    final int portIndex = ((List) this.model.rfpOptions.get()).indexOf(value);
                    this.model.syncRpnIndex.set(portIndex);
                } else if (label.equalsIgnoreCase("PRIMARY_REPEATER_RPN:")) {
                    final int portIndex = ((List) this.model.primaryRpnOptions.get()).indexOf(value);
                    this.model.primaryRpnIndex.set(portIndex);
                } else if (label.equalsIgnoreCase("ALTERNATE_SYNC_RPN:")) {
                    final int portIndex = ((List) this.model.rfpOptions.get()).indexOf(value);
                    this.model.rfpIndex.set(portIndex);
                } else if (label.equalsIgnoreCase("ALTERNATE_REPEATER_RPN:")) {
                    final int portIndex = ((List) this.model.alternativeRpnOptions.get()).indexOf(value);
                    this.model.rpnIndex.set(portIndex);
                }
            }
        }
    }

    @Override
    public final List getData() {
        return ListUtil.listOf(String.format("%s %s", "ARI:", this.model.ariInput.get()),
                String.format(
                        "%s %s",
                        "PRIMARY_SYNC_RPN:",
                        Toolbar.itemAt(this.model.rfpOptions, this.model.syncRpnIndex)),
                String.format(
                        "%s %s",
                        "PRIMARY_REPEATER_RPN:",
                        Toolbar.itemAt(this.model.primaryRpnOptions, this.model.primaryRpnIndex)),
                String.format("%s %s", "ALTERNATE_SYNC_RPN:", Toolbar.itemAt(this.model.rfpOptions, this.model.rfpIndex)),
                String.format("%s %s", "ALTERNATE_REPEATER_RPN:", Toolbar.itemAt(this.model.alternativeRpnOptions, this.model.rpnIndex)));
    }

    @Override
    public final String[] getFieldNames() {
        return SUPPORTED_NAMES;
    }

    private void runCommands(final List commands) {
        if (HandsetSession.isConnected()) {
            HandsetSession.clearBuffers();

            for (int i = 0; i < commands.size(); ++i) {
                final byte[] command = ((Command) commands.get(i)).toBytes();
                HandsetSession.write(command);
                List response = Collections.emptyList();
                try {
                    response = ReadResult.toList(HandsetSession.read());
                } catch (SerialPortException | SerialPortTimeoutException e) {
                    HandsetSession.close();
                    RepeaterSettingsModel.showErrorCode(ErrorType.COMMUNICATION_FAILED);
                    return;
                }

                if (response.isEmpty()) {
                    HandsetSession.close();
                    RepeaterSettingsModel.showErrorCode(ErrorType.COMMUNICATION_FAILED);
                    return;
                }
                int start = 0;

                if (logger.isDebugEnabled()) {
                    logger.debug("Read: {}", DatatypeConverter.printHexBinary(ReadResult.toArray(response)));
                }

                // Split the response into complete frames and pass each non-empty message to the model.
                for (int end = 0; end <= response.size(); ++end) {
                    if (FrameValidator.isFrameComplete(response.subList(start, end))) {
                        final Message message = MessageParser.parse(response.subList(start, end));
                        start = end;
                        if (message != com.welviro.handsetmanagementtool.commands.SerialPortMessage.EMPTY) {
                            this.model.handleResponse(new Pair((Command) commands.get(i), message));
                        }
                    }
                }
            }
        }

        HandsetSession.close();
    }
}
