/*
 * Moves repeater settings between a RepeaterSettingsModel, the serial link held by HandsetSession
 * and a line-based settings file. readFromHandset and writeToHandset each build a fixed list of
 * commands for runCommands, which sends them one by one, reads each reply, cuts it into frames and
 * hands each non-empty parsed message, paired with its command, to the model. getData turns the
 * model's ARI and four RPN selections into labelled lines, and handleResponse reads such lines
 * back into the model. Nothing is returned to callers; every result and error goes through the
 * model.
 */
package com.welviro.handsetmanagementtool.repeater;

import com.shared.common.io.ReadResult;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Bytes;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.tuple.Pair;
import com.shared.common.util.Toolbar;
import com.welviro.handsetmanagementtool.HandsetSession;
import com.welviro.handsetmanagementtool.commands.SetUnknownField1;
import com.welviro.handsetmanagementtool.commands.ZeroBlind;
import com.welviro.handsetmanagementtool.commands.SetUnknownField2;
import com.welviro.handsetmanagementtool.commands.Command;
import com.welviro.handsetmanagementtool.commands.SetParkLength;
import com.welviro.handsetmanagementtool.commands.GetAlternativeRpn;
import com.welviro.handsetmanagementtool.commands.GetAlternativeActive;
import com.welviro.handsetmanagementtool.commands.GetAlternativeRfpRpn;
import com.welviro.handsetmanagementtool.commands.Park;
import com.welviro.handsetmanagementtool.commands.GetHardwareVersion;
import com.welviro.handsetmanagementtool.commands.GetRpn;
import com.welviro.handsetmanagementtool.commands.SyncRpn;
import com.welviro.handsetmanagementtool.commands.GetSoftwarePcs;
import com.welviro.handsetmanagementtool.commands.Message;
import com.welviro.handsetmanagementtool.commands.SetMaxConnections;
import com.welviro.handsetmanagementtool.commands.SetDefHops;
import com.welviro.handsetmanagementtool.commands.SetAlternativeRpn;
import com.welviro.handsetmanagementtool.commands.SetAlternativeActive;
import com.welviro.handsetmanagementtool.commands.SetAlternativeRfpRpn;
import com.welviro.handsetmanagementtool.commands.SetPark;
import com.welviro.handsetmanagementtool.commands.SetRepeaterRpn;
import com.welviro.handsetmanagementtool.commands.SetRpn;
import com.welviro.handsetmanagementtool.commands.RepeaterType;
import com.welviro.handsetmanagementtool.commands.SerialPortMessage;
import com.welviro.handsetmanagementtool.commands.SetParkBitsLength;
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
    /**
     * Returned as-is by getFieldNames, so every caller gets this same array.
     */
    private static final String[] SUPPORTED_NAMES = new String[]{"repeaterconfig"};
    private final RepeaterSettingsModel model;

    public RepeaterCommandTask(final RepeaterSettingsModel model) {
        this.model = model;
    }

    /**
     * Sends eight query commands in this fixed order; their answers reach the model only through
     * runCommands.
     */
    public final void readFromHandset() {
        runCommands(ImmutableList.of(new GetSoftwarePcs(),
                new GetHardwareVersion(),
                new Park(),
                new SyncRpn(),
                new GetRpn(),
                new GetAlternativeActive(),
                new GetAlternativeRfpRpn(),
                new GetAlternativeRpn()));
    }

    public final void writeToHandset() {
        // Null or non-numeric selected text falls back to 255 through NumberUtils.toInt's default;
        // the same fallback applies to the other RPN selections below.
        final int syncRpn =
                NumberUtils.toInt((String)
                                Toolbar.itemAt(this.model.rfpOptions, this.model.syncRpnIndex),
                        255);
        final byte[] bytes;
        final Ari ari;
        // If Ari.parseOctal or the Ari constructor throws IllegalArgumentException, INVALID_ARI is
        // shown and the method returns before any command is sent.
        try {
            bytes = Ari.parseOctal(this.model.ariInput.getValue());
            // The guard skips hex-encoding the bytes when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug("AriBytes: {}", DatatypeConverter.printHexBinary(bytes));
            }
            ari = new Ari(bytes);
        } catch (IllegalArgumentException e) {
            RepeaterSettingsModel.showErrorCode(ErrorType.INVALID_ARI);
            return;
        }
        logger.debug("Ari: {}", ari);

        final int primaryRepeaterRpn =
                NumberUtils.toInt((String)
                                Toolbar.itemAt(this.model.primaryRpnOptions, this.model.primaryRpnIndex),
                        255);
        // With alternate sync off, the alternate sync RPN is written as 255 and the alternate
        // repeater RPN as 0; when it is on, both come from the selections.
        int alternateRpn = 255;
        int alternateRepeaterRpn = 0;

        if (this.model.alternativeActive.getValue()) {
            alternateRpn =
                    NumberUtils.toInt((String)
                                    Toolbar.itemAt(this.model.rfpOptions, this.model.rfpIndex),
                            255);
            alternateRepeaterRpn =
                    NumberUtils.toInt((String)
                                    Toolbar.itemAt(this.model.alternativeRpnOptions, this.model.rpnIndex),
                            255);
        }

        // Fourteen set commands go out in this order. runCommands stops at the first failed or
        // empty read, so the later settings are then not written.
        runCommands(ImmutableList.of(
                new SetParkLength(),
                new SetParkBitsLength(),
                new ZeroBlind(),
                new SetUnknownField1(),
                new SetUnknownField2(),
                new SetPark(ari),
                new SetRpn(syncRpn),
                new SetRepeaterRpn(primaryRepeaterRpn),
                new RepeaterType(),
                new SetAlternativeActive(this.model.alternativeActive.getValue()),
                new SetAlternativeRfpRpn(alternateRpn),
                new SetAlternativeRpn(alternateRepeaterRpn),
                new SetDefHops(),
                new SetMaxConnections()
        ));
    }

    @Override
    public final void handleResponse(final ReadResult response) {
        // A failed read shows LOAD_FAILED, but the loop still parses whatever lines the result
        // holds.
        if (!response.success) {
            RepeaterSettingsModel.showErrorCode(ErrorType.LOAD_FAILED);
        }
        for (final String s : (List<String>) response.lines) {
            // Each line is split on single spaces; only the first two fields count and shorter
            // lines are skipped. For example, "PRIMARY_SYNC_RPN: 7" selects the index of "7" in
            // rfpOptions.
            final String[] split = s.split(" ");
            if (split.length >= 2) {
                final String label = split[0];
                final String value = split[1];
                // Labels match case-insensitively; unknown labels are ignored.
                if (label.equalsIgnoreCase("ARI:")) {
                    this.model.ariInput.onNext(value);
                } else if (label.equalsIgnoreCase("PRIMARY_SYNC_RPN:")) {
                    // indexOf searches the option list, so a value missing from it pushes -1 as
                    // the index. Both sync RPNs are looked up in rfpOptions.
                    final int index = this.model.rfpOptions.getValue().indexOf(value);
                    this.model.syncRpnIndex.onNext(index);
                } else if (label.equalsIgnoreCase("PRIMARY_REPEATER_RPN:")) {
                    final int index = this.model.primaryRpnOptions.getValue().indexOf(value);
                    this.model.primaryRpnIndex.onNext(index);
                } else if (label.equalsIgnoreCase("ALTERNATE_SYNC_RPN:")) {
                    final int index = this.model.rfpOptions.getValue().indexOf(value);
                    this.model.rfpIndex.onNext(index);
                } else if (label.equalsIgnoreCase("ALTERNATE_REPEATER_RPN:")) {
                    final int index = this.model.alternativeRpnOptions.getValue().indexOf(value);
                    this.model.rpnIndex.onNext(index);
                }
            }
        }
    }

    @Override
    public final List getData() {
        // Writes the five "LABEL: value" lines in the shape handleResponse reads back; only the
        // first space-separated word of each value survives that round trip.
        return ImmutableList.of(String.format("%s %s", "ARI:", this.model.ariInput.getValue()),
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

    /**
     * If the session is not connected, nothing is sent and the session is just closed. Otherwise
     * the buffers are cleared first, so leftover bytes are not read as the first reply.
     */
    private void runCommands(final List commands) {
        if (HandsetSession.isConnected()) {
            HandsetSession.clearBuffers();

            // Commands run strictly one at a time: each is written and its reply read before the
            // next is sent.
            for (int i = 0; i < commands.size(); ++i) {
                final byte[] command = ((Command) commands.get(i)).toBytes();
                HandsetSession.write(command);
                List response = Collections.emptyList();
                // A serial error or timeout closes the session, shows COMMUNICATION_FAILED and
                // returns at once, skipping the remaining commands and the final close.
                try {
                    response = Bytes.asList(HandsetSession.read());
                } catch (SerialPortException | SerialPortTimeoutException e) {
                    HandsetSession.close();
                    RepeaterSettingsModel.showErrorCode(ErrorType.COMMUNICATION_FAILED);
                    return;
                }

                // An empty reply is treated the same as a communication failure.
                if (response.isEmpty()) {
                    HandsetSession.close();
                    RepeaterSettingsModel.showErrorCode(ErrorType.COMMUNICATION_FAILED);
                    return;
                }
                // start marks the first byte not yet taken into a frame.
                int start = 0;

                if (logger.isDebugEnabled()) {
                    logger.debug("Read: {}", DatatypeConverter.printHexBinary(Bytes.toArray(response)));
                }

                // Split the response into complete frames and pass each non-empty message to the model.
                for (int end = 0; end <= response.size(); ++end) {
                    // end runs up to response.size() inclusive because subList's end is exclusive.
                    // Each time the bytes from start to end form a complete frame, they are parsed
                    // and start jumps to end. A 10-byte reply complete at 4 and at 10 yields two
                    // messages; bytes after the last complete frame are not parsed.
                    if (FrameValidator.isFrameComplete(response.subList(start, end))) {
                        final Message message = MessageParser.parse(response.subList(start, end));
                        start = end;
                        // Messages identical to SerialPortMessage.EMPTY are dropped; the rest go
                        // to the model paired with the command that was just sent.
                        if (message != SerialPortMessage.EMPTY) {
                            this.model.handleResponse(Pair.of((Command) commands.get(i), message));
                        }
                    }
                }
            }
        }

        // Reached after the last command or when not connected, so a run that was not cut short by
        // a read failure ends here with the session closed.
        HandsetSession.close();
    }
}
