/*
 * Serves as the base for commands that write one Field. A subclass constructor calls setData or
 * setSingleByte, and payload then builds a fixed header with the field's length and offset,
 * followed by the data. payload needs the data to be set first and fails its null check otherwise.
 */
package com.welviro.handsetmanagementtool.protocol;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Shorts;
import com.welviro.handsetmanagementtool.commands.Command;

import java.util.List;

public abstract class FieldCommand extends Command {
  private final Field field;
  private byte[] data;

  public FieldCommand(final Field field) {
    // Every field command is sent with the WRITE access type.
    super(AccessType.WRITE);
    this.field = Preconditions.checkNotNull(field);
  }


  protected final void setData(final byte[] data) {
    Preconditions.checkArgument(data.length == field.length, "Expected size is %s but actual size is %s",
        field.length, data.length);
    this.data = Preconditions.checkNotNull(data);
  }

  protected final void setSingleByte(int data) {
    Preconditions.checkArgument(1 == field.length, "Expected size is %s but actual size is %s",
        field.length, 1);
    // Only the low 8 bits of the int are kept, so 168 becomes 0xA8 and -56 becomes 0xC8.
    this.data = new byte[] { Integer.valueOf(data).byteValue() };
  }

  @Override
  public final List<? extends Number> payload() {
    Preconditions.checkNotNull(data, "Data array is null");
    ImmutableList.Builder<Byte> messageBuilder = new ImmutableList.Builder<>();
    // For REPEATER_RPN with value 5, the list is the command-type code, 8, 0, length 1, offset
    // bytes 0x00 0x02, then 0x05.
    messageBuilder.add(commandType.getCode());
    messageBuilder.add((byte) 8);
    messageBuilder.add((byte) 0);
    messageBuilder.add(field.length);
    // Shorts.toByteArray is big-endian, so offset 0x780 gives 0x07 followed by 0x80.
    byte[] offsetBytes = Shorts.toByteArray(field.offset);
    for (byte b : offsetBytes) {
      messageBuilder.add(b);
    }
    for (byte b: data) {
      messageBuilder.add(b);
    }
    return messageBuilder.build();
  }

}
