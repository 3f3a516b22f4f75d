package com.welviro.handsetmanagementtool.protocol;

/**
 * Common supertype of ResponseCode and ResponseStatus, carrying only NameValue's code and label.
 */
public interface Response extends NameValue {}
