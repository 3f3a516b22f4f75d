/*
 * Holds the reactive state behind the repeater settings screen and turns device replies into that
 * state. Button clicks arrive as events, and bindActions routes them to a RepeaterCommandTask that
 * reads, writes, loads or saves. Each request and reply pair comes back through handleResponse,
 * which picks a reader by command type and pushes parsed values into BehaviorSubjects that the
 * view binds to. The selected channel indexes feed buildRepeaterRpnList, so each RPN option list
 * must be rebuilt before the reply that looks an RPN up in it is handled.
 */
package com.welviro.handsetmanagementtool.repeater;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import com.shared.common.io.ReadResult;
import com.welviro.handsetmanagementtool.ari.ParkValue;
import org.apache.commons.lang3.StringUtils;
import com.google.common.collect.ImmutableList;
import org.apache.commons.lang3.tuple.Pair;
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
import com.welviro.handsetmanagementtool.binding.BindingFactory;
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
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(RepeaterSettingsModel.class);

    /**
     * Choices for the channel dropdowns: index 0 is "Disabled" and index i+1 holds the number i,
     * so the 256 entries cover 0 to 254.
     */
    private static final List<String> channelOptions;

    static {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<String>()
                .add("Disabled");
        // Stops at 254, so a stored byte of 255 matches no entry and the readers fall back to
        // index 0.
        for (int i = 0; i < 255; i++) {
            builder.add(Integer.toString(i));
        }
        channelOptions = builder.build();
    }

    /**
     * One-element placeholder used while a channel is disabled; buildRepeaterRpnList returns this
     * same instance.
     */
    private static final ImmutableList<String> emptyList = ImmutableList.of("");

    /**
     * Value-less event streams for the four buttons, subscribed to in bindActions.
     */
    public final PublishSubject readButton = PublishSubject.create();
    public final PublishSubject writeButton = PublishSubject.create();
    public final PublishSubject saveFileButton = PublishSubject.create();
    public final PublishSubject loadFileButton = PublishSubject.create();
    /**
     * Cleared while a read or write call runs and set again when it returns or throws.
     */
    public final BehaviorSubject<Boolean> readEnabled = BehaviorSubject.createDefault(Boolean.TRUE);
    public final BehaviorSubject<Boolean> writeEnabled = BehaviorSubject.createDefault(Boolean.TRUE);
    /**
     * True when the repeater's GET_ALTERNATIVE_ACTIVE reply has a nonzero first byte.
     */
    public final BehaviorSubject<Boolean> alternativeActive = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Hint shown until both version strings are non-empty, when updateHint clears it.
     */
    public final BehaviorSubject statusText = BehaviorSubject.createDefault("<html><body><p>Press \"Read from repeater\" to show<br /> software and hardware version</p></body></html>");

    public final BehaviorSubject<String> hardwareVersion = BehaviorSubject.createDefault("");
    public final BehaviorSubject<String> softwareVersion= BehaviorSubject.createDefault("");

    public final BehaviorSubject<String> ariInput = BehaviorSubject.createDefault("");

    public final BehaviorSubject<String> messageLabel = BehaviorSubject.createDefault("");

    /**
     * Rebuilt from syncRpnIndex and rfpIndex in the constructor; readPrimaryRpnIndex and
     * readRpnIndex search these lists.
     */
    public final BehaviorSubject<List<String>> primaryRpnOptions = BehaviorSubject.createDefault(emptyList);
    public final BehaviorSubject<List<String>> alternativeRpnOptions = BehaviorSubject.createDefault(emptyList);

    public final BehaviorSubject<List<String>> rfpOptions = BehaviorSubject.createDefault(channelOptions);
    /**
     * Indexes into channelOptions, where 0 means Disabled.
     */
    public final BehaviorSubject<Integer> syncRpnIndex = BehaviorSubject.createDefault(0);

    public final BehaviorSubject<Integer> rfpIndex = BehaviorSubject.createDefault(0);
    /**
     * Indexes into the RPN option lists; 0 is chosen when a reply value is not found.
     */
    public final BehaviorSubject<Integer> primaryRpnIndex = BehaviorSubject.createDefault(0);
    public final BehaviorSubject<Integer> rpnIndex = BehaviorSubject.createDefault(0);
    /**
     * Each offset is added to the selected channel number modulo 255 to give the three repeater
     * RPN choices.
     */
    private final List<Integer> repeaterRpnOffsets = new ImmutableList.Builder<Integer>()
            .add(64, 128, 192)
            .build();

    public RepeaterSettingsModel() {
        // A BehaviorSubject replays its current value on subscribe, so the initial ARI is
        // validated at once.
        ariInput.subscribe(this::validateAri);
        // Each new sync channel index rebuilds the primary RPN list; the replayed default 0
        // selects Disabled and yields the placeholder.
        syncRpnIndex
                .map(this::buildRepeaterRpnList)
                .subscribe(primaryRpnOptions);
        rfpIndex
                .map(this::buildRepeaterRpnList)
                .subscribe(alternativeRpnOptions);

        // Re-emits the starting option lists after the wiring above.
        rfpOptions.onNext(channelOptions);
        primaryRpnOptions.onNext(emptyList);
        alternativeRpnOptions.onNext(emptyList);
    }

    /**
     * Checks run in order: length, then leading digit, then octal digits; the first failure sets
     * messageLabel and an ARI passing all three clears it. Example: "12345678901" fails at '8',
     * index 7, reported as position 8.
     */
    public final void validateAri(String ari) {
        if (ari.length() < 11) {
            messageLabel.onNext("ARI is too short");
            return;
        }

        if (!ari.startsWith("1")) {
            messageLabel.onNext("ARI must start with 1");
            return;
        }

        // Index of the first character outside 0 to 7, or -1 when every character is an octal
        // digit.
        final int invalid = StringUtils.indexOfAnyBut(ari, "01234567");

        if (invalid == -1) {
            messageLabel.onNext("");
            return;
        }

        messageLabel.onNext(MessageFormat.format("Invalid character \"{0}\" at position {1}. Valid characters are 0 to 7",
                ari.charAt(invalid), invalid + 1));
    }

    /**
     * Maps a channelOptions index to three repeater RPNs; index must be 0 to 255 or get throws.
     */
    public final List<String> buildRepeaterRpnList(int index) {
        // Only "Disabled" fails to parse, so toInt's default -1 marks that case; real channels are
        // 0 to 254.
        final int offset = org.apache.commons.lang3.math.NumberUtils.toInt(channelOptions.get(index), -1);

        if (offset == -1) {
            return emptyList;
        }

        // Example: index 201 holds 200, giving 264%255=9, 328%255=73 and 392%255=137.
        return repeaterRpnOffsets.stream()
                .map(i -> Integer.toString((i + offset) % 255))
                .collect(Collectors.toList());
    }

    /**
     * Takes a request paired with its reply and dispatches by both types; pairs of any other types
     * are ignored.
     */
    public final void handleResponse(Pair<?, Message> exchange) {
        if (exchange.getLeft() instanceof Command && exchange.getRight() instanceof SettingMessage) {
            final Command command = (Command) exchange.getLeft();
            if (log.isDebugEnabled()) {
                log.debug("Request: {}, Type: {}", DatatypeConverter.printHexBinary(command.toBytes()), command.commandType);
                log.info("Response: {}", DatatypeConverter.printHexBinary(((SettingMessage) exchange.getRight()).data));
            }
            if (command.commandType instanceof SettingCommand) {
                final SettingCommand settingCommand = (SettingCommand) command.commandType;
                switch (settingCommand) {
                    // Must run before the GET_ALTERNATIVE_RPN reply, since readRpnIndex searches
                    // the list that rfpIndex rebuilds.
                    case GET_ALTERNATIVE_RFP_RPN:
                        readRfpIndex(exchange.getRight());
                        break;
                    case GET_ALTERNATIVE_RPN:
                        readRpnIndex(exchange.getRight());
                        break;
                    case GET_RPN:
                        readPrimaryRpnIndex(exchange.getRight());
                        break;
                    case GET_ALTERNATIVE_ACTIVE:
                        readActiveFlag(exchange.getRight());
                        break;
                    case GET_HARDWARE_VERSION:
                        readHardwareVersion(exchange.getRight());
                        break;
                    // No break: after the success dialog for a zero status byte, control falls
                    // into reportWriteFailure, which shows an error only for a nonzero byte.
                    case SET_ALTERNATIVE_RFP_RPN:
                        if (((SettingMessage) exchange.getRight()).data[0] == 0) {
                            MessageDialog.showInfo("Successfully wrote settings to repeater");
                        }
                    // These write replies report only failures; success shows nothing.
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
                        readSoftwareVersion(exchange.getRight());
                        break;
                }
            }
        } else if (exchange.getLeft() instanceof ReadCommand && exchange.getRight() instanceof EepromWriteMessage) {
            Field field = ((ReadCommand) exchange.getLeft()).setting;
            switch (field) {
                case PARK:
                    readPark(exchange.getRight());
                    break;
                // Must arrive before the GET_RPN reply, because readPrimaryRpnIndex looks up the
                // list that syncRpnIndex rebuilds.
                case SYNC_RPN:
                    readSyncRpnIndex(exchange.getRight());
            }
        }
    }

    /**
     * Replies can arrive in either order, so the hint clears only once both versions are known.
     */
    private void updateHint() {
        if (!StringUtils.isEmpty(softwareVersion.getValue()) && !StringUtils.isEmpty(hardwareVersion.getValue())) {
            statusText.onNext("");
        }
    }

    private void readHardwareVersion(Message m) {
        // Takes the first five data bytes as text in the platform default charset; copyOfRange
        // pads with zero bytes if data is shorter.
        final byte[] res = Arrays.copyOfRange(((SettingMessage) m).data, 0, 5);

        hardwareVersion.onNext(new String(res));
        updateHint();
    }

    private void readSoftwareVersion(Message m) {
        // Bytes 4 to 6 of the reply hold the version text.
        final byte[] res = Arrays.copyOfRange(((SettingMessage) m).data, 4, 7);

        final String version = new String(res);

        softwareVersion.onNext(version);
        updateHint();
    }

    private void readActiveFlag(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        alternativeActive.onNext(settingMessage.data[0] != 0);
    }

    /**
     * Decodes the stored park bytes into an ARI and passes its octal text to ariListener.
     */
    private void readPark(Message m) {
        final EepromWriteMessage eepromWrite = (EepromWriteMessage) m;

        showAri(new ParkValue(eepromWrite.data)
                .toAri()
                .toOctalString());
    }

    private void readSyncRpnIndex(Message m) {
        final EepromWriteMessage eepromWrite = (EepromWriteMessage) m;

        // The byte is read as unsigned, so 0x0A gives "10" and index 11, while 0xFF gives "255",
        // which is absent, so index 0 (Disabled) is chosen.
        int index = channelOptions.indexOf(com.google.common.primitives.UnsignedBytes.toString(eepromWrite.data[0]));

        if (index == -1) {
            syncRpnIndex.onNext(0);
        } else {
            syncRpnIndex.onNext(index);
        }
    }

    /**
     * Matches the unsigned byte as text against the current primary list, so syncRpnIndex must
     * already be set; no match selects index 0.
     */
    private void readPrimaryRpnIndex(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        final String parsed = Integer.toString(Byte.toUnsignedInt(settingMessage.data[0]));

        final int index = primaryRpnOptions.getValue().indexOf(parsed);
        if (index == -1) {
            primaryRpnIndex.onNext(0);
        } else {
            primaryRpnIndex.onNext(index);
        }
    }

    /**
     * Same lookup over the alternative list, which depends on rfpIndex.
     */
    private void readRpnIndex(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        final String parsed = Integer.toString(Byte.toUnsignedInt(settingMessage.data[0]));

        final int index = alternativeRpnOptions.getValue().indexOf(parsed);
        log.debug("RPN: data: {} parsed: {}, index: {}", settingMessage.data[0], parsed, index);
        if (index == -1) {
            rpnIndex.onNext(0);
        } else {
            rpnIndex.onNext(index);
        }
    }

    /**
     * Same lookup as readSyncRpnIndex, over rfpOptions, which holds channelOptions.
     */
    private void readRfpIndex(Message m) {
        final SettingMessage settingMessage = (SettingMessage) m;
        final String parsed = Integer.toString(Byte.toUnsignedInt(settingMessage.data[0]));

        final int index = rfpOptions.getValue().indexOf(parsed);
        log.debug("RFP: data: {} parsed: {}, index: {}", settingMessage.data[0], parsed, index);
        if (index == -1) {
            rfpIndex.onNext(0);
        } else {
            rfpIndex.onNext(index);
        }
    }

    /**
     * A zero first data byte means success; any other value shows the error for the request's
     * command type.
     */
    private static void reportWriteFailure(Pair exchange) {
        final SettingMessage setting = (SettingMessage) exchange.getRight();
        final Command command = (Command) exchange.getLeft();
        boolean valid = setting.data[0] == 0;

        if (!valid) {
            reportErrorMessage(command.commandType);
        }
    }

    /**
     * Maps a failed command to its dialog code; types without a case show nothing.
     */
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
     * Shows the error dialog for an {@link ErrorType}.
     */
    public static void showErrorCode(int errorCode) {
        // Codes without a case show no dialog.
        switch (errorCode) {
            case ErrorType.REPEATER_NOT_FOUND:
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
            case ErrorType.COMMUNICATION_FAILED:
                MessageDialog.showError(4101, "No response from handset through comport");

                break;
            case 3:
                MessageDialog.showError(4100, "No response from handset through comport");

                break;
            case 4:
                MessageDialog.showError(4098, "Unable to write data to handset.");

                break;
            case ErrorType.LOAD_FAILED:
                MessageDialog.showError(4097, "Unable to read from file.");

                break;
            case ErrorType.INVALID_ARI:
                MessageDialog.showError(4099, "ARI is invalid");

                break;
        }
    }

    /**
     * Values are dropped while no listener is set.
     */
    private void showAri(String value) {
        if (ariListener != null) {
            ariListener.accept(value);
        }
    }

    /**
     * Set by the view to receive the ARI text read from the repeater.
     */
    Consumer<String> ariListener = null;

    /**
     * Wires the button events to the task; each call subscribes again, so call it once per model.
     */
    public final void bindActions(RepeaterCommandTask monitor) {
        BindingFactory.listen(loadFileButton)
                .subscribe(e -> {
                    final File dataFile;
                    // A null result from the chooser skips the load.
                    if ((dataFile = MessageDialog.chooseOpenFile(monitor.getFieldNames())) != null) {
                        final ReadResult data = FileIO.read(dataFile);

                        // Hands the loaded data to the task's handleResponse.
                        monitor.handleResponse(data);
                    }
                });

        BindingFactory.listen(saveFileButton)
                .subscribe(e -> {
                    final File dataFile;
                    if ((dataFile = MessageDialog.chooseSaveFile(monitor.getFieldNames())) != null) {
                        // FileIO.write signals failure by returning false.
                        if (!FileIO.write(dataFile, monitor.getData())) {
                            MessageDialog.showError(4109, "Unable to write to file.");
                        }
                    }
                });

        BindingFactory.listen(writeButton).subscribe(e -> {
            // Disabled for the duration of the call; finally re-enables it even if the call
            // throws.
            writeEnabled.onNext(Boolean.FALSE);

            try {
                monitor.writeToHandset();
            } finally {
                writeEnabled.onNext(Boolean.TRUE);
            }

        });

        BindingFactory.listen(readButton).subscribe(e -> {
            readEnabled.onNext(Boolean.FALSE);

            try {
                monitor.readFromHandset();
            } finally {
                readEnabled.onNext(Boolean.TRUE);
            }
        });
    }
}
