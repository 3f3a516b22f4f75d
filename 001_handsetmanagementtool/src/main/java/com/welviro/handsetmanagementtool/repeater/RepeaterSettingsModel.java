package com.welviro.handsetmanagementtool.repeater;

import c.a.h.c_2;
import c.a.h.e;
import com.a.a.b.F;
import com.a.a.b.J;
import com.a.a.b.d;
import com.a.a.b.n;
import com.a.a.b.p;
import com.welviro.handsetmanagementtool.MessageDialog;
import com.welviro.handsetmanagementtool.commands.Command;
import com.welviro.handsetmanagementtool.commands.EepromWriteMessage;
import com.welviro.handsetmanagementtool.commands.Message;
import com.welviro.handsetmanagementtool.commands.ReadCommand;
import com.welviro.handsetmanagementtool.commands.SettingMessage;
import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.Labeled;
import com.welviro.handsetmanagementtool.protocol.PcsCommand;
import com.welviro.handsetmanagementtool.protocol.SettingCommand;
import com.welviro.handsetmanagementtool.util.ActionBindings;
import com.welviro.handsetmanagementtool.util.FileIO;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.xml.bind.DatatypeConverter;

/**
 * ViewModel
 */
public class RepeaterSettingsModel {
    private static final org.c.b_2 log = org.c.c_2.a(RepeaterSettingsModel.class);

    private static final List<String> channelOptions;

    static {
        p<String> builder = new p<String>()
                .a("Disabled");
        for (int i = 0; i < 255; i++) {
            builder.a(Integer.toString(i));
        }
        channelOptions = builder.a();
    }

    private static final n<String> emptyList = n.a("");

    public final e readButton = e.a();
    public final e writeButton = e.a();
    public final e saveFileButton = e.a();
    public final e loadFileButton = e.a();
    public final c_2<Boolean> readEnabled = c_2.a_5(Boolean.TRUE);
    public final c_2<Boolean> writeEnabled = c_2.a_5(Boolean.TRUE);
    public final c_2<Boolean> repeaterActive = c_2.a_5(Boolean.FALSE);
    public final c_2 statusText = c_2.a_5("<html><body><p>Press \"Read from repeater\" to show<br /> software and hardware version</p></body></html>");

    public final c_2<String> deviceId = c_2.a_5("");
    public final c_2<String> altRpnText= c_2.a_5("");

    public final c_2<String> ariInput = c_2.a_5("");

    public final c_2<String> messageLabel = c_2.a_5("");

    public final c_2<List<String>> primaryRpnOptions = c_2.a_5(emptyList);
    public final c_2<List<String>> alternativeRpnOptions = c_2.a_5(emptyList);

    public final c_2<List<String>> rfpOptions = c_2.a_5(channelOptions);
    public final c_2<Integer> syncRpnIndex = c_2.a_5(0);

    public final c_2<Integer> rfpIndex = c_2.a_5(0);
    public final c_2<Integer> primaryRpnIndex = c_2.a_5(0);
    public final c_2<Integer> rpnIndex = c_2.a_5(0);
    private final List<Integer> frequencyOffsets = new p<Integer>()
            .a(64, 128, 192)
            .a();

    public RepeaterSettingsModel() {
        ariInput.a(RepeaterSettingsModel.this::validateAri);
        syncRpnIndex
                .a(RepeaterSettingsModel.this::buildFrequencyList)
                .b(primaryRpnOptions);
        rfpIndex
                .a(RepeaterSettingsModel.this::buildFrequencyList)
                .b(alternativeRpnOptions);

        rfpOptions.a(channelOptions);
        primaryRpnOptions.a(emptyList);
        alternativeRpnOptions.a(emptyList);
    }

    public final void validateAri(String ari) {
        if (ari.length() < 11) {
            messageLabel.a("ARI is too short");
            return;
        }

        if (!ari.startsWith("1")) {
            messageLabel.a("ARI must start with 1");
            return;
        }

        final int invalid = d.a((CharSequence) ari, "01234567");

        if (invalid == -1) {
            messageLabel.a("");
            return;
        }

        messageLabel.a(MessageFormat.format("Invalid character \"{0}\" at position {1}. Valid characters are 0 to 7",
                ari.charAt(invalid), invalid + 1));
    }

    public final List<String> buildFrequencyList(int index) {
        final int offset = d.a(channelOptions.get(index), -1);

        if (offset == -1) {
            return emptyList;
        }

        return frequencyOffsets.stream()
                .map(i -> Integer.toString((i + offset) % 255))
                .collect(Collectors.toList());
    }

    public final void handleResponse(J exchange) {
        if (exchange.a instanceof Command && exchange.a_4 instanceof SettingMessage) {
            final Command command = (Command) exchange.a;
            if (log.a()) {
                log.a("Request: {}, Type: {}", DatatypeConverter.printHexBinary(command.toBytes()), command.commandType);
                log.b("Response: {}", DatatypeConverter.printHexBinary(((SettingMessage) exchange.a_4).data));
            }
            if (command.commandType instanceof SettingCommand) {
                final SettingCommand settingCommand = (SettingCommand) command.commandType;
                switch (settingCommand) {
                    case GET_ALTERNATIVE_RFP_RPN:
                        readRfpIndex(exchange.a_4);
                        break;
                    case GET_ALTERNATIVE_RPN:
                        readRpnIndex(exchange.a_4);
                        break;
                    case GET_RPN:
                        readPrimaryRpnIndex(exchange.a_4);
                        break;
                    case GET_ALTERNATIVE_ACTIVE:
                        readActiveFlag(exchange.a_4);
                        break;
                    case GET_HARDWARE_VERSION:
                        readDeviceId(exchange.a_4);
                        break;
                    case SET_ALTERNATIVE_RFP_RPN:
                        MessageDialog.showInfo("Successfully wrote settings to repeater");
                    case SET_ALTERNATIVE_RPN:
                    case SET_ARI:
                    case SET_RPN:
                    case SET_ALTERNATIVE_ACTIVE:
                        reportWriteFailure(exchange);
                }
            } else if (command.commandType instanceof PcsCommand) {
                final PcsCommand pcsCommand = (PcsCommand) command.commandType;
                switch (pcsCommand) {
                    case GET_SOFTWARE_PCS:
                        readAri(exchange.a_4);
                        break;
                }
            }
        } else if (exchange.a instanceof ReadCommand && exchange.a_4 instanceof EepromWriteMessage) {
            Field field = ((ReadCommand) exchange.a).setting;
            switch (field) {
                case PARK:
                    readEepromData(exchange.a_4);
                    break;
                case SYNC_RPN:
                    readSyncRpnIndex(exchange.a_4);
            }
        }
    }

    private void updateHint() {
        if (!com.a.a.a.d.a(altRpnText.a_6()) && !com.a.a.a.d.a(deviceId.a_6())) {
            statusText.a("");
        }
    }

    private void readDeviceId(Message m) {
        final byte[] res = Arrays.copyOfRange(((SettingMessage) m).data, 0, 5);

        deviceId.a(new String(res));
        updateHint();
    }

    private void readAri(Message m) {
        final byte[] res = Arrays.copyOfRange(((SettingMessage) m).data, 4, 7);

        final String ari = new String(res);

        altRpnText.a(ari);
        updateHint();
    }

    private void readActiveFlag(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        repeaterActive.a(settingMessage.data[0] != 0);
    }

    private void readEepromData(Message m) {
        final EepromWriteMessage eepromWrite = (EepromWriteMessage) m;

        notifyOutput(new F(eepromWrite.data)
                .a()
                .a());
    }

    private void readSyncRpnIndex(Message m) {
        final EepromWriteMessage eepromWrite = (EepromWriteMessage) m;

        int index = channelOptions.indexOf(d.a(eepromWrite.data[0]));

        if (index == -1) {
            syncRpnIndex.a(0);
        } else {
            syncRpnIndex.a(index);
        }
    }

    private void readPrimaryRpnIndex(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        final String parsed = Integer.toString(Byte.toUnsignedInt(settingMessage.data[0]));

        final int index = primaryRpnOptions.a_6().indexOf(parsed);
        if (index == -1) {
            primaryRpnIndex.a(0);
        } else {
            primaryRpnIndex.a(index);
        }
    }

    private void readRpnIndex(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        final String parsed = Integer.toString(Byte.toUnsignedInt(settingMessage.data[0]));

        final int index = alternativeRpnOptions.a_6().indexOf(parsed);
        log.a("RPN: data: {} parsed: {}, index: {}", settingMessage.data[0], parsed, index);
        if (index == -1) {
            rpnIndex.a(0);
        } else {
            rpnIndex.a(index);
        }
    }

    private void readRfpIndex(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        final String parsed = Integer.toString(Byte.toUnsignedInt(settingMessage.data[0]));

        final int index = rfpOptions.a_6().indexOf(parsed);
        log.a("RFP: data: {} parsed: {}, index: {}", settingMessage.data[0], parsed, index);
        if (index == -1) {
            rfpIndex.a(0);
        } else {
            rfpIndex.a(index);
        }
    }

    private static void reportWriteFailure(J exchange) {
        final SettingMessage setting = (SettingMessage) exchange.a_4;
        final Command command = (Command) exchange.a;
        boolean valid = setting.data[0] == 0;

        if (!valid) {
            reportErrorMessage(command.commandType);
        }
    }

    private static void reportErrorMessage(Labeled commandType) {
        if (commandType instanceof SettingCommand) {
            final SettingCommand settingCommand = (SettingCommand) commandType;
            switch (settingCommand) {
                case SET_ALTERNATIVE_RFP_RPN:
                    MessageDialog.showError(4104, "Could not write alternative sync rpn");
                    break;
                case SET_ALTERNATIVE_RPN:
                    MessageDialog.showError(4105, "Could not write alternative repeater rpn");
                    break;
                case SET_ARI:
                    MessageDialog.showError(4106, "Could not write ARI");
                    break;
                case SET_RPN:
                    MessageDialog.showError(4107, "Could not write primary RPN");
                    break;
                case SET_ALTERNATIVE_ACTIVE:
                    MessageDialog.showError(4103, "Could not write alternative sync enabled");
                    break;
            }
        } else if (commandType instanceof PcsCommand) {
            final PcsCommand pcsCommand = (PcsCommand) commandType;
            switch (pcsCommand) {
                case GET_SOFTWARE_PCS:
                    MessageDialog.showError(4108, "Could not read software PCS");
                    break;
            }
        }
    }

    /**
     * Shows the error dialog for an error kind, given as its 1-based position.
     */
    public static void showErrorCode(int errorCode) {
        switch (errorCode) {
            case 1:
                MessageDialog.showError(4102,
                        String.join("\n",
                                "No repeater was found on the com port.",
                                "If a repeater is connected to this com port, please try the following:",
                                "1. Unplug the repeater power supply adapter and insert the splitter into the power socket of the repeater.",
                                "2. Connect the repeater power supply adapter (small one – RJ9)  to the splitter and the power mains ",
                                "3. Wait until the LED flashes (start with solid red and goes after 3 sec to flashing red)",
                                "4. Connect the programming plug to the splitter (RJ11)",
                                "5. Press the ”read from Repeater” bottom in the Programming tool (bottom left – Green)"));

                break;
            case 2:
                MessageDialog.showError(4101, "No response from handset through comport");

                break;
            case 3:
                MessageDialog.showError(4100, "No response from handset through comport");

                break;
            case 4:
                MessageDialog.showError(4098, "Unable to write data to handset.");

                break;
            case 5:
                MessageDialog.showError(4097, "Unable to read from file.");

                break;
            case 6:
                MessageDialog.showError(4099, "ARI is invalid");

                break;
        }
    }

    private void notifyOutput(String value) {
        if (outputListener != null) {
            outputListener.accept(value);
        }
    }

    Consumer outputListener = null;

    public final void bindActions(RepeaterCommandTask monitor) {
        ActionBindings.bind(loadFileButton)
                .a(e -> {
                    final File dataFile;
                    if ((dataFile = MessageDialog.chooseOpenFile(monitor.getFieldNames())) != null) {
                        final byte[] data = FileIO.read(dataFile);

                        monitor.handleResponse(data);
                    }
                });

        ActionBindings.bind(saveFileButton)
                .a(e -> {
                    final File dataFile;
                    if ((dataFile = MessageDialog.chooseSaveFile(monitor.getFieldNames())) != null) {
                        FileIO.write(dataFile, monitor.getData());
                    }
                });

        ActionBindings.bind(writeButton).a(e -> {
            writeEnabled.a(Boolean.FALSE);

            try {
                monitor.writeToHandset();
            } finally {
                writeEnabled.a(Boolean.TRUE);
            }

        });

        ActionBindings.bind(readButton).a(e -> {
            readEnabled.a(Boolean.FALSE);

            try {
                monitor.readFromHandset();
            } finally {
                readEnabled.a(Boolean.TRUE);
            }
        });
    }
}
