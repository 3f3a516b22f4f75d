/*
 * Decides from the bytes received so far whether a buffered frame is complete. Prefixes pick the
 * frame layout, which gives the length-byte index, header size and checksum size; text frames
 * count as complete once they hold the line terminator.
 */
package com.welviro.handsetmanagementtool.frame;

import com.google.common.collect.ImmutableList;
import com.welviro.handsetmanagementtool.commands.parsing.FrameConstants;

import java.util.Collections;
import java.util.List;

/**
 * Utility for determining frame validity.
 */
public final class FrameValidator {

    /**
     * Both 2-byte prefixes share their first byte, 0x4D, with the 3-byte prefixes, so the 3-byte
     * prefixes are checked first.
     */
    private static ImmutableList<Byte> EEPROM_WRITE_PREFIX = ImmutableList.of((byte) 0x4D, (byte) 0x01);
    private static ImmutableList<Byte> PRIMARY_PREFIX = ImmutableList.of((byte) 0xFF, (byte) 0xFE, (byte) 0x4D);
    private static ImmutableList<Byte> EEPROM_PREFIX = ImmutableList.of((byte) 0xFF, (byte) 0xFF, (byte) 0x4D);
    private static ImmutableList<Byte> SETTING_PREFIX = ImmutableList.of((byte) 0x4D, (byte) 0x02);

    /**
     * The sequence may appear anywhere in the frame, not only at the start.
     */
    private static boolean containsSequence(List<Byte> frame, List<Byte> seq) {
        if (Collections.indexOfSubList(frame, seq) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Expected total = length byte + header + checksum. Example: FF FE 4D xx 03 followed by 3 data
     * bytes and 1 checksum byte is 9 bytes; the byte at index 4 is 3, and 3+1+5 = 9, so it is
     * complete.
     */
    public static boolean isFrameComplete(List<Byte> frame) {
        int size = frame.size();
        int length = -1;
        int headerSize = -1;
        int lengthIndex = -1;
        int checksumSize = -1;
        
        if (containsSequence(frame, PRIMARY_PREFIX) || containsSequence(frame, EEPROM_PREFIX)) {
            // Five header bytes with the length at index 4 and a one-byte checksum.
            headerSize = 5;
            lengthIndex = 4;
            checksumSize = 1;
            
        } else if (containsSequence(frame, EEPROM_WRITE_PREFIX) || containsSequence(frame, SETTING_PREFIX)) {
            // For 4D 01 or 4D 02: 4D 01 02 a b c1 c2 gives 2+2+3 = 7.
            headerSize = 3;
            lengthIndex = 2;
            checksumSize = 2;
        }
            
        if (headerSize > -1) {
            // Until the length byte has arrived, length stays -1 and the frame counts as
            // incomplete.
            if (frame.size() > headerSize) {
                // Unsigned, so 0xFF means 255 data bytes.
                length = Byte.toUnsignedInt(frame.get(lengthIndex));
                length += checksumSize + headerSize;
            }
        } else if ( containsSequence(frame, FrameConstants.lineTerminator)) {
            // A frame with no known prefix is complete as soon as it contains the terminator,
            // whatever its length.
            length = frame.size();
        }
        

        // A larger size than expected also gives false, as does an empty frame.
        if (size == length) {
            return true;
        }
        return false;
    }
}
