/*
 * Offers static helpers for modal dialogs anchored to the main window: info messages, errors with
 * a clickable hex code, error-code troubleshooting from ErrorHelp, and open and save file
 * choosers. Most blocking dialogs are wrapped in showStatus and restoreStatus. These snapshot the
 * main window's progress and status text, show a waiting message while the dialog is up, and put
 * the snapshot back afterwards. The snapshot sits in single static fields, so only one wrapped
 * dialog at a time can be restored correctly. showError also stores its code statically for
 * ErrorCodeLinkListener.
 */
package com.welviro.handsetmanagementtool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MessageDialog extends JDialog {

    /**
     * Package-visible so ErrorCodeLinkListener can log through the same logger.
     */
    static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(MessageDialog.class);

    private static int savedProgress;
    private static int savedMaximum;
    private static String savedMessage;
    /**
     * Set by showError just before its dialog opens and read by ErrorCodeLinkListener when the
     * code button is clicked.
     */
    static int errorCode;

    public static void showInfo(String text) {
        // Passing null selects the default "Waiting for user confirmation..." text.
        showStatus(null);

        logger.info("INFO: " + text);

        JOptionPane.showMessageDialog(MainFrame.contentPanel, text, "Info", JOptionPane.INFORMATION_MESSAGE);

        restoreStatus();
    }

    private static void showStatus(String statusMessage) {
        savedProgress = MainFrame.getProgressValue();
        savedMaximum = MainFrame.getTotalProgress();
        savedMessage = MainFrame.getStatusText();

        if (statusMessage == null) {
            statusMessage = "Waiting for user confirmation...";
        }

        MainFrame.updateStatusProgress(-1, -1, statusMessage);

    }

    private static void restoreStatus() {
        MainFrame.updateStatusProgress(savedProgress, savedMaximum, savedMessage);

    }

    public static void showError(int errorCode, String message) {

        showStatus("Error");

        JPanel errorMessage = new JPanel(new BorderLayout());

        JLabel label;
        // JLabel renders text that starts with <html> as HTML, so each newline becomes a <br> line
        // break. A null message throws a NullPointerException here, before any dialog is shown.
        label = new JLabel("<html>" + message.replaceAll("\n", "<br>") + "</html>");
        errorMessage.add(label, BorderLayout.NORTH);

        // The single-column grid stacks the category line above the error-code row.
        JPanel bottomPanel = new JPanel(new GridLayout(0, 1, 0, 0));
        IconLabels.setPaddingBorder(bottomPanel);

        bottomPanel.add(new JLabel(ErrorHelp.getCategory(errorCode)));

        JPanel errorCodePanel = new JPanel(new BorderLayout());
        errorMessage.add(bottomPanel, BorderLayout.SOUTH);

        errorCodePanel.add(new JLabel("Error code: "), BorderLayout.WEST);

        JButton errorCodeButton;
        // Stored before the button is wired, because the listener reads this static field when
        // clicked rather than taking a copy.
        MessageDialog.errorCode = errorCode;

        errorCodeButton = new JButton();
        // Formats the code as at least four hex digits in upper case: 255 gives "00FF" and 4660
        // gives "1234". A negative code such as -1 gives the eight digits "FFFFFFFF".
        errorCodeButton.setText("<HTML><FONT color=\"#000099\">"
                + String.format("%04x", errorCode).toUpperCase() + "</FONT></HTML>");

        errorCodeButton.setHorizontalAlignment(SwingConstants.LEFT);
        errorCodeButton.setBorderPainted(false);
        errorCodeButton.setOpaque(true);
        errorCodeButton.setContentAreaFilled(false);
        errorCodeButton.setFocusPainted(false);
        errorCodeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        errorCodeButton.setToolTipText("Error code help and troubleshooting.");
        // A click opens the troubleshooting dialog as a second modal dialog while this error
        // dialog is still open.
        errorCodeButton.addActionListener(new ErrorCodeLinkListener());

        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(errorCodeButton, BorderLayout.WEST);
        errorCodePanel.add(buttonPanel, BorderLayout.CENTER);

        bottomPanel.add(errorCodePanel);

        logger.info("ERROR: " + message + "\n"
                + "       " + ErrorHelp.getCategory(errorCode) + "\n"
                + "       Error code: " + String.format("%04x", errorCode).toUpperCase());

        // Blocks until the user closes the dialog, and only then is the saved status restored.
        JOptionPane.showMessageDialog(MainFrame.contentPanel, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);

        restoreStatus();
    }

    public static void showErrorCodeHelp(int errorCode) {
        String errorCodeString = String.format("%04x", errorCode).toUpperCase();
        String errorCodeCategory = ErrorHelp.getCategory(errorCode);

        JTextArea textArea;

        textArea = new JTextArea();
        // Integer division runs before multiplication. A frame width of 800 gives 800/3=266, times
        // 2 is 532. A frame height of 600 gives 600/4=150, times 3 is 450.
        textArea.setSize(new Dimension(MainFrame.frameWidth / 3 * 2, MainFrame.frameHeight / 4 * 3));
        textArea.setEditable(false);
        textArea.setBackground(Color.WHITE);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setMargin(new Insets(5, 5, 5, 5));

        String line = "________________________________________";

        textArea.setText(
                "Error code: " + errorCodeString + "\n" + errorCodeCategory + "\n" + line
                        + "\nTroubleshooting:\n"
                        + ErrorHelp.getTroubleshooting(errorCode) + "\n" + line
        );

        JPanel panel = new JPanel();
        panel.add(new JScrollPane(textArea));

        // A single "Close" option replaces the default buttons. The return value is ignored, and
        // the status bar is not switched for this dialog.
        JOptionPane.showOptionDialog(
                MainFrame.contentPanel, panel,
                "Error code troubleshooting",
                JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE,
                null, new Object[]{"Close"}, null
        );
    }

    /**
     * Each non-"all" entry, in any case, adds an extension filter after the chooser's built-in
     * accept-all filter, which sits at index 0. Without an "all" entry that first filter is
     * removed. Either way, the first remaining filter becomes the active one. With {"csv","xml"}
     * the csv filter is active; with {"all","csv"} all files are shown. An empty array removes the
     * only filter, and the [0] lookup then throws.
     */
    public static File chooseOpenFile(String[] extensionString) {
        int returnValue;
        boolean removeAllFilesString = true;

        JFileChooser fileChooser = new JFileChooser();
        File startDirectory;
        // The chooser starts in the process's working directory.
        startDirectory = new File(System.getProperty("user.dir"));

        fileChooser.setCurrentDirectory(startDirectory);

        for (int i = 0; i < extensionString.length; i++) {
            if (extensionString[i].compareToIgnoreCase("all") == 0) {
                removeAllFilesString = false;
            } else {

                fileChooser.addChoosableFileFilter(
                        new FileNameExtensionFilter(
                                extensionString[i] + " files",
                                extensionString[i]
                        )
                );
            }
        }

        if (removeAllFilesString) {
            fileChooser.removeChoosableFileFilter(fileChooser.getChoosableFileFilters()[0]);
        }

        fileChooser.setFileFilter(fileChooser.getChoosableFileFilters()[0]);

        showStatus("Waiting for file choice...");

        returnValue = fileChooser.showOpenDialog(MainFrame.contentPanel);

        restoreStatus();

        // Cancel or a chooser error returns null, so callers must check for it.
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        } else {
            return null;
        }
    }

    /**
     * Here setFileFilter both adds and selects each filter, so the last non-"all" extension is the
     * active one. With {"csv","xml"} the dialog opens on xml. The accept-all filter at index 0 is
     * removed unless "all" was given.
     */
    public static File chooseSaveFile(String[] extensionString) {

        JFileChooser fileChooser = new JFileChooser();

        File startDirectory;
        startDirectory = null;

        logger.info("startDirectory: " + startDirectory);

        if (startDirectory == null) {
            startDirectory = new File(System.getProperty("user.dir"));
        }
        fileChooser.setCurrentDirectory(startDirectory);

        boolean removeAllFilesString = true;

        for (int i = 0; i < extensionString.length; i++) {
            if (extensionString[i].compareToIgnoreCase("all") == 0) {
                removeAllFilesString = false;
            } else {
                fileChooser.setFileFilter(new FileNameExtensionFilter(
                                extensionString[i] + " files",
                                extensionString[i]
                        )
                );
            }
        }

        if (removeAllFilesString) {
            fileChooser.removeChoosableFileFilter(fileChooser.getChoosableFileFilters()[0]);
        }

        showStatus("Waiting for file choice...");

        int returnValue = fileChooser.showSaveDialog(MainFrame.contentPanel);

        restoreStatus();

        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();

            // The filter the user left selected decides which extension, if any, gets appended.
            FileFilter fileNameExtensionFilter = fileChooser.getFileFilter();

            // The all-files filter has no extension to add
            String[] extensions = fileNameExtensionFilter instanceof FileNameExtensionFilter
                    ? ((FileNameExtensionFilter) fileNameExtensionFilter).getExtensions() : new String[0];
            boolean extensionExistInFileName = false;

            for (int i = 0; i < extensions.length; i++) {
                int fileNameLength = selectedFile.getName().length();
                int extensionStrLenght = extensions[i].length();
                // The name needs at least one more character than the extension so that a "." plus
                // the extension fits. For "data.CSV" with "csv", length 8 gives substring(4, 8) =
                // ".CSV", which matches ignoring case.
                if (fileNameLength >= extensionStrLenght + 1) {
                    String tempString = selectedFile.getName().substring(
                            selectedFile.getName().length() - 1 - extensions[i].length(),
                            selectedFile.getName().length()
                    );

                    if (tempString.compareToIgnoreCase("." + extensions[i]) == 0) {
                        extensionExistInFileName = true;
                    }
                }
            }

            // With no matching suffix, the selected filter's first extension is appended: "data"
            // under the csv filter becomes "data.csv" in the same folder. Under the accept-all
            // filter, extensions is empty and the name is kept.
            if (extensionExistInFileName == false && extensions.length > 0) {
                selectedFile = new File(selectedFile.getAbsolutePath() + "." + extensions[0]);
            }

            return selectedFile;
        } else {
            return null;
        }
    }

}
