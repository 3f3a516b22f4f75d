package com.welviro.handsetmanagementtool.message;

import java.util.List;

public interface MessageContent {

    void process(com.a.a.c.a_2 buffer);

    List getData();

    String[] getFieldNames();
}
