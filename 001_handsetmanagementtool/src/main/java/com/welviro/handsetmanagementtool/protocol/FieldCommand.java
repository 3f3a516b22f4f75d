package com.welviro.handsetmanagementtool.protocol;

import com.welviro.handsetmanagementtool.commands.Command;

import java.util.List;

public abstract class FieldCommand extends Command {
  private final Field field;
  private byte[] data;

  public FieldCommand(final Field field) {
    super(AccessType.WRITE);
    this.field = (Field) com.a.a.b.d.a(field);
  }


  protected final void setData(final byte[] data) {
    com.a.a.b.d.a(data.length == field.length, "Expected size is %s but actual size is %s",
        field.length, data.length);
    this.data = (byte[]) com.a.a.b.d.a(data);
  }

  protected final void setSingleByte(int data) {
    com.a.a.b.d.a(1 == field.length, "Expected size is %s but actual size is %s",
        field.length, 1);
    this.data = new byte[] { Integer.valueOf(data).byteValue() };
  }

  @Override
  public final List<? extends Number> payload() {
    com.a.a.b.d.a_4(data, "Data array is null");
    com.a.a.b.p messageBuilder = new com.a.a.b.p();
    messageBuilder.a(commandType.getCode());
    messageBuilder.a((byte) 8);
    messageBuilder.a((byte) 0);
    messageBuilder.a(field.length);
    byte[] offsetBytes = com.a.a.b.d.a(field.offset);
    for (byte b : offsetBytes) {
      messageBuilder.a(b);
    }
    for (byte b: data) {
      messageBuilder.a(b);
    }
    return messageBuilder.a();
  }

}
