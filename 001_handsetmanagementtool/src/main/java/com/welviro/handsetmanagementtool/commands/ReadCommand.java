package com.welviro.handsetmanagementtool.commands;

import com.a.a.b.d;
import com.a.a.b.p;
import com.welviro.handsetmanagementtool.protocol.AccessType;
import com.welviro.handsetmanagementtool.protocol.Field;

import java.util.List;

/**
 * A base command for a read from the repeater.
 */
public class ReadCommand extends Command {

    public final Field setting;

    public ReadCommand(Field setting) {
        super(AccessType.READ);
        this.setting = setting;
    }

    @Override
    public final List payload() {
        p pb;
        (pb = new p()).a(this.commandType.getCode());
        pb.a((byte) 8);
        pb.a((byte) 0);
        pb.a(setting.length);
        byte[] offsetBytes;
        int length = (offsetBytes = d.a(setting.offset)).length;
        for (int i = 0; i < length; i++) {
            pb.a(offsetBytes[i]);
        }
        return pb.a();
    }
}
