/*
 * Turns a received byte list into a message. Frames starting with one of four two-byte headers are
 * split into destination, length, type, payload and a trailing checksum byte. Checked frames
 * addressed to EEPROM become write, read or setting messages. Any other input is wrapped whole as
 * a debug message.
 */
package com.welviro.handsetmanagementtool.commands.parsing;

import com.google.common.primitives.Bytes;
import com.welviro.handsetmanagementtool.commands.DebugMessage;
import com.welviro.handsetmanagementtool.commands.EepromReadMessage;
import com.welviro.handsetmanagementtool.commands.EepromWriteMessage;
import com.welviro.handsetmanagementtool.commands.Message;
import com.welviro.handsetmanagementtool.commands.SerialPortMessage;
import com.welviro.handsetmanagementtool.commands.SettingMessage;
import com.welviro.handsetmanagementtool.protocol.Destination;

import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.slf4j.LoggerFactory;

public class MessageParser {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(MessageParser.class);

    private MessageParser() {

    }

    /**
     * Expects at least two bytes: a shorter list throws from the header checks before any branch
     * is taken.
     */
    public static Message parse(List<Byte> bytes) {
        if (isPrimaryHeader(bytes) || isEepromWriteHeader(bytes) || isEepromHeader(bytes) || isSettingHeader(bytes)) {

            if (logger.isDebugEnabled())
                logger.info("Message: {}", DatatypeConverter.printHexBinary(Bytes.toArray(bytes)));

            // With FF FE and FF FF headers, three leading bytes come before the destination. With
            // 4D 01 and 4D 02, the second byte is itself read as the destination code: 0x01 and
            // 0x02 both map to EEPROM in Destination.fromCode.
            int offset = (isPrimaryHeader(bytes) || isEepromHeader(bytes)) ? 3 : 1;
            Destination dest = Destination.fromCode(Byte.toUnsignedInt(bytes.get(offset++)));
            byte len = bytes.get(offset++);
            byte type = bytes.get(offset++);
            // The payload runs from just after the type byte to just before the last byte, which
            // holds the checksum.
            byte[] data = Bytes.toArray(bytes.subList(offset, bytes.size() - 1));
            byte crc = bytes.get(bytes.size() - 1);

            if (logger.isDebugEnabled())
                logger.debug("Task: {}, Length: {}, Data: {}, Crc: {}", dest, len, DatatypeConverter.printHexBinary(data), crc);

            // Checksum is the byte sum from the length field up to the last byte
            int start = (isPrimaryHeader(bytes) || isEepromHeader(bytes)) ? 5 : 3;
            // The sum is kept in a byte, so overflow wraps: 0x80 plus 0x90 is 0x110, which is kept
            // as 0x10.
            byte lrc = 0;
            for (int i = start; i < bytes.size() - 1; i++)
                lrc += bytes.get(i);

            boolean isValid = (lrc == crc) ? true : false;

            // A checksum mismatch or a destination other than EEPROM returns this empty message
            // instead of throwing.
            Message message = SerialPortMessage.EMPTY;
            if (isValid && dest == Destination.EEPROM) {
                if (isEepromWriteHeader(bytes))
                    message = new EepromWriteMessage(data);
                else if (isEepromHeader(bytes))
                    message = new EepromReadMessage(data);
                else if (isSettingHeader(bytes))
                    message = new SettingMessage(data);
            }
            return message;
        } else {
            final byte[] data = Bytes.toArray(bytes);
            return new DebugMessage(data);
        }
    }

    private static boolean isPrimaryHeader(List<Byte> bytes) {
        return ((bytes.get(0) == (byte) 0xFF) && (bytes.get(1) == (byte) 0xFE)) ? true : false;
    }

    private static boolean isEepromWriteHeader(List<Byte> bytes) {
        return ((bytes.get(0) == (byte) 0x4D) && (bytes.get(1) == (byte) 0x01)) ? true : false;
    }

    private static boolean isEepromHeader(List<Byte> bytes) {
        return ((bytes.get(0) == (byte) 0xFF) && (bytes.get(1) == (byte) 0xFF)) ? true : false;
    }

    private static boolean isSettingHeader(List<Byte> bytes) {
        return ((bytes.get(0) == (byte) 0x4D) && (bytes.get(1) == (byte) 0x02)) ? true : false;
    }

}
