/*
 * Builds command frames through the real command classes and checks their exact bytes. It then
 * feeds reply bytes to FrameValidator and MessageParser to check when a frame counts as complete
 * and which message it parses to.
 */
package com.welviro.handsetmanagementtool.commands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.primitives.Bytes;
import com.welviro.handsetmanagementtool.ari.Ari;
import com.welviro.handsetmanagementtool.commands.parsing.MessageParser;
import com.welviro.handsetmanagementtool.frame.FrameValidator;

import java.util.List;

import org.junit.jupiter.api.Test;

/** A command's bytes and a reply's parsing, through the real classes. */
class FrameTest {

    /**
     * Casts each int to a byte so values above 0x7F can be written as plain hex literals.
     */
    private static byte[] bytes(int... values) {
        final byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    void commandsFrameTheirPayloadWithHeaderLengthAndSum() {
        // Each command frame here is FF FF 4D, a type byte, the payload length, the payload, and
        // the low byte of the payload's sum. For SetAlternativeRpn(212) the payload 03 0B D4 sums
        // to 0xE2; for SyncRpn, 3C+08+00+01+00+48 gives 0x8D.
        assertArrayEquals(bytes(0xFF, 0xFF, 0x4D, 0x0F, 0x02, 0x00, 0x03, 0x03), new GetSoftwarePcs().toBytes());
        assertArrayEquals(bytes(0xFF, 0xFF, 0x4D, 0x0F, 0x03, 0x03, 0x0B, 0xD4, 0xE2), new SetAlternativeRpn(212).toBytes());
        assertArrayEquals(bytes(0xFF, 0xFF, 0x4D, 0x02, 0x06, 0x3C, 0x08, 0x00, 0x01, 0x00, 0x48, 0x8D), new SyncRpn().toBytes());
        // ARI 12345670124 (octal) = 0x53977054; PARK = ARI / 4 = 0x14E5DC15, written at 0x44
        assertArrayEquals(bytes(0xFF, 0xFF, 0x4D, 0x02, 0x0A, 0x3B, 0x08, 0x00, 0x04, 0x00, 0x44, 0x14, 0xE5, 0xDC, 0x15, 0x75),
                new SetPark(new Ari(Ari.parseOctal("12345670124"))).toBytes());
        // ARI 23456701234 = 0x9CBB829C, its top bit set: PARK 0x272EE0A7
        assertArrayEquals(bytes(0xFF, 0xFF, 0x4D, 0x02, 0x0A, 0x3B, 0x08, 0x00, 0x04, 0x00, 0x44, 0x27, 0x2E, 0xE0, 0xA7, 0x67),
                new SetPark(new Ari(Ari.parseOctal("23456701234"))).toBytes());
    }

    @Test
    void repliesParseToTheirMessagesWhenComplete() {
        // The last byte is the sum of the two before it, 0x0E + 0x8A = 0x98, and with that byte
        // left off the frame is not yet complete.
        final List<Byte> setting = Bytes.asList(bytes(0x4D, 0x02, 0x01, 0x0E, 0x8A, 0x98));
        assertFalse(FrameValidator.isFrameComplete(setting.subList(0, 5)));
        assertTrue(FrameValidator.isFrameComplete(setting));
        final Message message = MessageParser.parse(setting);
        assertTrue(message instanceof SettingMessage);
        assertArrayEquals(bytes(0x8A), ((SettingMessage) message).data);

        final Message eeprom = MessageParser.parse(Bytes.asList(bytes(0x4D, 0x01, 0x02, 0x3C, 0x0A, 0x0B, 0x51)));
        assertArrayEquals(bytes(0x0A, 0x0B), ((EepromWriteMessage) eeprom).data);

        // The same reply with its sum byte set to 00 parses to the shared SerialPortMessage.EMPTY.
        assertSame(SerialPortMessage.EMPTY, MessageParser.parse(Bytes.asList(bytes(0x4D, 0x02, 0x01, 0x0E, 0x8A, 0x00))));

        // A length byte of 200 is above the signed byte range, and the frame has FF FE before the
        // 0x4D; it must still count as complete.
        final byte[] longFrame = new byte[5 + 200 + 1];
        longFrame[0] = (byte) 0xFF; longFrame[1] = (byte) 0xFE; longFrame[2] = 0x4D; longFrame[4] = (byte) 200;
        assertTrue(FrameValidator.isFrameComplete(Bytes.asList(longFrame)));

        // A text line ended by CR LF is a complete frame whose description is the text without its
        // line ending.
        final List<Byte> text = Bytes.asList(bytes('o', 'k', 0x0D, 0x0A));
        assertTrue(FrameValidator.isFrameComplete(text));
        assertEquals("ok", MessageParser.parse(text).describe());
    }
}
