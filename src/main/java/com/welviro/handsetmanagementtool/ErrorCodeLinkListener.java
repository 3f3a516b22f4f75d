/*
 * Handles clicks on the error-code button built by MessageDialog.showError. It opens
 * troubleshooting for the code that showError stored last.
 */
package com.welviro.handsetmanagementtool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrorCodeLinkListener implements ActionListener {

    @Override
    public final void actionPerformed(ActionEvent ev) {
        MessageDialog.logger.info("Error code link button clicked.");
        // Reads the static field at click time rather than capturing the code when the listener is
        // created.
        MessageDialog.showErrorCodeHelp(MessageDialog.errorCode);
    }
}
