/*
 * Abstract base for message content types that gives subclasses one shared logger; its label field
 * starts as null.
 */
package com.welviro.handsetmanagementtool.message;

import org.slf4j.LoggerFactory;

public abstract class BaseMessage implements MessageContent {

    protected static final org.slf4j.Logger logger = LoggerFactory.getLogger(BaseMessage.class);

    private String label = null;

}
