package com.welviro.handsetmanagementtool.ari;

import java.math.BigInteger;
import java.util.Arrays;

import javax.xml.bind.DatatypeConverter;

/**
 * The PARK of a repeater: the first four ARI bytes divided by 4, held in 4 bytes.
 */
public final class ParkValue {

    public final byte[] bytes;

    public ParkValue(final byte[] value) {
        this.bytes = fourBytes(value);
    }

    /**
     * Keeps the last four bytes, right-aligned. 12 34 becomes 00 00 12 34, and longer input loses
     * its leading bytes, such as a sign byte.
     */
    private static byte[] fourBytes(final byte[] value) {
        final byte[] four = new byte[4];
        final int length = Math.min(4, value.length);
        System.arraycopy(value, value.length - length, four, 4 - length, length);
        return four;
    }

    /** The ARI this PARK stands for: PARK x 4. */
    public Ari toAri() {
        // A shift by 2 multiplies by 4, and bits above 32 are dropped: PARK 40000000 gives ARI
        // bytes 00 00 00 00.
        return new Ari(fourBytes(new BigInteger(1, bytes).shiftLeft(2).toByteArray()));
    }

    @Override
    public String toString() {
        return "PARK " + DatatypeConverter.printHexBinary(bytes);
    }
}
