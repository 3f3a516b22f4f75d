/*
 * Derives the PARK value from an ARI and writes it to the 4-byte PARK field. It reads the first
 * four ARI bytes and divides them by four.
 */
package com.welviro.handsetmanagementtool.commands;

import com.welviro.handsetmanagementtool.ari.Ari;
import com.welviro.handsetmanagementtool.ari.ParkValue;
import com.welviro.handsetmanagementtool.protocol.Field;
import com.welviro.handsetmanagementtool.protocol.FieldCommand;

import java.math.BigInteger;
import java.util.Arrays;

public final class SetPark extends FieldCommand {
    private final ParkValue parkValue;

    public SetPark(final Ari ari) {
        super(Field.PARK);
        // The signum of 1 reads the four bytes as unsigned, and the RPN byte at index 4 is left
        // out.
        final BigInteger ariBigInteger =
            new BigInteger(1, Arrays.copyOf(ari.bytes, 4));

        // Integer division by 4 drops the two lowest bits, so 0x00000103 (259) gives 64.
        final BigInteger parkBigInteger =
            ariBigInteger.divide(BigInteger.valueOf(4));

        this.parkValue = new ParkValue(parkBigInteger.toByteArray());
        setData(parkValue.bytes);
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder("PARK: ");
        sb.append(parkValue);
        return sb.toString();
    }
}
