/*
 * Stand-in for com.shared.common.util.Toolbar of the maker's shared library, which can't be had:
 * only the members that the repeater tool calls.
 */
package com.shared.common.util;

import io.reactivex.subjects.BehaviorSubject;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.net.URL;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A named bar of buttons, on its left and on its right. */
public final class Toolbar {
    public final JPanel panel = new JPanel(new BorderLayout());
    private final JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public Toolbar(final String name) {
        panel.setName(name);
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.add(left, BorderLayout.WEST);
        panel.add(right, BorderLayout.EAST);
    }

    public void addLeft(final JButton button) {
        left.add(button);
    }

    public void addRight(final JButton button) {
        right.add(button);
    }

    /** A button with the icon found at iconPath on the class path (none when there is none). */
    public static JButton createButton(final String iconPath, final String tooltip) {
        final JButton button = new JButton();
        final URL icon = Toolbar.class.getClassLoader().getResource(iconPath);
        if (icon != null) {
            button.setIcon(new ImageIcon(icon));
        }
        button.setToolTipText(tooltip);
        return button;
    }

    /** The list's item at the index, or null when the index is outside the list. */
    public static Object itemAt(final BehaviorSubject list, final BehaviorSubject index) {
        final List items = (List) list.getValue();
        final int position = (Integer) index.getValue();
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }
}
