/*
 * Turns a numeric error code into two user-facing strings: a category name looked up in an array,
 * and troubleshooting advice chosen by a two-level switch. The outer switch picks the category
 * from bits 8 to 15 of the code, and each inner switch matches the whole code, so both levels must
 * agree for specific advice to appear. Any path that leaves the advice empty, including a category
 * with no matching inner case, ends in one shared fallback sentence. A high byte above the last
 * defined category gets a restart recommendation instead.
 */
package com.welviro.handsetmanagementtool;

import org.apache.commons.lang3.StringUtils;

/**
 * Carries error category information and recommended actions for error codes.
 * The category is the high byte [0xHH00] of the error code.
 */
public final class ErrorHelp {

	/**
	 * Get the category name for an error code in human readable form.
	 * 
	 * @param errorCode
	 *            The error code to get the category string for.
	 * @return The category string of the error code
	 */
	public static String getCategory(final int errorCode) {
		// The shift and mask give an index from 0 to 255, but the array has entries only for 0 to
		// 16; 0x0203 gives index 2 and "Comport error.", while 0x1100 gives 17 and throws
		// ArrayIndexOutOfBoundsException. Index 1 holds an empty name.
		return CATEGORY_NAMES[(errorCode >> 8) & 0xFF];
	}

	/**
	 * Get troubleshooting advice for an error code, in human readable form.
	 * 
	 * @param errorCode
	 *            The error code to get troubleshooting for.
	 * @return The troubleshooting advice for the error code.
	 */
	public static String getTroubleshooting(final int errorCode) {
		// Starts empty so that any code without a specific entry reaches the fallback check at the
		// end.
		String troubleshooting = "";

		// Same high-byte extraction as getCategory, compared against the CATEGORY_* constants,
		// which are high-byte values from 0 to 0x10. Inner switches test the full code, so 0x10101
		// lands in the general category but matches no case there.
		switch ((errorCode >> 8) & 0xFF) {

			// Only code 0x0001 has text here; 0x0000 or 0x00FF leave the text empty and get the
			// fallback.
			case CATEGORY_DEBUG:
				switch (errorCode) {

					case 0x0001:
						troubleshooting = "This error code is used for development.";
						break;

					default:
						break;
				}
				break;

			// Codes 0x0101 to 0x0103 share the restart-and-update advice; 0x0104 and higher in
			// this byte end in the fallback.
			case CATEGORY_GENERAL:
				switch (errorCode) {

					case 0x0101:
					case 0x0102:
					case 0x0103:
						troubleshooting = "Error occured within the handset management tool. It is recommended to restart the tool.\n\n" +
								"If this error keeps occuring please be sure that you have the latest version of the tool, which can be downloaded from support.acme.example.";
						break;
						
					default:
						break;

				}
				
				break;

			// Two groups: 0x0201 and 0x0202 get the cable, permissions, driver and reboot steps,
			// while 0x0203 to 0x0205 get the handset placement steps and a pointer to the comport
			// panel's Test button.
			case CATEGORY_COMPORT:
				switch (errorCode) {

					case 0x0201:
					case 0x0202:
						troubleshooting = "Try the following suggested actions, one at a time, to resolve the issue.\n\n" +
								"1. Disconnect the USB cable, then reconnect it and try again.\n\n" +
								"2. Make sure that the tool have the proper system permissions, and is allowed to read from and write to the comport\n\n"+
								"3. Make sure the newest driver for the USB charger is installed in the system. Drivers can be downloaded from www.ftdichip.com/Drivers/VCP.htm.\n\n"+
								"4. Close the tool, reboot your PC, and start the tool again.";
						break;

					case 0x0203:
					case 0x0204:
					case 0x0205:
						troubleshooting = "Try the following suggested actions, one at a time, to resolve the issue.\n\n" +
								"1. Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable. (During firmware update, the handset is not required to be powered on.)\n\n" +
								"2. Disconnect the USB cable, then reconnect it and try again.\n\n"
								+"3. Click on the 'Test' button in the comport panel, to make sure the USB charger is working, and can be accessed with the current system permissions, and that the handset can be detected.";
						break;
						
					default:
						break;

				}
				
				break;

			// All six codes from 0x0301 to 0x0306 share the single connection check.
			case CATEGORY_DEV:
				switch (errorCode) {

					case 0x0301:
					case 0x0302:
					case 0x0303:
					case 0x0304:
					case 0x0305:
					case 0x0306:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;

					default:
						break;

				}
				
				break;

			// Each contact code gets its own advice: 0x0401 covers contact counts, 0x0402 name
			// rules, 0x0403 number rules, 0x0404 to 0x0409 the connection, 0x040A an empty file
			// and 0x040B a tool restart.
			case CATEGORY_CONTACTS:
				switch (errorCode) {

					case 0x0401:
						troubleshooting = "Verify that the number of contacts is not higher than the maximum allowed.\n" +
								"Butterfly and 72x2 handsets can contain up to 50 contacts, and 75x2, 76x2, and 77x2 handsets can contain up to 350 contacts, " +
								"unless otherwise specified in the error messages or handset documentation.";
						break;

					case 0x0402:
						troubleshooting = "Verify that the name of each contact:\n" +
								"1. Is not empty.\n" +
								"2. Is not identical to the name of another contact.\n" +
								"3. Is no longer than 24 characters, unless otherwise specified in the error messages or handset documentation.";
						break;

					case 0x0403:
						troubleshooting = "Verify that:\n\n" +
								"1. Each contact contains at least one number.\n\n" +
								"2. Standard numbers are no longer than 24 characters, and only contains digits or special command characters +*#pT'.\n\n" +
								"3. SIP numbers are no longer than 64 characters, including \"SIP:\" start indicator.\n\n" +
								"Each contact in Butterfly and 72x2 handsets can contain up to 4 standard numbers, and no SIP numbers, and"
								+ "each contact in 75x2, 76x2, and 77x2 handsets can contain up to 2 standard numbers and 2 SIP numbers.";
						break;

					case 0x0404:
					case 0x0405:
					case 0x0406:
					case 0x0407:
					case 0x0408:
					case 0x0409:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;

					case 0x040A:
						troubleshooting = "The file contains no data. Verify that the correct file was chosen.";
						break;

					case 0x040B:
						troubleshooting = "Error occured within the handset management tool. It is recommended to restart the tool.\n\n" +
								"If this error keeps occuring please be sure that you have the latest version of the tool, which can be downloaded from support.acme.example.";
						break;

					default:
						break;
				}
				
				break;

			// Only 0x0501 and 0x0502 are mapped, both to the connection check.
			case CATEGORY_SPEED_DIALS:
				switch (errorCode) {

					case 0x0501:
					case 0x0502:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;

					default:
						break;
				}
				
				break;

			// 0x0603 and 0x0604 set an empty string explicitly, so they end in the fallback just
			// like an unmapped code; 0x0606 reports an empty file.
			case CATEGORY_MESSAGE_TEMPLATES:
				switch (errorCode) {

					case 0x0601:
					case 0x0602:
					case 0x0605:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;

					case 0x0603:
						troubleshooting = "";
						break;

					case 0x0604:
						troubleshooting = "";
						break;

					case 0x0606:
						troubleshooting = "The file contains no data. Verify that the correct file was chosen.";
						break;

					default:
						break;
				}
				
				break;

			// The thirty codes from 0x0701 to 0x071E share the connection check; 0x071F points to
			// corrupt file data and 0x0720 to an empty file.
			case CATEGORY_SETTINGS:
				switch (errorCode) {

					case 0x0701:
					case 0x0702:
					case 0x0703:
					case 0x0704:
					case 0x0705:
					case 0x0706:
					case 0x0707:
					case 0x0708:
					case 0x0709:
					case 0x070A:
					case 0x070B:
					case 0x070C:
					case 0x070D:
					case 0x070E:
					case 0x070F:
					case 0x0710:
					case 0x0711:
					case 0x0712:
					case 0x0713:
					case 0x0714:
					case 0x0715:
					case 0x0716:
					case 0x0717:
					case 0x0718:
					case 0x0719:
					case 0x071A:
					case 0x071B:
					case 0x071C:
					case 0x071D:
					case 0x071E:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;
						
					case 0x071F:
						troubleshooting = "File data may be corrupt. Verify that the correct file was chosen.";
						break;
						
					case 0x0720:
						troubleshooting = "The file contains no data. Verify that the correct file was chosen.";
						break;

					default:
						break;
				}
				
				break;

			// 0x0801 to 0x0805 add a handset software update hint to the connection check; 0x0806
			// lists the accepted image formats and 0x0807 reports an empty file.
			case CATEGORY_LOGO:
				switch (errorCode) {
					
					case 0x0801:
					case 0x0802:
					case 0x0803:
					case 0x0804:
					case 0x0805:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.\n\n" +
								"If this error keeps occuring please update the handset software to the latest version, which can be downloaded from support.acme.example.";
						break;
						
					case 0x0806:
						troubleshooting = "The file could not be read. Verify that the file is one of the supported file formats: jpg, png, gif, bmp and wbmp.";
						break;
						
					case 0x0807:
						troubleshooting = "The file contains no data. Verify that the correct file was chosen.";
						break;
						
					default:
						break;
				}
				
				break;

			// 0x0903 is the only case here about the entered content rather than the connection or
			// the file.
			case CATEGORY_STANDBY_TEXT:
				switch (errorCode) {

					case 0x0901:
					case 0x0902:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;
						
					case 0x0903:
						troubleshooting = "The custom standby text cannot be empty. Verify that it contains at least one character.";
						break;
						
					case 0x0904:
						troubleshooting = "The file contains no data. Verify that the correct file was chosen.";
						break;
						
					default:
						break;
				}
				
				break;

			// 0x0A06 sits inside the connection range, so 0x0A04, 0x0A05 and 0x0A07 to 0x0A0C
			// share one text while 0x0A06 alone gets the re-download advice.
			case CATEGORY_FIRMWARE_UPDATE:
				switch (errorCode) {

					case 0x0A01:
					case 0x0A02:
						troubleshooting = "Firmware file data is invalid, and the file may be corrupt. The SW Part Number can only contain digits, and the SW PCS should be two digits and two letters. Verify that the correct firmware file was selected.";
						break;

					case 0x0A03:
						troubleshooting = "The selected firmware file is too large for the handset detected in the USB charger. Verify that the correct firmware file was selected. If so, the file may be corrupt.";
						break;

					case 0x0A04:
					case 0x0A05:
					case 0x0A07:
					case 0x0A08:
					case 0x0A09:
					case 0x0A0A:
					case 0x0A0B:
					case 0x0A0C:
						troubleshooting = "Verify that the handset is correctly placed in the USB charger, and connected to the PC via the USB cable. Furthermore, make sure that the battery is not empty.";
						break;

					case 0x0A06:
						troubleshooting = "It is recommended to restart the tool. If this error keeps occuring, the tool library may be corrupt. Please re-download the tool from support.acme.example.";
						break;
						
					default:
						break;
				}
				
				break;

			// 0x0B02 alone gets the connection check; 0x0B01, 0x0B03 and 0x0B05 to 0x0B0A get the
			// permissions advice, and 0x0B04 has no entry, so it reaches the fallback.
			case CATEGORY_BACKUP:
				switch (errorCode) {

					case 0x0B01:
					case 0x0B03:
					case 0x0B05:
					case 0x0B06:
					case 0x0B07:
					case 0x0B08:
					case 0x0B09:
					case 0x0B0A:
						troubleshooting = "Make sure that the tool have the proper system permissions. If in doubt, please contact your system administrator.";
						break;

					case 0x0B02:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;

					default:
						break;
				}
				
				break;

			// 0x0C01 to 0x0C03 map to permissions advice and 0x0C04 to 0x0C09 to corrupt file
			// data.
			case CATEGORY_RESTORE:
				switch (errorCode) {

					case 0x0C01:
					case 0x0C02:
					case 0x0C03:
						troubleshooting = "Make sure that the tool have the proper system permissions. If in doubt, please contact your system administrator.";
						break;

					case 0x0C04:
					case 0x0C05:
					case 0x0C06:
					case 0x0C07:
					case 0x0C08:
					case 0x0C09:
						troubleshooting = "File data may be corrupt. Verify that the correct file was chosen.";
						break;

					default:
						break;
				}
				
				break;

				// This label and its body are indented one level deeper than the others, but it is
				// still a case of the outer switch.
				case CATEGORY_CALL_LOGS:
					switch (errorCode) {

						case 0x0D01:
							troubleshooting = "Command was not recognized by handset.\n\n" +
								"If this error keeps occuring please update the handset software to the latest version, which can be downloaded from support.acme.example.";
							break;
						
						default:
							break;
					}
					
					break;

			// Only 0x0E01 to 0x0E03 are mapped, all to the connection check.
			case CATEGORY_LICENSE:
				switch (errorCode) {

					case 0x0E01:
					case 0x0E02:
					case 0x0E03:
						troubleshooting = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
						break;

					default:
						break;
				}
				
				break;

			// Only 0x0F01 is mapped; it asks the user to unlock the device.
			case CATEGORY_PASSWORD:
				switch (errorCode) {
					case 0x0F01:
						troubleshooting = "Device is locked with a password.\nUnlock the device and try again.";
						break;

					default:
						break;
				}
				
				break;
				
			// There is no inner switch, so every repeater code, such as 0x1001, ends in the
			// fallback text.
			case CATEGORY_REPEATER:
				break;
			
			// Reached for high bytes 0x11 to 0xFF, which have no CATEGORY_* constant; getCategory
			// throws for these same codes.
			default:
				troubleshooting = "It is recommended to restart the tool.\n\n" + 
					"If this error keeps occuring please be sure that you have the latest version of the tool, which can be downloaded from support.acme.example.";
				break;
		}

		// StringUtils.isEmpty is true for both null and "", so explicit empty assignments and
		// unmatched inner cases both get this message.
		if (StringUtils.isEmpty(troubleshooting)) {
			troubleshooting = "No troubleshooting available for this error code. " +
				"If this error keeps occuring please be sure that you have the latest version of the tool, which can be downloaded from support.acme.example.";
		}
		
		// The result is never null or empty, since every path either sets a text or receives the
		// fallback.
		return troubleshooting;
	}

	/**
	 * An array providing a category name for each category number. The content can be used to display the category
	 * helper string of an error code in human readable form
	 */
	private static final String[] CATEGORY_NAMES = {
		"Debug error.",
		"",
		"Comport error.",
		"Device info error.",
		"Phone book error.",
		"Speed dial error.",
		"Message templates error.",
		"Settings error.",
		"Logo error.",
		"Standby text error.",
		"Firmware update error.",
		"Backup error.",
		"Restore error.",
		"Packet error.",
		"Broadcast groups error.",
		"Password error.",
		"Repeater error." };

	/** Debug error helper string index */
	public static final int CATEGORY_DEBUG = 0x0 >> 8;
	
	/** General error helper string index */ 
	public static final int CATEGORY_GENERAL = 0x0100 >> 8;

	/** Comport access error helper string index */
	public static final int CATEGORY_COMPORT = 0x0200 >> 8;

	/** Device info error helper string index */
	public static final int CATEGORY_DEV = 0x0300 >> 8;

	/** Phone book error helper string index */
	public static final int CATEGORY_CONTACTS = 0x0400 >> 8;

	/** Speed dials error helper string index */
	public static final int CATEGORY_SPEED_DIALS = 0x0500 >> 8;

	/** Message templates error helper string index */
	public static final int CATEGORY_MESSAGE_TEMPLATES = 0x0600 >> 8;

	/** Settings error helper string index */
	public static final int CATEGORY_SETTINGS = 0x0700 >> 8;

	/** Logo error helper string index */
	public static final int CATEGORY_LOGO = 0x0800 >> 8;

	/** Standby text error helper string index */
	public static final int CATEGORY_STANDBY_TEXT = 0x0900 >> 8;

	/** Firmware update error helper string index */
	public static final int CATEGORY_FIRMWARE_UPDATE = 0x0A00 >> 8;

	/** Backup error helper string index */
	public static final int CATEGORY_BACKUP = 0x0B00 >> 8;

	/** Restore error helper string index */
	public static final int CATEGORY_RESTORE = 0x0C00 >> 8;

	/** Packet error helper string index */
	public static final int CATEGORY_CALL_LOGS = 0x0D00 >> 8;

	/** Broadcast groups error helper string index */
	public static final int CATEGORY_LICENSE = 0x0E00 >> 8;

	/** Password error helper string index */
	public static final int CATEGORY_PASSWORD = 0x0F00 >> 8;

	/** Repeater error helper string index */
	public static final int CATEGORY_REPEATER = 0x1000 >> 8;
}
