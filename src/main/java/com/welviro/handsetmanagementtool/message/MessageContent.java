/*
 * Requires handling a read result and exposing data and field names.
 */
package com.welviro.handsetmanagementtool.message;

import java.util.List;

public interface MessageContent {

    void handleResponse(com.shared.common.io.ReadResult response);

    List getData();

    String[] getFieldNames();
}
