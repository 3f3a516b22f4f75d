/*
 * Builds a Swing panel for choosing a serial port and holds one shared static SerialPort that the
 * other static methods read and write through. Refresh opens each listed port briefly, marks those
 * whose CTS, DSR, RING and RLSD lines are all low, and selects the first marked entry. openComport
 * opens the selected port at 115200 8N1, sends a model-number request and guesses the handset from
 * the reply, closing the port again when no model is recognised. Outgoing packets come from
 * buildPacket and go out through sendPacket; readPacketFromCom rebuilds a reply from polled bytes
 * and checks its checksum. Most static methods dereference serialPort or the widgets made by the
 * constructor, so the constructor must run before them, and the open and close methods keep the
 * buttons and list enabled only while the port is free.
 */
package fenralix;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import fenralix.Handsets.Model;
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

public class ComSettings
{
	private static final boolean DEBUG = false;
	private static final boolean DEBUGwrite = false;
	/**
	 * When true, writeBytesToCom and readPacketFromCom time themselves with Debug.timerStart and
	 * Debug.timerCheck.
	 */
	private static final boolean BENCHMARK = true;
	private static long timeStart;
	private static long timeStop;
	private JPanel panelComSettings = new JPanel();
	/**
	 * Entries are port names, possibly with possibleWelviroDeviceString appended; getComSelected
	 * strips that suffix before the name is used to open a port.
	 */
	static JComboBox<String> comPortList;
	private static JButton buttonComRefresh, buttonComRelease, buttonComTest;
	private static JLabel labelComTestOK;
	private static JLabel labelComTestQuestionmark;
	/**
	 * One flag per scanned port, in the same order as the names from SerialPortList, filled by the
	 * Refresh handler.
	 */
	private static boolean[] newCharger;
	/**
	 * Replaced by a new SerialPort on every open and on every port probed by Refresh, so a
	 * reference taken earlier may no longer be the port in use.
	 */
	static SerialPort serialPort;
	private static final String possibleWelviroDeviceString = " (Possible Welviro Device)";
	/**
	 * Index checked for zero by validatePacket; in the five-byte-header layout used by buildPacket
	 * and readPacketFromCom the payload starts at index 5, so this is the second payload byte.
	 */
	public static final int OFFSETTOPAYLOAD = 6;
	
	public ComSettings()
	{		
		FlowLayout newFlowLayout = new FlowLayout();
		newFlowLayout.setHgap(0);
		panelComSettings.setLayout(newFlowLayout);

		// Gives serialPort an unopened object before the first Refresh, so isOpened checks in the
		// static methods have something to call.
		serialPort = new SerialPort("");

		// Both icons are added to the panel; setComTest shows exactly one of them at a time.
		labelComTestQuestionmark = Gui.createJLabelIcon("/icons/questionmark_blue.png");
		panelComSettings.add(labelComTestQuestionmark);

		labelComTestOK = Gui.createJLabelIcon("/icons/ok.png");
		panelComSettings.add(labelComTestOK);

		buttonComTest = new JButton("Test");
		buttonComTest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// openComport already detects the handset and shows the OK icon; the port is
				// closed afterwards so it is free again, while the icon stays.
				if(openComport())
				{
					MessageDialog.info("Comport OK.\nDetected handset: " + Handsets.getSelectedHandsetName());
					closeComport();
				}
				else
				{
					// openComport has already closed the port and shown an error by this point, so
					// only the icon is reset.
					setComTest(false); // Failed test.
				}
			}
		});
		panelComSettings.add(buttonComTest);

		comPortList = new JComboBox<String>();
		comPortList.addActionListener(new ActionListener() { // This makes GUI behave nicer.
			@Override
			public void actionPerformed(ActionEvent e) {
				// Any selection change resets the icon and frees the port, so a test result never
				// applies to a different port.
				setComTest(false); // In case a different comport is chosen.
				closeComport();
			}
		});

		Gui.setPanelBorder(panelComSettings, 0, 5, 0, 5, 0, 0, 0, 0, "Comport:");
		panelComSettings.add(comPortList);

		buttonComRefresh = new JButton("Refresh");
		buttonComRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				setComTest(false);

				// Clear and set comport list drop down menu.
				comPortList.removeAllItems();
				String[] comPortNames = SerialPortList.getPortNames();

				// Sized to the port count so newCharger[i] lines up with comPortNames[i].
				newCharger = new boolean[comPortNames.length];

				for (int i = 0; i < comPortNames.length; i++) {
					// Look for possible Welviro device (based on status of CTS, DSR, RING and RLSD lines) and mark it on the list.
				    serialPort = new SerialPort(comPortNames[i]);
					try {
						serialPort.openPort();
						// All four modem-status lines reading low is the sign used to mark a port
						// as a likely device.
						if( !serialPort.isCTS() && !serialPort.isDSR() && !serialPort.isRING() && !serialPort.isRLSD())
						{
							comPortNames[i] = comPortNames[i].concat(possibleWelviroDeviceString);
						}
						// Has to run while the port is open, because isNewCharger toggles DTR on
						// it.
						newCharger[i] = isNewCharger();
						serialPort.closePort();
					} catch (SerialPortException e) {
						e.printStackTrace();
						closeComport();
					}

					comPortList.addItem(comPortNames[i]);
					// Mark possible Welviro device in drop down menu.
					for(int cc = 0; cc < comPortList.getItemCount(); cc++)
					{
						// The list is rescanned after every addition, so the final selection is
						// the earliest marked entry, or the combo box's default choice when none
						// is marked.
						if(comPortList.getItemAt(cc).toString().contains(possibleWelviroDeviceString))
						{
							comPortList.setSelectedIndex(cc);
							break; // One is enough.
						}
					}
				}
			}
		});
		panelComSettings.add(buttonComRefresh);

		buttonComRelease = new JButton("Release");
		buttonComRelease.setEnabled(false); // Only enabled when comport is in use.
		buttonComRelease.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				closeComport();
			}
		});
		panelComSettings.add(buttonComRelease);

		// Initialise comport list.
		buttonComRefresh.doClick();
	}

	public JPanel getJPanel()
	{
		return panelComSettings;
	}

	/**
	 * Drives DTR high then low and reads DSR after each; a new charger is reported only when DSR
	 * is low with DTR high and high with DTR low, and any other pair, such as both low, gives
	 * false. The port must already be open, and DTR is left low.
	 */
	private boolean isNewCharger()
	{
		try {
			serialPort.setDTR(true);
			boolean set = serialPort.isDSR();
			serialPort.setDTR(false);
			boolean clear = serialPort.isDSR();
			
			if(set==false && clear==true)
			{
				return true; // New charger.
			}
			
			return false; // Old charger.
		} catch (SerialPortException e1) {
			e1.printStackTrace();
			MessageDialog.error(ErrorCode.ComportError.SETTINGS, "Unable to configure comport.");
			return false;
		}
	}

	/**
	 * DTR is set before RTS, so when setting RTS fails DTR keeps its new value; failures show an
	 * error and return false.
	 */
	public static boolean setDTRandRTS(boolean valueDTR, boolean valueRTS)
	{
		try {
			serialPort.setDTR(valueDTR);
			serialPort.setRTS(valueRTS);
			return true;
		} catch (SerialPortException e1) {
			e1.printStackTrace();
			MessageDialog.error(ErrorCode.ComportError.SETTINGS, "Unable to configure comport.");
			return false;
		}
	}
	
	public static void setComTest(boolean test)
	{
		if(test)
		{
			labelComTestQuestionmark.setVisible(false);
			labelComTestOK.setVisible(true);
		}
		else
		{
			labelComTestQuestionmark.setVisible(true);
			labelComTestOK.setVisible(false);
		}
	}
	
	/**
	 * With an empty list the returned text is then passed to new SerialPort by both openComport
	 * overloads as if it were a port name.
	 */
	public static String getComSelected()
	{
		if(comPortList.getItemCount() < 1)
		{
			return "No Comport Selected";
		}
		else
		{
			return (comPortList.getSelectedItem().toString().replace(possibleWelviroDeviceString, ""));
		}
	}
	
	/**
	 * Needs an open port; sends a model-number request and decides from the reply: an exact echo
	 * of the request means Model.Butterfly, otherwise a model string is cut out of the reply and
	 * looked up with Handsets.getHandsetModel, and a short, empty or failed reply gives
	 * Model.UNKNOWN.
	 */
	public static Model guessHandsetConnected()
	{
		if(serialPort.isOpened())
		{
			// Resets the selection first so every early return leaves Model.UNKNOWN selected.
			Handsets.setSelectedHandset(Model.UNKNOWN); // Just in case.

			// First look for Butterfly.
			byte[] comBuffer = null;
			byte[] packet = buildPacket(Code.Task.SERIELPORTTASK, new byte[]{Code.SerType.SER_GET_MODEL_NUMBER}); // Create packet.
			try {
				// Discards stale input so old bytes are not taken as part of the reply.
				clearReadBuffer();
				serialPort.writeBytes(packet);
				// Waits at most 100 ms for 12 bytes; a shorter reply lands in the timeout branch
				// below.
				comBuffer = serialPort.readBytes(12, 100);
			} catch (SerialPortException e) {
				return Model.UNKNOWN;
			} catch (SerialPortTimeoutException e1) {
				try {
					// After a timeout, takes whatever has arrived so far; a null result ends with
					// Model.UNKNOWN.
					comBuffer = serialPort.readBytes();
				} catch (SerialPortException e) {
					e.printStackTrace();
				}
				if(comBuffer == null)
				{
					return Model.UNKNOWN;
				}
			}

			if((comBuffer == null) || (comBuffer.length == 0))
			{
				return Model.UNKNOWN;
			}
			else
			{
				// If echo is enabled in Butterfly, the Butterfly will echo all request bytes.
				boolean butterfly = comBuffer.length >= packet.length;
				for(int ii = 0; ii < comBuffer.length && ii < packet.length; ii++) // Assuming the whole packet has been correctly echoed if echo is enabled in handset.
				{
					if(comBuffer[ii] != packet[ii])
					{
						butterfly = false;
						break;
					}
				}
				if(butterfly)
				{
					return Model.Butterfly;
				}
				else if(comBuffer.length >= packet.length)
				{
					// Try for Model Number from Welviro handset. Assume SASTAR-6 packet response to avoid unorganised comport issues.
					String modelNumberString = "";
					for(int jj = 0; jj < comBuffer.length; jj++)
					{
						// Requires at least ten bytes from the match onward; the loop keeps going
						// after a match, so the last header found in the buffer decides the
						// string.
						if(((jj+9) < comBuffer.length) && (comBuffer[jj] == (byte)0xFF) && (comBuffer[jj+1] == (byte)0xFE) && (comBuffer[jj+2] == (byte)0x4D))
						{
							try {
								// The Model Number part of the SASTAR-6 model response.
								modelNumberString = new String(Arrays.copyOfRange(comBuffer, jj+7, comBuffer.length-1), "ISO-8859-1");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
					return Handsets.getHandsetModel(modelNumberString);
				}
				else
				{
					return Model.UNKNOWN;
				}
			}
		}
		else
		{
			return Model.UNKNOWN; // Comport not opened.
		}
	}
	
	/**
	 * Widgets are disabled right after openPort, before setParams, so a later failure goes through
	 * closeComport, which re-enables them once the port is closed. After a successful guess only
	 * Model.Butterfly gets DTR high and RTS low; other recognised models keep the port defaults.
	 */
	public static boolean openComport()
	{
        // Initialise object with port name
        serialPort = new SerialPort(getComSelected());
        try {
        	// Open serial port
        	serialPort.openPort();
        	buttonComRelease.setEnabled(true); // Only enabled when comport is in use.
    		buttonComRefresh.setEnabled(false);
    		buttonComTest.setEnabled(false);
    		comPortList.setEnabled(false);

            //Set parameters
            serialPort.setParams(SerialPort.BAUDRATE_115200, 
                                 SerialPort.DATABITS_8,
                                 SerialPort.STOPBITS_1,
                                 SerialPort.PARITY_NONE);
        }
        catch (SerialPortException ex) {
            closeComport();
        	System.out.println(ex);
            MessageDialog.error(ErrorCode.ComportError.OPEN, "Unable to open comport \"" + serialPort.getPortName() + "\".");
            return false;
        }

        // The guessed model is stored before the branches read it back through
        // Handsets.getSelectedHandset.
        Handsets.setSelectedHandset(guessHandsetConnected()); // Guess which handset is connected.
        if(Handsets.getSelectedHandset() == Model.Butterfly)
        {
        	setDTRandRTS(true, false); // Set needed params of the comport.
        }
        else if(Handsets.getSelectedHandset() == Model.UNKNOWN)
        {
        	setComTest(false);
    		closeComport();
    		MessageDialog.error(ErrorCode.ComportError.HANDSET_DETECTION, "Unable to detect connected handset.");
	        return false;
        }
        // Only reached with a recognised model, so the OK icon means a handset answered.
        setComTest(true);
        return serialPort.isOpened();
	}
	
	/**
	 * Opens with caller-chosen parameters and does no handset detection and no icon change; on
	 * failure it falls through, and the isOpened result after closeComport reports whether the
	 * port is in use.
	 */
	public static boolean openComport(int baudRate, int dataBits, int stopBits, int parity)
	{
        // Initialise object with port name
        serialPort = new SerialPort(getComSelected());
        try {
        	// Open serial port
        	serialPort.openPort();
            //Set parameters
            serialPort.setParams(baudRate, 
                                 dataBits,
                                 stopBits,
                                 parity);
        }
        catch (SerialPortException ex) {
        	System.out.println(ex);
            closeComport();
            MessageDialog.error(ErrorCode.ComportError.OPEN, "Unable to open comport \"" + serialPort.getPortName() + "\".");
        }
        
        if(serialPort.isOpened())
        {
	        buttonComRelease.setEnabled(true); // Only enabled when comport is in use.
			buttonComRefresh.setEnabled(false);
			buttonComTest.setEnabled(false);
			comPortList.setEnabled(false);
        }
        
        return serialPort.isOpened();
	}
		
	/**
	 * Retries closePort every 10 ms while the port reports open; the counter rises by 10 per
	 * attempt, so waitTimems of 100 allows at most 10 attempts and zero or less allows none.
	 * Widgets are re-enabled and true returned only once the port is closed.
	 */
	public static boolean closeComportWait(int waitTimems) // Long delay version.
	{
		int CC = waitTimems, loopTimems = 10;
		for(int cc = 0; (serialPort.isOpened() && (cc < CC)); cc = cc + loopTimems)
		{
			try {
				serialPort.closePort();
			} catch (SerialPortException ex) {
				System.out.println(ex);
			}
			if(serialPort.isOpened() == false)
			{
				break;
			}
			else
			{
				try {
					TimeUnit.MILLISECONDS.sleep(loopTimems);
				} catch (InterruptedException ex) {
					System.out.println(ex);
				}
			}
		}

		if(serialPort.isOpened() == false)
		{
			buttonComRelease.setEnabled(false);
			buttonComRefresh.setEnabled(true);
			buttonComTest.setEnabled(true);
			comPortList.setEnabled(true);
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Makes a single close attempt and re-enables the widgets only if the port then reports
	 * closed.
	 */
	public static void closeComport() // Non-blocking version.
	{
		if(serialPort.isOpened())
		{
			try {
				serialPort.closePort();
			} catch (SerialPortException ex) {
				System.out.println(ex);
			}
		}

		if(serialPort.isOpened() == false)
		{
			buttonComRelease.setEnabled(false);
			buttonComRefresh.setEnabled(true);
	    	buttonComTest.setEnabled(true);
			comPortList.setEnabled(true);
		}
	}

	/**
	 * Reads exactly the count buffered at the moment of the call and drops it; bytes arriving
	 * after the count is taken remain for the next read.
	 */
	public static void clearReadBuffer()
	{
		if(serialPort.isOpened())
		{
			try {
				if(serialPort.getInputBufferBytesCount() >= 0)
				{
					byte[] comBuffer = new byte[serialPort.getInputBufferBytesCount()];
					comBuffer = serialPort.readBytes(comBuffer.length, 2000);
				}
			} catch (SerialPortException | SerialPortTimeoutException ex) {
				System.out.println(ex);
			}
		}
	}

	/**
	 * Returns false both when the write throws and when the port is closed, since the final
	 * isOpened check covers the second case.
	 */
	public static boolean writeByteToCom(byte data)
	{
		if(serialPort.isOpened())
		{
			try {
				serialPort.writeBytes(new byte[]{data});
			} catch (SerialPortException ex) {
				System.out.println(ex);
				return false;
			}
		}
		return serialPort.isOpened(); // Nothing is sent on a closed port.
	}
	
	public static boolean writeBytesToCom(byte[] data)
	{
		if(BENCHMARK) Debug.timerStart();
		if(serialPort.isOpened())
		{
			try {
				serialPort.writeBytes(data);
			} catch (SerialPortException ex) {
				System.out.println(ex);
				return false;
			}
		}
		if(BENCHMARK) Debug.timerCheck("writeBytesToCom");
		return serialPort.isOpened(); // Nothing is sent on a closed port.
	}
	
	/**
	 * Reads and drops length echoed bytes in reads of up to 100 ms each. The counter rises by 100
	 * per pass and returns to 0 whenever bytes arrive, so about 100 empty passes in a row, roughly
	 * 10 s without input, end the loop. True only when every byte was removed; a closed port with
	 * length above zero gives false, and length 0 gives true at once.
	 */
	public static boolean removeHWLoopBackBytes(int length) // Blocking version
	{
		boolean DEBUGremoveHWloopBackBytes = false;
		if(serialPort.isOpened())
		{		
			int cc = 0, CC = 10000, comWaitms = 100; // 10 sec
			byte[] tmp = {};
			while((length > 0) && (cc < CC))
			{
				if(DEBUGremoveHWloopBackBytes) System.out.println(length + " bytes left to be removed.");
				try {
					// A read that times out throws, leaving length unchanged and counting as an
					// empty pass.
					tmp = serialPort.readBytes(length, comWaitms);
					length = length - tmp.length;
					if(tmp == null || tmp.length == 0)
					{
						// No input.
					}
					else
					{
						cc = 0; // Reset count only on success.
					}
					if(DEBUGremoveHWloopBackBytes)
					{
						System.out.print("Removing bytes: ");
						for(int ii = 0; ii < tmp.length; ii++)
						{
							System.out.print(String.format("0x%02x ", tmp[ii]));
						}
						System.out.print("\n");
					}
				} catch (SerialPortException e) {
					e.printStackTrace();
				} catch (SerialPortTimeoutException e1) {
				}
				cc = cc + comWaitms;
				// A user abort ends the wait immediately with false, whatever is left to read.
				if(HandsetManagementTool.currentTask == HandsetManagementTool.Task.Abort) return false;
			}
		}
		if(length == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Null or empty gives false; otherwise at least 8 bytes with zero at OFFSETTOPAYLOAD are
	 * needed, e.g. 8 bytes with byte 6 equal to 0 gives true, and any 7-byte array gives false.
	 */
	public static boolean validatePacket(byte[] packet)
	{
		if((packet == null) || (packet.length == 0))
		{
			return false;
		}
		if(packet.length > (7) && (packet[OFFSETTOPAYLOAD] == 0)) // Has to minimum be of this length. Needed if handset does not support task.
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns a one-byte array, or null when nothing arrives within 1 s or the read fails.
	 */
	public static byte[] readByteFromCom()
	{
		byte[] byteArray = null;
		try {
			byteArray = serialPort.readBytes(1, 1000);
		} catch (SerialPortException e) {
			e.printStackTrace();
		} catch (SerialPortTimeoutException e) {
		}
		return byteArray;
	}
	
	/**
	 * Polls every 5 ms in two phases: first until a header shows up in the bytes gathered so far,
	 * then until the whole payload and trailing bytes are copied. serType chooses the layout: FF
	 * FE 4D, task, length with payload at 5, or 4D, one byte, length with payload at 3. The
	 * counter resets whenever bytes arrive, so the timeout measures silence, not total time.
	 * Returns the packet only when complete with a matching checksum, else an empty array.
	 */
	public static byte[] readPacketFromCom(int timeout, boolean serType) // Blocking version
	{
		boolean DEBUGextra = false;
		if(BENCHMARK) Debug.timerStart();

		byte[] comByteBuffer = null;
		byte[] packetByteBuffer = new byte[0];
		ArrayList<Byte> comArrayListByteBuffer = new ArrayList<Byte>(0);
		boolean headerReceived = false;
		boolean packetReceived = false;
		int sleepTime = 5;
		int CC = 400;
		// Timeout is in milliseconds: 1000 gives 200 silent rounds, -1 keeps 400 (about 2 s), and
		// any value from 0 to 4 gives 0 rounds, so nothing is read.
		if(timeout != -1) CC = timeout/sleepTime;
		int payloadOffset;
		if(serType)
			payloadOffset = 5; // Expected start of payload part of response (when new packet structure is used).
		else
			payloadOffset = 3; // Expected start of payload part of response (when old packet structure is used).

		if(serialPort.isOpened())
		{
			try {
				int cc = 0, headerOffset = 0;
				while((headerReceived == false) && (cc < CC))
				{
					comByteBuffer = new byte[serialPort.getInputBufferBytesCount()]; // Create new array the exact size of whats in com buffer.
					if(DEBUGextra) System.out.print(comByteBuffer.length + " ");
					// Asks for exactly the count just measured, so the 2000 ms wait applies only
					// if the buffer shrinks in between.
					comByteBuffer = serialPort.readBytes(comByteBuffer.length, 2000); // Read exactly amount of bytes from com buffer.
					
					if(comByteBuffer.length != 0) // Received something!
					{
						cc = 0;
					}
	
					for(int aa = 0; aa < comByteBuffer.length; aa++)
					{
						comArrayListByteBuffer.add(comByteBuffer[aa]);
					}
					
					if(DEBUGextra)
					{
						System.out.print("Array Buffer: ");
						for(int ii = 0; ii < comArrayListByteBuffer.size(); ii++)
						{
							System.out.print(String.format("%02x ", comArrayListByteBuffer.get(ii)));
						}
						System.out.print("\n");
						if((comByteBuffer != null) && (comByteBuffer.length > 0))
						{
							try {
								System.out.println(new String(Arrays.copyOfRange(comByteBuffer, 0, comByteBuffer.length-1), "ISO-8859-1"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
					// The whole gathered list is rescanned from its start each round, and the
					// first header found wins.
					for(int ss = 0; ss < comArrayListByteBuffer.size(); ss++)
					{
						if(serType)
						{
							if(((ss+4) < comArrayListByteBuffer.size()) && (comArrayListByteBuffer.get(ss) == (byte)0xFF) && (comArrayListByteBuffer.get(ss+1) == (byte)0xFE) && (comArrayListByteBuffer.get(ss+2) == (byte)0x4D))
							{
								// New layout: length byte plus 6, i.e. 5 header bytes, the payload
								// and one checksum byte; a length of 3 gives 9 bytes.
								packetByteBuffer = new byte[Type.signedByte2UnsignedInt(comArrayListByteBuffer.get(ss+payloadOffset-1))+6];
								packetByteBuffer[0] = comArrayListByteBuffer.get(ss);
								packetByteBuffer[1] = comArrayListByteBuffer.get(ss+1);
								packetByteBuffer[2] = comArrayListByteBuffer.get(ss+2);
								packetByteBuffer[3] = comArrayListByteBuffer.get(ss+3);
								packetByteBuffer[4] = comArrayListByteBuffer.get(ss+4);
								headerReceived = true;
	
								if(DEBUGextra) System.out.println("Header received!");
								// Points at the first payload byte in the gathered list, where the
								// copy phase starts.
								headerOffset = ss+payloadOffset;
								break;
							}
						}	
						else // Old packet structure.
						{
							if(((ss+2) < comArrayListByteBuffer.size()) && (comArrayListByteBuffer.get(ss) == (byte)0x4D))
							{
								// Old layout: length byte plus 5, i.e. 3 header bytes, the payload
								// and two trailing bytes, matching the extra byte added to
								// packetLength below.
								packetByteBuffer = new byte[Type.signedByte2UnsignedInt(comArrayListByteBuffer.get(ss+payloadOffset-1))+5];
								packetByteBuffer[0] = comArrayListByteBuffer.get(ss);
								packetByteBuffer[1] = comArrayListByteBuffer.get(ss+1);
								packetByteBuffer[2] = comArrayListByteBuffer.get(ss+2);
								headerReceived = true;
	
								if(DEBUGextra) System.out.println("Header received!");
								headerOffset = ss+payloadOffset;
								break;
							}
						}
					}
					if(headerReceived == true)
					{
						break;
					}

					try {
						TimeUnit.MILLISECONDS.sleep(sleepTime);
					} catch (InterruptedException ex) {
						System.out.println(ex);
					}
					cc++;
				}

				if(headerReceived)
				{
					int packetLength = Type.signedByte2UnsignedInt(packetByteBuffer[payloadOffset-1]); // -1 as Java indexing starts at zero, though my logical indexing starts 1.
					if( !serType) packetLength = packetLength+1; // Allow for one byte CRC checksum added to old packet structure.
					
					cc = 0;
					int pp = 0;
					// pp counts bytes copied after the header, and copying resumes at headerOffset
					// plus pp, so bytes already copied are not copied twice.
					while((pp != (packetLength + 1)) && (cc < CC)) // Keep reading data from com buffer until full packet received.
					{
						// Anything in remaining part of buffer?
						for(int ss = (headerOffset+pp); ss < comArrayListByteBuffer.size(); ss++)
						{
							packetByteBuffer[pp + payloadOffset] = comArrayListByteBuffer.get(ss);
							pp++;
							if(pp == (packetLength + 1))
							{
								packetReceived = true;
								if(DEBUGextra) System.out.println("Packet fully received!");
								break;
							}
						}
						if(packetReceived == true)
						{
							break;
						}
						
						comByteBuffer = new byte[serialPort.getInputBufferBytesCount()]; // Create new array the exact size of whats in com buffer.
						if(DEBUGextra) System.out.print(comByteBuffer.length + " ");
						comByteBuffer = serialPort.readBytes(comByteBuffer.length, 2000); // Read exactly amount of bytes from com buffer.
						
						if(comByteBuffer.length != 0) // Received something!
						{
							cc = 0;
						}
						
						for(int aa = 0; aa < comByteBuffer.length; aa++)
						{
							comArrayListByteBuffer.add(comByteBuffer[aa]);
						}
						if(DEBUGextra)
						{
							System.out.println("Array Buffer: ");
							for(int ii = 0; ii < comArrayListByteBuffer.size(); ii++)
							{
								System.out.print(String.format("%02x ", comArrayListByteBuffer.get(ii)));
							}
							System.out.print("\n");
						}

						try {
							TimeUnit.MILLISECONDS.sleep(sleepTime);
						} catch (InterruptedException ex) {
							System.out.println(ex);
						}
						cc++;
					}
				}
			} catch (SerialPortException ex) {
				System.out.println(ex);
			} catch (SerialPortTimeoutException ex) {
				System.out.println(ex); 
			}
		}
		if(BENCHMARK) Debug.timerCheck("readPacketFromCom: Packet received!");

		// An empty array means no header was ever seen, including when the port was closed.
		if(packetByteBuffer.length == 0)
		{
			MessageDialog.error(ErrorCode.ComportError.HANDSET_NORESPONSE, "No response from handset through comport \"" + serialPort.getPortName() + "\".");
		}
		// The last byte must equal calcCRC over the bytes from payloadOffset up to but not
		// including it; with payload 10 20 in the new layout the final byte must be 30.
		if(	(packetReceived)
			&&
			(packetByteBuffer[packetByteBuffer.length-1] == calcCRC(Arrays.copyOfRange(packetByteBuffer, payloadOffset, packetByteBuffer.length-1)))
			)
		{
			return packetByteBuffer;
		}
		else
		{
			return new byte[0];
		}
	}

	/**
	 * Polls up to 5 times at 100 ms for buffered bytes, then reads the count last seen; if none
	 * arrived it reads zero bytes, shows the no-response error and returns an empty array. Returns
	 * null when the port is closed.
	 */
	public static byte[] readBytesFromCom()// Blocking version
	{
		byte[] comBuffer = null;

		if(serialPort.isOpened())
		{
			try {
				comBuffer = new byte[serialPort.getInputBufferBytesCount()]; // Create new array the exact size of whats in com buffer.
				int cc = 0;
				while((comBuffer.length == 0) && (cc < 5))
				{
					try {
						TimeUnit.MILLISECONDS.sleep(100);
					} catch (InterruptedException ex) {
						System.out.println(ex);
					}					
					comBuffer = new byte[serialPort.getInputBufferBytesCount()]; // Create new array the exact size of whats in com buffer.
					cc++;
				}
				comBuffer = serialPort.readBytes(comBuffer.length, 2000); // Read exactly amount of bytes from com buffer.
			} catch (SerialPortException ex) {
				System.out.println(ex);
			} catch (SerialPortTimeoutException ex) {
				System.out.println(ex); 
			}
			if(comBuffer.length == 0)
			{
				MessageDialog.error(ErrorCode.ComportError.HANDSET_NORESPONSE, "No response from handset through comport \"" + serialPort.getPortName() + "\".");
			}
		}
		return comBuffer;
	}
	
	/**
	 * Scans for FF FE 4D and fills an array of 5 header bytes, the length byte's worth of payload
	 * and one trailing byte. packetLength starts at -6, so before a header the test 0 <= -1 fails
	 * and leading bytes are skipped. A header pattern met before completion starts a new packet; a
	 * buffer that ends early leaves zero bytes at the end, and no header gives an empty array.
	 */
	private static byte[] findAndDecodePacket(byte[] inputBuffer)
	{
		byte[] packetBuffer = {};
		int packetSize;
		int packetLength = (5 + 1)*-1;
		int packetDataSize = 0;
		for(int ii = 0; ii < inputBuffer.length; ii++)
		{
			if(((ii+4) < inputBuffer.length) && (inputBuffer[ii] == (byte)0xFF) && (inputBuffer[ii+1] == (byte)0xFE) && (inputBuffer[ii+2] == (byte)0x4D))
			{
				packetSize = Type.signedByte2UnsignedInt(inputBuffer[ii+4]);
				packetBuffer = new byte[5+packetSize+1];
				packetBuffer[0] = inputBuffer[ii];
				packetBuffer[1] = inputBuffer[ii+1];
				packetBuffer[2] = inputBuffer[ii+2];
				packetBuffer[3] = inputBuffer[ii+3];
				packetBuffer[4] = inputBuffer[ii+4];
				ii = ii + 4;
				packetDataSize = 4; // 5 bytes are transfered in packet buffer.
				packetLength = packetSize;
			}
			else
			{
				// After a header with length 2, bytes go into indexes 5 to 7 and the loop stops
				// when packetDataSize reaches 7, the last index of the 8-byte array.
				if(packetDataSize <= (packetLength + 1 + 4))
				{
					packetDataSize++;
					packetBuffer[packetDataSize] = inputBuffer[ii];
				}
			}
			if(packetDataSize == (packetLength + 1 + 4))
			{
				break;
			}
		}
		return packetBuffer;
	}
	
	/**
	 * Same scan for the layout that begins with 4D and has the length at index 2; the array is
	 * length plus 5 bytes, and the starting value -5 keeps bytes before the first 4D from being
	 * stored.
	 */
	private static byte[] findAndDecodeTestPacket(byte[] inputBuffer)
	{
		byte[] packetBuffer = {};
		int packetSize;
		int packetLength = (4 + 1)*-1;
		int packetDataSize = 0;
		for(int ii = 0; ii < inputBuffer.length; ii++)
		{
			if(((ii+2) < inputBuffer.length) && (inputBuffer[ii] == (byte)0x4D))
			{
				packetSize = Type.signedByte2UnsignedInt(inputBuffer[ii+2]);
				packetBuffer = new byte[4+packetSize+1];
				packetBuffer[0] = inputBuffer[ii];
				packetBuffer[1] = inputBuffer[ii+1];
				packetBuffer[2] = inputBuffer[ii+2];
				ii = ii + 2;
				packetDataSize = 2; // 3 bytes are transfered in packet buffer.
				packetLength = packetSize;
			}
			else
			{
				if(packetDataSize <= (packetLength + 1 + 3))
				{
					packetDataSize++;
					packetBuffer[packetDataSize] = inputBuffer[ii];
				}
			}
			if(packetDataSize == (packetLength + 1 + 3))
			{
				break;
			}
		}
		return packetBuffer;
	}
	
	/**
	 * Sum of the bytes wrapped to 8 bits, e.g. F0 + 20 gives 10; an empty array gives 0.
	 */
	private static byte calcCRC(byte[] data)
	{
		byte crc = 0;
		for(int ii = 0; ii < data.length; ii++)
		{
			crc = (byte) ((crc) + data[ii]);
		}
		return crc;
	}
	
	/**
	 * For Model.Butterfly the handset echoes what is sent, so the same number of bytes is read
	 * back and dropped before any reply is read; a failed drain returns false, otherwise the write
	 * result is returned.
	 */
	public static boolean sendPacket(byte[] packet)
	{
		boolean result = writeBytesToCom(packet);
		if(Handsets.getSelectedHandset() == Model.Butterfly)
		{		
			if(removeHWLoopBackBytes(packet.length) == false)
			{
				return false;
			}
		}
		return result;
	}
	
	public static boolean buildAndSendPacket(byte Task, byte[] payload)
	{
		byte[] newPacket = ComSettings.buildPacket(Task, payload);
		
		return sendPacket(newPacket);
	}
	
	/**
	 * Layout is FF FF 4D, task, payload length, payload, checksum over the payload only; task 05
	 * with payload 01 02 gives FF FF 4D 05 02 01 02 03. The length byte is cast from the payload
	 * length, so lengths above 255 wrap.
	 */
	public static byte[] buildPacket(byte task, byte[] payload)
	{
		byte[] newPacket = new byte[5+payload.length+1];
		newPacket[0] = (byte)0xFF;
		newPacket[1] = (byte)0xFF;
		newPacket[2] = (byte)0x4D;
		newPacket[3] = task;
		newPacket[4] = (byte)payload.length;
		for(int ii = 0; ii < payload.length; ii++)
		{
			newPacket[ii+5] = payload[ii];
		}
		newPacket[newPacket.length-1] = calcCRC(payload);
		
		return newPacket;
	}
}
