/*
 * Lists the serial ports in a combo box and keeps one serial session on the chosen port, held in
 * static fields that every caller shares. Both the combo and the port are static, so the combo of
 * the most recently built panel decides which port isConnected opens. A caller opens the port with
 * isConnected, then uses clearBuffers, write and read, and calls close when done. clearBuffers,
 * write and read expect isConnected to have run first, because port is only set there. Failures in
 * writing, clearing and closing are logged rather than thrown, while read passes its timeouts and
 * port errors on to the caller.
 */
package com.welviro.handsetmanagementtool;

import com.welviro.handsetmanagementtool.repeater.ErrorType;
import com.welviro.handsetmanagementtool.repeater.RepeaterSettingsModel;

import java.awt.FlowLayout;
import java.io.ByteArrayOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

/**
 * The comport panel and the session on the chosen port (115200 8N1).
 */
public class HandsetSession {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(HandsetSession.class);
    /**
     * read waits up to this long for the first byte of a reply, then throws
     * SerialPortTimeoutException.
     */
    private static final int REPLY_TIMEOUT_MS = 2000;
    /**
     * A reply counts as complete once no new byte has arrived for this long.
     */
    private static final int QUIET_MS = 50;

    private static JComboBox<String> portList;
    private static SerialPort port;

    public final JPanel panel = new JPanel(new FlowLayout());

    public HandsetSession() {
        IconLabels.setTitledBorder(panel, "Comport:");
        portList = new JComboBox<>();
        final JButton refreshButton = new JButton("Refresh");
        refreshButton.addActionListener(e -> refresh());
        panel.add(portList);
        panel.add(refreshButton);
        refresh();
    }

    /**
     * Replaces the list with the ports found now; when none is found the combo is empty and its
     * selection is null.
     */
    private static void refresh() {
        portList.removeAllItems();
        for (String name : SerialPortList.getPortNames()) {
            portList.addItem(name);
        }
    }

    /**
     * Opens the chosen port when it is closed.
     *
     * @return whether the port is open
     */
    public static boolean isConnected() {
        if (port == null || !port.isOpened()) {
            // String.valueOf of a null selection gives the port name "null".
            port = new SerialPort(String.valueOf(portList.getSelectedItem()));
            try {
                port.openPort();
                port.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            } catch (SerialPortException e) {
                LOG.info("Unable to open {}: {}", port.getPortName(), e.getMessage());
                // After a failed open or setParams, the port is closed if it did get open, the
                // error is shown, and isOpened below gives false.
                close();
                RepeaterSettingsModel.showErrorCode(ErrorType.REPEATER_NOT_FOUND);
            }
        }
        return port.isOpened();
    }

    public static void clearBuffers() {
        try {
            port.purgePort(SerialPort.PURGE_RXCLEAR | SerialPort.PURGE_TXCLEAR);
        } catch (SerialPortException e) {
            LOG.info("Unable to clear buffers: {}", e.getMessage());
        }
    }

    public static void write(byte[] bytes) {
        try {
            port.writeBytes(bytes);
        } catch (SerialPortException e) {
            LOG.info("Unable to write: {}", e.getMessage());
        }
    }

    /**
     * Waits for the reply and gives the bytes received until the line goes quiet.
     */
    public static byte[] read() throws SerialPortException, SerialPortTimeoutException {
        final ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // Blocks until the first byte arrives; a reply sent in two bursts 30 ms apart is still
        // gathered whole, since the first 50 ms pause finds the second burst waiting and the next
        // pause finds nothing.
        reply.writeBytes(port.readBytes(1, REPLY_TIMEOUT_MS));
        while (true) {
            try {
                Thread.sleep(QUIET_MS);
            } catch (InterruptedException e) {
                // On an interrupt the flag is kept set and the bytes received so far are returned.
                Thread.currentThread().interrupt();
                break;
            }
            final int count = port.getInputBufferBytesCount();
            if (count <= 0) {
                break;
            }
            reply.writeBytes(port.readBytes(count));
        }
        return reply.toByteArray();
    }

    public static void close() {
        try {
            if (port != null && port.isOpened()) {
                port.closePort();
            }
        } catch (SerialPortException e) {
            LOG.info("Unable to close: {}", e.getMessage());
        }
    }
}
