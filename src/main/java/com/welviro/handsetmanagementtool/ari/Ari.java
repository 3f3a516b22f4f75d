package com.welviro.handsetmanagementtool.ari;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;
import org.apache.commons.lang3.StringUtils;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.xml.bind.DatatypeConverter;

import org.slf4j.LoggerFactory;

/**
 *
 * An ARI represents a 40 bit data structure.
 * <p>
 * The first 4 bytes (32 bits) are variable, the last 8 bits hold the RPN
 * (radio port number).
 *
 */
public final class Ari {
  private static final org.slf4j.Logger log = LoggerFactory.getLogger(Ari.class);

  /**
   * The underlying byte store: the four given bytes followed by the RPN byte. Do not mutate the
   * contents of this field, create a new instance if you want to use this result for something
   * completely different.
   */
  public final byte[] bytes;

  /**
   * Public constructor which accepts a 4-byte array containing the first 4
   * bytes of the ARI to encode. The RPN byte is set to 0.
   *
   * @param bytes the first 4 bytes of the ARI
   */
  public Ari(final byte[] bytes) {
    Preconditions.checkNotNull(bytes);
    Preconditions.checkArgument(bytes.length == 4, "ARI array must have a length of 4, "
        + "because this takes the rpn seperately, it has a length of %s", bytes.length);

    // The caller's array is copied into a new 5-byte store, and the RPN byte starts at 0.
    byte[] ari = new byte[5];
    System.arraycopy(bytes, 0, ari, 0, bytes.length);

    ari[4] = 0x00;

    this.bytes = ari;
  }

  /**
   * Eleven octal digits hold up to 33 bits. A value that fits in 32 bits gives 4 bytes:
   * "00000000017" gives 00 00 00 0F. A larger value gives 5 bytes, which the constructor rejects.
   */
  public static final byte[] parseOctal(final String arg) {
    Preconditions.checkNotNull(arg);
    Preconditions.checkArgument(arg.length() == 11, "ARI string must have a length of 11, "
        + "it has a length of %s", arg.length());

    CharSequence validCharacters = "01234567";
    int firstInvalidCharacterPosition = StringUtils.indexOfAnyBut(arg, validCharacters);

    if (firstInvalidCharacterPosition != -1) throw new IllegalArgumentException(
        MessageFormat.format(
            "Invalid character \"{0}\" at position {1}. Valid characters are 0 to 7",
            arg.charAt(firstInvalidCharacterPosition), firstInvalidCharacterPosition));
    // Ints.toByteArray keeps the raw bits even when intValue is negative. 2^31 gives 80 00 00 00,
    // where toByteArray would give 00 80 00 00 00.
    final BigInteger argAsBigInteger = new BigInteger(arg, 8);
    // An ARI that fits in 32 bits gives its 4 bytes, with no sign byte or leading zeros dropped
    return argAsBigInteger.bitLength() > 32 ? argAsBigInteger.toByteArray()
        : Ints.toByteArray(argAsBigInteger.intValue());
  }

  public final String toOctalString() {
    Preconditions.checkNotNull(bytes);
    Preconditions.checkArgument(bytes.length == 5, "ARI array must have a length of 5, it has a length of %s",
        bytes.length);

    // Get the first 4 bytes
    byte[] arg = Arrays.copyOf(bytes, 4);

    // The bytes are read as unsigned and padded to 11 digits: 00 00 00 08 gives "00000000010".
    final BigInteger argAsBigInteger = new BigInteger(1, arg);
    return StringUtils.leftPad(argAsBigInteger.toString(8), 11, '0');
  }

  @Override
  public final String toString() {
    // The RPN prints as a signed byte, so 0xFF shows as -1.
    return String.format("Bytes: %s, Octal: %s, RPN: %s", DatatypeConverter.printHexBinary(bytes),
        this.toOctalString(), bytes[4]);
  }
}
