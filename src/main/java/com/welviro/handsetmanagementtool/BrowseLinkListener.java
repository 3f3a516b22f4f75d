/*
 * Opens its URI in the default browser through java.awt.Desktop when clicked.
 */
package com.welviro.handsetmanagementtool;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

final class BrowseLinkListener implements ActionListener {
    private MainFrame owner;
    private URI uri;

    BrowseLinkListener(MainFrame mainFrame, URI targetUri) {
        owner = mainFrame;
        uri = targetUri;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // On platforms without Desktop support, nothing happens and no error is shown.
        if (Desktop.isDesktopSupported()) {
            try {
                // An IOException from the launch is absorbed, so the user sees no feedback either
                // way.
                Desktop.getDesktop().browse(uri);
            } catch (IOException e) {
            }
        }
    }
}
