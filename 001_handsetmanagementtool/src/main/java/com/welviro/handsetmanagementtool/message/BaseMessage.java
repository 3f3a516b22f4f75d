package com.welviro.handsetmanagementtool.message;

import org.c.c_2;

public abstract class BaseMessage implements MessageContent {

    protected static final org.c.b_2 logger = c_2.a(BaseMessage.class);

    private String label = null;

}
