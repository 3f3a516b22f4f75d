/*
 * Opens an About window each time the action fires. It reads the title and two version strings
 * from the manifest attributes of the main window's package, and shows a logo above two label
 * columns. A link-styled button opens the home page through BrowseUriListener. Each click builds a
 * new, independent frame and leaves it visible.
 */
package com.welviro.handsetmanagementtool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

final class AboutActionListener implements ActionListener {

    private MainFrame mainWindow;

    AboutActionListener(MainFrame mainwindow) {
        mainWindow = mainwindow;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        JFrame frame = new JFrame ("About");
        frame.setIconImage(new ImageIcon(mainWindow.getIconUrl()).getImage());

        // These Package attributes come from the JAR manifest and are null when the entries are
        // missing, such as when running from unpacked classes.
        Package myPackage = mainWindow.getClass().getPackage();
        String version = myPackage.getImplementationVersion();
        String revision = myPackage.getSpecificationVersion();
        String name = myPackage.getSpecificationTitle();

        frame.setSize(400,300);
        // Centres the dialog over the main window's content panel rather than the screen.
        frame.setLocationRelativeTo(MainFrame.contentPanel);
        frame.setResizable(false);

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JLabel imageLabel;

        imageLabel = IconLabels.createIconLabel("icons/welviro_logo_279px.png");

        JPanel topLabelPanel = new JPanel(new BorderLayout());
        topLabelPanel.setBorder(
                BorderFactory.createEmptyBorder(10, 10, 10, 10));
        topLabelPanel.add(imageLabel, BorderLayout.NORTH);

        contentPanel.add(topLabelPanel, BorderLayout.NORTH);

        JButton browseButton = new JButton();

        // The HTML text gives the button a hyperlink look, and the setters below remove its
        // border, focus ring and fill so only the underlined text shows.
        browseButton.setText("<HTML><FONT color=\"#000099\"><U>www.vendor.example</U></FONT></HTML>");

        browseButton.setHorizontalAlignment(SwingConstants.LEFT);
        browseButton.setBorderPainted(false);
        browseButton.setOpaque(true);
        browseButton.setBackground(Color.WHITE);
        browseButton.setContentAreaFilled(false);

        browseButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        browseButton.setFocusPainted(false);

        URI uri;
        // The URI constructor throws a checked exception even for a constant string. If it fails,
        // the button still appears but has no tooltip and does nothing when clicked.
        try {
            uri = new URI("http://www.vendor.example");
            browseButton.setToolTipText(uri.toString());
            browseButton.addActionListener(new BrowseUriListener(mainWindow, uri));
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }

        // The left caption grid and the right value grid both use a one-column GridLayout with the
        // same gaps, so row i on the left lines up with row i on the right. Adding or removing a
        // row on one side means doing the same on the other.
        JPanel leftLabel = new JPanel(new GridLayout(0, 1, 5, 5));
        leftLabel.setBorder(BorderFactory.createEmptyBorder(0,10,10,0));
        JLabel newLabel;
        newLabel = new JLabel("Name:  ");
        leftLabel.add(newLabel);
        newLabel = new JLabel("");
        leftLabel.add(newLabel);
        newLabel = new JLabel("Version:  ");
        leftLabel.add(newLabel);
        newLabel = new JLabel("Revision:  ");
        leftLabel.add(newLabel);
        newLabel = new JLabel("");
        leftLabel.add(newLabel);
        newLabel = new JLabel("Home page:  ");
        leftLabel.add(newLabel);

        contentPanel.add(leftLabel, BorderLayout.WEST);

        JPanel rightLabel = new JPanel(new GridLayout(0, 1, 5, 5));
        rightLabel.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
        rightLabel.add(new JLabel(name));
        // Sits beside the blank second caption, so it reads as a continuation of the name line.
        rightLabel.add(new JLabel("for " + mainWindow.manifestInfo.getSupportedHandsets()  + "."));
        rightLabel.add(new JLabel(revision));
        rightLabel.add(new JLabel(version));
        rightLabel.add(new JLabel(""));
        rightLabel.add(browseButton);

        contentPanel.add(rightLabel, BorderLayout.CENTER);

        frame.add(contentPanel);

        frame.setVisible(true);
    }
}
