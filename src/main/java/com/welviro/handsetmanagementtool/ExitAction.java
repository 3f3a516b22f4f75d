/*
 * Action listener that terminates the JVM with status 0 when fired, as by the File menu's Exit
 * item.
 */
package com.welviro.handsetmanagementtool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction implements ActionListener {

    private MainFrame frame;

    ExitAction(final MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        System.exit(0);
    }


}
