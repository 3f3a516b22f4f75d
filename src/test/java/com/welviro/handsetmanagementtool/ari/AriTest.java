/*
 * Checks that an ARI of 11 octal digits parses to 4 bytes and prints back unchanged. It also
 * checks that short or non-octal input is refused, and that a PARK built as the ARI divided by 4
 * turns back into the same ARI.
 */
package com.welviro.handsetmanagementtool.ari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class AriTest {

    @Test
    void validOctalAriParsesToItsFourBytes() {
        final byte[] bytes = Ari.parseOctal("12345670123");
        assertEquals(4, bytes.length);
        assertEquals("12345670123", new Ari(bytes).toOctalString());
        // the top bit set, and leading zeros: still 4 bytes, and back to the same 11 digits
        for (String each : new String[] {"23456701234", "00000000012"}) {
            assertEquals(each, new Ari(Ari.parseOctal(each)).toOctalString());
        }
        // Eleven octal digits hold 33 bits, and a first digit of 4 sets the 33rd, which 4 bytes
        // cannot hold, so this value is refused.
        assertThrows(IllegalArgumentException.class, () -> new Ari(Ari.parseOctal("43456701234")));
    }

    @Test
    void shortAriAndInvalidCharacterAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> Ari.parseOctal("1234567012"));
        final IllegalArgumentException invalid =
                assertThrows(IllegalArgumentException.class, () -> Ari.parseOctal("12345680123"));
        // 8 is not an octal digit, and the message must quote it.
        assertTrue(invalid.getMessage().contains("Invalid character \"8\""), invalid.getMessage());
    }

    @Test
    void parkIsTheAriOverFourAndBack() {
        final Ari ari = new Ari(Ari.parseOctal("12345670124"));
        // The bytes are read as an unsigned number and shifted right by 2, i.e. divided by 4. The
        // last octal digit 4 is binary 100, so the two dropped bits are zero and toAri can restore
        // them.
        final ParkValue park = new ParkValue(new BigInteger(1, Arrays.copyOf(ari.bytes, 4)).shiftRight(2).toByteArray());
        assertEquals(4, park.bytes.length);
        assertEquals("12345670124", park.toAri().toOctalString());
    }
}
