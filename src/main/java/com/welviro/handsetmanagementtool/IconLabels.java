/*
 * Static helpers that load images from the class path into JLabels and apply standard panel
 * borders. All three loaders read the resource through ImageIO relative to this class, log an
 * IOException at info level, and return a label without an icon when no image was read.
 */
package com.welviro.handsetmanagementtool;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class IconLabels {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(IconLabels.class);

    private IconLabels() {
    }

    /**
     * Wraps an etched titled border in 5-pixel left and right padding; the inner empty border adds
     * no space.
     */
    public static void setTitledBorder(final JPanel panel, final String title) {
        panel.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(0, 5, 0, 5),
                        BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(
                                        BorderFactory.createEtchedBorder(),
                                        title),
                                BorderFactory.createEmptyBorder(0, 0, 0, 0))));
    }

    public static void setPaddingBorder(final JPanel panel) {
        panel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    }

    public static JLabel createLabelWithIcon(final String resource, String labelText) {
        Image i = null;
        try {
            // Only IOException is caught; a resource that getResource cannot find gives null,
            // which ImageIO.read rejects with IllegalArgumentException.
            i = ImageIO.read(IconLabels.class.getResource(resource));
        } catch (IOException e) {
            LOG.info("Couldn't create JLabelIcon", e);
        }
        JLabel l = new JLabel(labelText);
        if (i != null) {
            // A width of -1 keeps the aspect ratio, so a 40 by 10 image becomes 80 by 20.
            Image ii = i.getScaledInstance(-1, 20, Image.SCALE_SMOOTH);
            l.setIcon(new ImageIcon(ii));
            l.setHorizontalTextPosition(SwingConstants.RIGHT);
        }

        return l;
    }

    /**
     * Unlike createLabelWithIcon, the label has no text, and when loading fails an empty JLabel is
     * returned.
     */
    public static JLabel createScaledLabel(final String resource, final int heightPixels) {
        Image i = null;

        try {
            i = ImageIO.read(IconLabels.class.getResource(resource));
        } catch (IOException e) {
            LOG.info("Couldn't create JLabelIcon {}, exception {}", resource, e);
        }

        if (i != null) {
            Image ii = i.getScaledInstance(-1, heightPixels, Image.SCALE_SMOOTH);
            return new JLabel(new ImageIcon(ii));
        }

        return new JLabel();
    }

    /**
     * Uses the image at its stored size without scaling.
     */
    public static JLabel createIconLabel(final String resource) {
        BufferedImage i = null;

        try {
            i = ImageIO.read(IconLabels.class.getResource(resource));
        } catch (IOException e) {
            LOG.info("Couldn't create JLabelIcon", e);
        }

        if (i != null) {
            return new JLabel(new ImageIcon(i));
        }

        return new JLabel();
    }
}
