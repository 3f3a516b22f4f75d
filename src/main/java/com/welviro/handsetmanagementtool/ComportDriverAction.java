/*
 * Help-menu action that opens a small fixed-size window pointing users to the USB COM driver
 * download and its install guide. Each actionPerformed call builds a fresh frame with two images
 * across the top and a one-column grid of labels and link-styled buttons on the left. Clicks on
 * the two buttons go to separate browse listeners, each given the main frame and the parsed URI.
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

final class ComportDriverAction implements ActionListener {

    /**
     * Supplies the icon URL for the new window and is passed on to both browse listeners.
     */
    private MainFrame frame;

    ComportDriverAction(final MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Comport driver frame
        final JFrame driverFrame = new JFrame("Comport driver");
        driverFrame.setIconImage(new ImageIcon(frame.getIconUrl()).getImage());
        driverFrame.setSize(400, 310);
        // contentPanel is the static panel assigned in the MainFrame constructor, so the window
        // opens centred over the main window.
        driverFrame.setLocationRelativeTo(MainFrame.contentPanel);
        driverFrame.setResizable(false);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JPanel pictures = new JPanel();
        pictures.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        pictures.add(IconLabels.createIconLabel("icons/charger.png"));
        pictures.add(IconLabels.createIconLabel("icons/butterfly_programmer.png"));

        JPanel text = new JPanel(new GridLayout(0, 1, 5, 5));
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JButton linkButton = new JButton();
        // Blue underlined HTML text, together with the styling below (no border, no filled area,
        // no focus ring, hand cursor), makes the button read as a hyperlink.
        linkButton.setText("<HTML><FONT color=\"#000099\"><U>"
                + "http://www.ftdichip.com/Drivers/VCP.htm" + "</U></FONT></HTML>");
        linkButton.setHorizontalAlignment(SwingConstants.LEFT);
        linkButton.setBorderPainted(false);
        linkButton.setOpaque(true);
        linkButton.setBackground(Color.WHITE);
        linkButton.setContentAreaFilled(false);
        linkButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        linkButton.setFocusPainted(false);

        URI driverLink;
        // If the URI fails to parse, the stack trace is printed and the button stays on screen
        // without a tooltip or click listener.
        try {
            driverLink = new URI("http://www.ftdichip.com/Drivers/VCP.htm");
            linkButton.setToolTipText(driverLink.toString());
            linkButton.addActionListener(new BrowseLinkListener(frame, driverLink));
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }

        text.add(new JLabel("USB COM driver can be found at:"));
        text.add(linkButton);
        // GridLayout(0, 1, ...) gives every row the same height, so this blank label adds one
        // empty row between the driver link and the install-guide text.
        text.add(new JLabel(""));

        JButton linkGuideButton = new JButton();
        linkGuideButton.setText("<HTML><FONT color=\"#000099\"><U>"
                + "http://www.ftdichip.com/Documents/InstallGuides.htm" + "</U></FONT></HTML>");
        linkGuideButton.setHorizontalAlignment(SwingConstants.LEFT);
        linkGuideButton.setBorderPainted(false);
        linkGuideButton.setOpaque(true);
        linkGuideButton.setBackground(Color.WHITE);
        linkGuideButton
                .setContentAreaFilled(false);
        linkGuideButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        linkGuideButton.setFocusPainted(false);

        URI driverGuideLink;
        try {
            driverGuideLink = new URI("http://www.ftdichip.com/Documents/InstallGuides.htm");
            linkGuideButton.setToolTipText(driverGuideLink.toString());
            linkGuideButton.addActionListener(
                    new BrowseLinkAltListener(frame, driverGuideLink));
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }

        text.add(
                new JLabel("Instructions for instaling the driver can be found at:"));
        text.add(linkGuideButton);

        // Images go to NORTH and the text grid to WEST, so the grid keeps its preferred width
        // instead of stretching across the 400-pixel frame.
        panel.add(pictures, BorderLayout.NORTH);
        panel.add(text, BorderLayout.WEST);
        driverFrame.add(panel);
        // Earlier windows are neither reused nor disposed here, so every menu click opens another
        // one.
        driverFrame.setVisible(true);
    }

}
