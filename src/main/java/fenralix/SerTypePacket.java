package fenralix;

import java.util.Arrays;

/**
 * SerTypePacket (Serial Type Packet) is a class which can send and receive SerType packets from and to the handset.
 *
 */
public class SerTypePacket {
	private static final boolean DEBUG = false; /* Set DEBUG to true, if debug messages shall be shown. */
	private static final boolean BENCHMARK = false; /* Set BENCHMARK to true, if benchmark messages about the execution time shall be shown. */

	private long timeStart, timeStop;

	/* Variables for decoded data. */
	public byte task;
	/**
	 * After a read, payload is the reply: byte 0 is the type, byte 1 is the status, and any
	 * further bytes are the reply data.
	 */
	public byte[] payload;
	public byte[] data;
	public byte CRC;
	public byte LENGTH;
	public byte status;
	public boolean ACK;

	/* Variables for communication execution. */
	public boolean fail;
	public boolean skip;

	public SerTypePacket() {
		clearData();
	}

	public SerTypePacket(byte newType) {
		clearData();
		generatePayload(newType, new byte[0]);
	}

	public SerTypePacket(byte newType, byte[] newData){
		clearData();
		// data keeps a reference to newData, not a copy.
		data = newData;
		generatePayload(newType, newData);
	}

	/**
	 * clearData clears only all possible variables that have data content.
	 */
	private void clearData() {
		task = Code.Task.SERIELPORTTASK;
		payload = new byte[0];
		data = new byte[0];
		CRC = 0;
		LENGTH = 0;
		ACK = false;
		// fail stays true until validate has looked at a decoded reply.
		fail = true;
		skip = false;
	}

	/**
	 * generatePayload
	 * @param newType
	 * @param newData
	 */
	private void generatePayload(byte newType, byte[] newData) {
		// Example: type 0x05 with data {1, 2} gives payload {0x05, 1, 2}. Empty data gives a
		// payload of just the type.
		payload = new byte[newData.length + 1];
		payload[0] = newType;
		for (int ii=1; ii < payload.length; ii++)
			payload[ii] = newData[ii-1];
	}

	/**
	 * getType get the 1st byte of the payload field, which represents the type.
	 * 
	 * @return the type of the SerType packet or return -1 for failure!
	 */
	public byte getType() {
		if (payload == null || payload.length <= 0)
			return -1; /* There is no data. */
		return payload[0];
	}

	/**
	 * calcCRC
	 * @param data
	 * @return sum of all bytes of data.
	 */
	private static byte calcCRC(byte[] data) {
		// The sum wraps modulo 256 as a byte and covers only the payload, not the 5 header bytes.
		// Example: payload {0x10, 0xF5} sums to 0x105 and yields 0x05.
		byte crc = 0;
		/* Sum up all bytes of payload field. */
		for (int ii = 0; ii < data.length; ii++)
			crc += data[ii];

		return crc;
	}

	/**
	 * writeToComport - write (codec) a SerType packet to comport.
	 * writes information from the variable payload to the comport.
	 * 
	 * @return TRUE if successful sent or FALSE for failure.
	 */
	public boolean writeToComport() {
		byte[] newPacket;

		/* Assembling of the complete SerType packet (header of 5 bytes + payload + CRC). */
		newPacket = new byte[5 + payload.length + 1];
		newPacket[0] = (byte)0xff; /* 2 packet start bytes are part of every communication. */
		newPacket[1] = (byte)0xff;
		newPacket[2] = 'M';
		newPacket[3] = task;
		// The length field is one byte, so the payload must not exceed 255 bytes; a length of 300
		// would be sent as 44.
		newPacket[4] = (byte) payload.length;
		for (int ii = 0; ii < payload.length; ii++)
			newPacket[ii + 5] = payload[ii];
		newPacket[newPacket.length - 1] = calcCRC(payload);

		/* Clear the read buffer of the port. */
		ComSettings.clearReadBuffer();

		/* Write data to Serial Communication Port. */
		if (ComSettings.sendPacket(newPacket) != true) {
			MessageDialog.error(ErrorCode.ComportError.WRITE, "Error during handset communication."); /* ERROR. */
			return false; // FAILURE.
		}

		return true; // SUCCESS.
	}

	/**
	 * writeToComport - write (codec) a SerType packet to comport.
	 * payload will be overwritten by newType!
	 * 
	 * @param newType: set the command type, prefix the value field.
	 * @return: TRUE if successful sent or FALSE for failure.
	 */
	public boolean writeToComport(byte newType) {
		clearData();
		generatePayload(newType, new byte[0]);
		return writeToComport();
	}

	/**
	 * writeToComport
	 * payload will be overwritten by newType and newData!
	 * 
	 * @param newType: set the command type, prefix the value field.
	 * @param newData: set the command value.
	 * 
	 * @return: TRUE if successful sent or FALSE for failure.
	 */
	public boolean writeToComport(byte newType, byte[] newData) {
		clearData();
		generatePayload(newType, newData);
		return writeToComport();
	}

	/**
	 * writeReadComport.
	 * First sends the current payload. Secondly receive the reply and validate it.
	 * 
	 * @param errorCode
	 * @return TRUE if the reply was acknowledged, FALSE for failure.
	 */
	public boolean writeReadComport(int errorCode) {
		// Sends the payload as it stands. readFromComport then clears it, so afterwards every
		// field describes the reply, not the request.
		if (writeToComport()) {
			if (readFromComport(-1, errorCode)) {
				return validate(errorCode);
			}
		}
		return false; // FAILURE.
	}

	/**
	 * writeReadComport, write with new parameters and wait for reply with readFromComport(...).
	 * payload will be overwritten by newType!
	 * 
	 * @param newType: set the command type, prefix the value field.
	 * @param errorCode: error code for the case failure or skip occurrence.
	 * @return TRUE if successful sent and received packet.
	 * FALSE for failure during sent/receive/protocol.
	 */
	public boolean writeReadComport(byte newType, int errorCode) {
		if (writeToComport(newType)) {
			if (readFromComport(-1, errorCode)) {
				return validate(errorCode);
			}
		}

		return false; /* FAILURE.*/
	}
	
	/**
	 * writeReadComport, write with new parameters and wait for reply with readFromComport(...).
	 * payload will be overwritten by newType and newData!
	 * 
	 * @param newType: set the command type, prefix the value field.
	 * @param newPayload: set the command value.
	 * @param errorCode: error code for the case failure or skip occurrence.
	 * @return TRUE if successful sent and received packet.
	 * FALSE for failure during sent/receive/protocol.
	 */
	public boolean writeReadComport(byte newType, byte[] newPayload, int errorCode) {
		if (writeToComport(newType, newPayload)) {
			if (readFromComport(-1, errorCode)) {
				return validate(errorCode);
			}
		}
		return false; /* FAILURE.*/
	}

	/**
	 * readFromComport
	 * decode is called to decode the SerType packet.<br>
	 * 
	 * @param timeout:   timeout for read data, passed on to the port.
	 * @param errorCode: error code shown if the packet could not be read.
	 * 
	 * @return TRUE, if a packet was received and decoded.
	 * Return FALSE, if there was a failure, then errorCode was shown additionally.
	 */
	public boolean readFromComport(int timeout, int errorCode) {
		byte[] packet; /* total packet data */

		// Clears first, so a failed decode leaves no data fields from an earlier packet. status is
		// not cleared and keeps its old value.
		clearData();

		/* Wait for a received answer from the device and decode it. */
		packet = ComSettings.readPacketFromCom(timeout, true);
		if (decode(packet))
			return true; // SUCCESS
		MessageDialog.error(errorCode, "Error during handset communication.");
		return false; // FAILURE
	}

	/**
	 * validate - checks the status of the received packet and asks the user how to go on for failures.
	 * 
	 * @param errorCode
	 * @return TRUE if the packet was acknowledged.
	 */
	private boolean validate(int errorCode) {
		// Any decoded reply clears fail, and only a password lock or an unrecognised status sets
		// it again. For the other NAK codes, skip holds the user's answer and the method still
		// returns false, so callers use fail and skip to decide how to go on.
		fail = false;
		/* Check for positive ACK first. */
		if (ACK)
			return true;

		if (status == Code.SerStatus.NAK_UNKNOWN_COMMAND) {
			// getType here reports the type byte of the reply, since decode has already replaced
			// payload.
			skip = MessageDialog.questionYesNo("Unrecognized command type", "Command type '" + Code.SerTypeName(getType()) + "' was not recognized by the handset.\n\nTo solve this issue, please update the handset software to the latest version,\nwhich can be downloaded from support.vendor.example.\n\nDo you want to skip this command type and continue?");
		} else if (status == Code.SerStatus.NAK_PERMISSION) {
			skip = MessageDialog.questionYesNo("Write protected feature", "One or more features of the type '" + Code.SerTypeName(getType()) + "' are configured as write protected in the connected handset.\nTo change write protection configurations you must have admin rights.\n\nDo you want to skip this command type and continue?");
		} else if (status == Code.SerStatus.NAK_PASSWORD_LOCKED) {
			MessageDialog.error(ErrorCode.PasswordError.ACCESS, "Unable to access device.\nLocked with password.");
			fail = true;
		} else if (status == Code.SerStatus.NAK_FULL) {
			skip = MessageDialog.questionYesNo("No more free entries or write protected feature", "One or more features of the type '" + Code.SerTypeName(getType()) + "' are either configured as write protected in the connected handset,\nor there are no more free entries for that type.\nTo change write protection configurations you must have admin rights.\n\nDo you want to skip this command type and continue?");
		} else {
			MessageDialog.error(errorCode, "Unable to read data from handset.");
			fail = true;
		}
		return false; // FAILURE
	}

	/**
	 * decode
	 * 
	 * It decodes the SerType packet from the comport to the SerType packet structure.
	 * 
	 * @param packet
	 * @return:
	 * 		TRUE	if the packet was long enough to be decoded.
	 * 		FALSE	if the packet is missing or too short.
	 */
	private boolean decode(byte[] packet) {
		/* Test if the data is valid. */
		if (packet == null || packet.length < 7)
			return false; // FAILURE

		// Same layout as writeToComport builds: byte 3 is the task, byte 4 the length, the payload
		// starts at byte 5, and the last byte is the CRC.
		task = packet[3];
		LENGTH = packet[4];
		/**
		 * conversion from signed byte to shift the negative values into positive.
		 * All negative values are always in the range from -128 to -1 and must be converted to 128 to 255.
		 */
		int len = (LENGTH < 0 ? LENGTH + 256 : LENGTH);
		if (len < 2)
			return false; // FAILURE: no type and status
		CRC = packet[packet.length - 1];

		// copyOfRange pads with zero bytes when 5 + len runs past the end of the packet, so
		// payload always has len bytes.
		payload = Arrays.copyOfRange(packet, 5, 5 + len);

		/* payload[1] holds the status of the reply, 0 = ACK. */
		ACK = (payload[1] == 0);
		status = payload[1];

		return true; /* SUCCESS */
	}
}
