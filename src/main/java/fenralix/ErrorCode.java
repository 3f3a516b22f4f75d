/*
 * Defines the program's numeric error codes and turns them into text for the user. Each code packs
 * an error type into bits 8 to 15 and a sub error into bits 0 to 7; the nested per-type classes
 * build each code as (type << 8) | sub. getErrorCodeString reads only the type byte and returns a
 * one-line heading from typeString. getErrorCodeWiki dispatches first on the type byte and then on
 * the full code, building troubleshooting steps from the wikiText phrases. Both methods are static
 * and keep no state, so they can be called in any order.
 */
package fenralix;

import java.util.Arrays;

/*
 * ERROR CODE: 2 BYTES
 * High byte: Error type
 * Low byte:  Sub error
 * ------------------------
 * Error type:
 *   (0x00) Debug (Selftest)
 *   (0x01) Internal
 *   (0x02) Configure comport
 *   (0x03) Read device info
 *   (0x04) Read/write phone book
 *   (0x05) Read/write speed dial
 *   (0x06) Read/write message templates
 *   (0x07) Read/write settings
 *   (0x08) Read/write logo
 *   (0x09) Read/write standby text
 *   (0x0A) Update firmware
 *   (0x0B) Backup
 *   (0x0C) Restore
 *   (0x0D) Packet
 *   (0x0E) Broadcast Groups
 *   (0x0F) Password
 */
public class ErrorCode {   // Error type
	/**
	 * Type values, one per high byte. Each value is both an index into typeString and an outer
	 * case label in getErrorCodeWiki, so it must equal the position of its heading in typeString.
	 * These constants are private, so code outside this class reaches them only through the codes
	 * the nested classes build from them.
	 */
	private static final int DEBUG              = 0x0000;
	private static final int INTERNAL           = 0x0001;
	private static final int COMPORT            = 0x0002;
	private static final int DEVICEINFO         = 0x0003;
	private static final int PHONEBOOK          = 0x0004;
	private static final int SPEEDDIAL          = 0x0005;
	private static final int MESSAGETEMPLATES   = 0x0006;
	private static final int SETTINGS           = 0x0007;
	private static final int LOGO               = 0x0008;
	private static final int STANDBYTEXT        = 0x0009;
	private static final int FIRMWAREUPDATE     = 0x000A;
	private static final int BACKUP             = 0x000B;
	private static final int RESTORE            = 0x000C;
	private static final int PACKET             = 0x000D;
	private static final int BROADCASTGROUPS    = 0x000E;
	private static final int PASSWORD           = 0x000F;
	
	/**
	 * Headings indexed by type value, with 16 entries for types 0x00 to 0x0F. The entry at index 1
	 * (INTERNAL) is empty, so internal errors get an empty heading. A new type needs a new entry
	 * here at the matching index; otherwise getErrorCodeString indexes past the end of the array.
	 */
	private static final String typeString[] = {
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
		"Password error."
	};

	
	/**
	 * Fixed message texts for callers to show alongside an error. No method in this class reads
	 * them, and they carry no code numbers.
	 */
	public static class Text {
		public static final String UNABLE_TO_READ_DATA   = "Unable to read data from handset.";
		public static final String UNABLE_TO_WRITE_DATA  = "Unable to write data to handset.";
		public static final String INVALID_DATA          = "Invalid data.";

		public static final String INTERNAL_ERROR        = "Internal error.";
		
		public static final String FILE_DATA_ERROR       = "Invalid file data.";
		public static final String FILE_READ_ERROR       = "Unable to read from file.";
		public static final String FILE_EMPTY            = "File is empty.";
		
		public static final String COMPORT_SETTINGS         = "Unable to configure comport.";
		public static final String COMPORT_HANDSET_DETECTION = "Unable to detect connected handset.";
		public static final String COMPORT_CANNOT_OPEN      = "Unable to open comport";
		public static final String COMPORT_NO_RESPONSE      = "No response from handset through comport";
		
		public static final String FIRMWAREUPDATE_BOOTMODE    = "Bootmode fail.";
		public static final String FIRMWAREUPDATE_BOOTLOADER  = "Bootloader fail.";
		public static final String FIRMWAREUPDATE_UPLOAD      = "Error when writing firmware to handset.";
		public static final String FIRMWAREUPDATE_FLASHID_INVALID = ("Invalid flash ID. The firmware file do not match the connected handset.");
		public static final String FIRMWAREUPDATE_FILE_TOOLONG  = "Firmware file is too large for connected handset.";

		public static final String ACCESS_DIR            = "Unable to access directory. Be sure that this tool have proper permissions.";

		public static final String BACKUP_UNABLE              = "Unable to create backup. Be sure that this tool have proper permissions.";
		public static final String RESTORE_UNABLE             = "Unable to restore.";
		public static final String RESTORE_UNABLE_PERMISSIONS = "Unable to restore. Be sure that this tool have proper permissions.";
		public static final String RESTORE_UNABLE_FILE        = "Unable to restore. File data may be corrupt.";

		public static final String ACCESS_LOCKED_PASSWORD = "Unable to access device.\nLocked with password.";
	}
	
	
	/**
	 * Reusable troubleshooting phrases that getErrorCodeWiki joins into the text for a code, often
	 * numbered and separated by blank lines.
	 */
	public static class wikiText {
		/**
		 * Heads the numbered step lists built in the COMPORT cases of getErrorCodeWiki.
		 */
		final static public String STEPS_HEADER = "Try the following suggested actions, one at a time, to resolve the issue.";
		public static final String USB_DISCONNET_RECONNECT        = "Disconnect the USB cable, then reconnect it and try again.";
		public static final String RESTART_PC                     = "Close the tool, reboot your PC, and start the tool again.";
		public static final String USB_HANDSET_CHARGER_VERIFY_ON  = "Verify that the handset is powered on and correctly placed in the USB charger, and connected to the PC via the USB cable.";
		public static final String USB_HANDSET_CHARGER_VERIFY_OFF = "Verify that the handset is correctly placed in the USB charger, and connected to the PC via the USB cable.";
		public static final String COMPORT_TEST_BUTTON            = "Click on the 'Test' button in the comport panel, to make sure the USB charger is working, and can be accessed with the current system permissions, and that the handset can be detected.";
		public static final String COMPORT_DRIVER                 = "Make sure the newest driver for the USB charger is installed in the system. Drivers can be downloaded from www.ftdichip.com/Drivers/VCP.htm.";
		public static final String COMPORT_PERMISSIONS            = "Make sure that the tool have the proper system permissions, and is allowed to read from and write to the comport";
		public static final String TOOL_PERMISSIONS               = "Make sure that the tool have the proper system permissions. If in doubt, please contact your system administrator.";
		public static final String TOOL_CORRUPT_DOWNLOAD          = "If this error keeps occuring, the tool library may be corrupt. Please re-download the tool from support.handset-vendor.example.";
		public static final String TOOL_VERSION                   = "If this error keeps occuring please be sure that you have the latest version of the tool, which can be downloaded from support.handset-vendor.example.";
		public static final String HANDSET_VERSION                = "If this error keeps occuring please update the handset software to the latest version, which can be downloaded from support.handset-vendor.example.";
		public static final String RESTART_TOOL_RECOMMENDED       = "It is recommended to restart the tool.";
		public static final String FILE_EMPTY                     = "The file contains no data. Verify that the correct file was chosen.";
		public static final String FILE_DATA_CORRUPT              = "File data may be corrupt. Verify that the correct file was chosen.";
		
		/**
		 * Appended right after USB_HANDSET_CHARGER_VERIFY_ON for the detection, no-response and
		 * timeout codes, where it qualifies that phrase's power-on step.
		 */
		public static final String FIRMWAREUPDATE_NO_POWER_ON     = "(During firmware update, the handset is not required to be powered on.)";
		
		/**
		 * Contains its own line break, so the password text shows on two lines without being
		 * joined to anything.
		 */
		public static final String PASSWORD_UNLOCK = "Device is locked with a password.\nUnlock the device and try again.";
	}
	
	/**
	 * Returns the heading for the type byte. The mask keeps bits 8 to 15 and the shift moves them
	 * down, so the sub byte and any bits above 15 are ignored. Example:
	 * PhoneBookError.VALIDATE_NAME is 0x0402; 0x0402 & 0xFF00 is 0x0400, which shifted right by 8
	 * gives 4, so the result is "Phone book error.". A type byte of 0x10 or more indexes past the
	 * 16 entries and throws ArrayIndexOutOfBoundsException. Type 0x01 yields the empty heading.
	 */
	public static String getErrorCodeString(int errorCode) {
		// Main type error string
		return typeString[((errorCode & 0x0000FF00) >> 8)];
	}
	
	
	// Troubleshooting WIKI text for each error code
	public static String getErrorCodeWiki(int errorCode) {
		// Starts empty. Each matched case overwrites it with one text; a code that no inner case
		// matches leaves it at this initial value, which reaches the check after the switch.
		String errorWikiText = "";
		
		// Two-level dispatch. This outer switch selects by type byte, computed as in
		// getErrorCodeString. Each inner switch compares the whole errorCode against full
		// constants such as DebugError.SELFTEST, so a sub byte only matters together with its
		// type. No inner switch has a default, so an unmatched code leaves the switch with the
		// empty text.
		switch ( (errorCode & 0x0000ff00) >> 8) {
		case DEBUG:  // --------------------------- DEBUG
			// Only SELFTEST has a text; DebugError.MISC matches no case and ends with the fallback
			// text.
			switch (errorCode) {
			case DebugError.SELFTEST:
				errorWikiText = "This error code is used for development.";
				break;
			}
			break;
			
		// Internal errors get a literal text rather than wikiText phrases. Its wording repeats
		// RESTART_TOOL_RECOMMENDED and TOOL_VERSION, so edits to those constants do not reach it.
		// InternalError.ENCODING has no case here and gets the fallback.
		case INTERNAL:  // --------------------------- INTERNAL
			switch (errorCode) {
			case InternalError.PHONEBOOK_WRITE_CHOICE:
			case InternalError.LANGUAGE_DETECTION:
			case InternalError.BUTTON_NULL:
				errorWikiText = "Error occured within the handset management tool. It is recommended to restart the tool.\n\n"
							  + "If this error keeps occuring please be sure that you have the latest version of the tool, which can be downloaded from support.handset-vendor.example.";
				break;
			}
			break;
				
		case COMPORT:  // --------------------------- COMPORT
			// Port-level failures (open and settings) get reconnect, permission, driver and reboot
			// steps, in that order. ComportError.WRITE has no case here and receives the fallback
			// text.
			switch (errorCode) {
			case ComportError.OPEN:
			case ComportError.SETTINGS:
				errorWikiText = wikiText.STEPS_HEADER + "\n\n"
						      + "1. " + wikiText.USB_DISCONNET_RECONNECT +"\n\n"
						      + "2. " + wikiText.COMPORT_PERMISSIONS + "\n\n"
						      + "3. " + wikiText.COMPORT_DRIVER + "\n\n"
						      + "4. " + wikiText.RESTART_PC;
				break;
			// Detection, no-response and timeout failures share one list: check the handset and
			// cable, reconnect, then run the comport test.
			case ComportError.HANDSET_DETECTION:
			case ComportError.HANDSET_NORESPONSE:
			case ComportError.TIMEOUT:
				errorWikiText = wikiText.STEPS_HEADER + "\n\n"
						      + "1. " + wikiText.USB_HANDSET_CHARGER_VERIFY_ON + " " + wikiText.FIRMWAREUPDATE_NO_POWER_ON + "\n\n"
						      + "2. " + wikiText.USB_DISCONNET_RECONNECT + "\n\n"
						      + "3. " + wikiText.COMPORT_TEST_BUTTON;
				break;
			}
			break;
			
		case DEVICEINFO:  // --------------------------- DEVICEINFO
			// All six device info read codes give the same single check of power, charger
			// placement and cable.
			switch (errorCode) {
			case DeviceInfoError.READ_PRODUCTNAME:
			case DeviceInfoError.READ_MODELNUMBER:
			case DeviceInfoError.READ_IPEI:
			case DeviceInfoError.READ_HWPCS:
			case DeviceInfoError.READ_SWPNPCS:
			case DeviceInfoError.READ_PID:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			}
			break;
			
		case PHONEBOOK:  // --------------------------- PHONEBOOK
			switch (errorCode) {
			case PhoneBookError.CONTACTS_MAX:
				// The limits 50, 350, 24, 64, 4 and 2 in these phone book texts are literal
				// numbers spliced into the strings, not read from any constant, so changed handset
				// limits must be edited here by hand.
				errorWikiText =  "Verify that the number of contacts is not higher than the maximum allowed.\n"
							   + "Butterfly and 72x2 handsets can contain up to " + 50 + " contacts, "
							   + "and 75x2, 76x2, and 77x2 handsets can contain up to " + 350 + " contacts, "
							   + "unless otherwise specified in the error messages or handset documentation.";
				break;
			case PhoneBookError.VALIDATE_NAME:
				errorWikiText =  "Verify that the name of each contact:\n"
							   + "1. Is not empty.\n"
							   + "2. Is not identical to the name of another contact.\n"
							   + "3. Is no longer than " + 24 + " characters, "
							   + "unless otherwise specified in the error messages or handset documentation.";
				break;
			case PhoneBookError.VALIDATE_NUMBER:
				// Arrays.toString renders PhoneBook.specialCommandChars as a bracketed,
				// comma-separated list, so the allowed command characters appear inline in the
				// message. The list reflects the array's contents at the moment of each call.
				errorWikiText =  "Verify that:\n\n"
							   + "1. Each contact contains at least one number.\n\n"
							   + "2. Standard numbers are no longer than " + 24 + " characters, and only "
							   + "contains digits or special command characters " + Arrays.toString(PhoneBook.specialCommandChars) + ".\n\n"
							   + "3. SIP numbers are no longer than " + 64 + " characters, including \"" + "SIP:" + "\" start indicator.\n\n"
							   + "Each contact in Butterfly and 72x2 handsets can contain "
							   + "up to " + 4 + " standard numbers, and no SIP numbers, and"
							   + "each contact in 75x2, 76x2, and 77x2 handsets can contain "
							   + "up to " + 2 + " standard numbers and " + 2 + " SIP numbers.";
				break;
			// Phone book failures that involve talking to the handset all reduce to the cable and
			// power check.
			case PhoneBookError.CONTACTS_ADD:
			case PhoneBookError.CONTACTS_DELETE:
			case PhoneBookError.CONTACTS_UPDATE:
			case PhoneBookError.READ_SIZE:
			case PhoneBookError.READ_PHONEBOOK:
			case PhoneBookError.NUMBER_UPDATE:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			case PhoneBookError.FILE_EMPTY:
				errorWikiText = wikiText.FILE_EMPTY;
				break;
			// SORT_NAMES gets the same kind of text as internal failures: restart advice plus
			// TOOL_VERSION, separated by a blank line.
			case PhoneBookError.SORT_NAMES:
				errorWikiText = "Error occured within the handset management tool. " + wikiText.RESTART_TOOL_RECOMMENDED + "\n\n"
						   + wikiText.TOOL_VERSION;
				break;
			}
			break;
			
		case SPEEDDIAL:  // --------------------------- SPEEDDIAL
			// Both speed dial codes share the cable and power check.
			switch (errorCode) {
			case SpeedDialError.READ:
			case SpeedDialError.WRITE:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			}
			break;
			
		case MESSAGETEMPLATES:  // --------------------------- MESSAGETEMPLATES
			// READ_MAX_ENTRIES is grouped with read and write as a handset access failure.
			// DELETE_ALL_TEMPLATES has no case and gets the fallback.
			switch (errorCode) {
			case MessageTemplatesError.READ:
			case MessageTemplatesError.WRITE:
			case MessageTemplatesError.READ_MAX_ENTRIES:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			case MessageTemplatesError.VALIDATE_ENTRIES:
				// As in the phone book texts, the lengths 72 and 180 here and the counts 8 and 10
				// in MAX are literals typed into the text.
				errorWikiText =  "Verify that each message template:\n"
								+"1. Is not empty.\n"
								+"2. Is no longer than the maximum number of characters. "
								+"Butterfly and 72x2 handsets support " + 72 + " characters, and "
								+"75x2, 76x2, and 77x2 handsets support " + 180 + " characters.";
				break;
			case MessageTemplatesError.MAX:
				errorWikiText =  "Verify that the number of message templates is not higher than the maximum allowed.\n"
								+"Butterfly and 72x2 handsets can contain up to " + 8 + " message templates, "
								+"and 75x2, 76x2, and 77x2 handsets can contain up to " + 10 + " message templates "
								+"unless otherwise specified in the error messages or handset documentation.";
				break;
			case MessageTemplatesError.FILE_EMPTY:
				errorWikiText = wikiText.FILE_EMPTY;
				break;
			}
			break;
			
		case SETTINGS:  // --------------------------- SETTINGS
			// Every read and write code from sub byte 0x01 to 0x1E shares one handset check.
			// READ_EAR_MIC_GAIN and WRITE_EAR_MIC_GAIN, at 0x21 and 0x22, are not listed and get
			// the fallback.
			switch (errorCode) {
			case SettingsError.READ_LONGKEY:
			case SettingsError.WRITE_LONGKEY:
			case SettingsError.READ_VIBRATOR:
			case SettingsError.WRITE_VIBRATOR:
			case SettingsError.READ_RINGVOLUME:
			case SettingsError.WRITE_RINGVOLUME:
			case SettingsError.READ_RINGTONE:
			case SettingsError.WRITE_RINGTONE:
			case SettingsError.READ_ALERTVOLUME:
			case SettingsError.WRITE_ALERTVOLUME:
			case SettingsError.READ_HEADSET:
			case SettingsError.WRITE_HEADSET:
			case SettingsError.READ_SILENTMODE:
			case SettingsError.WRITE_SILENTMODE:
			case SettingsError.READ_LANGUAGE:
			case SettingsError.WRITE_LANGUAGE:
			case SettingsError.READ_ECONOMY:
			case SettingsError.WRITE_ECONOMY:
			case SettingsError.READ_AUTOKEYLOCK:
			case SettingsError.WRITE_AUTOKEYLOCK:
			case SettingsError.READ_ABSENTMODE:
			case SettingsError.WRITE_ABSENTMODE:
			case SettingsError.READ_AUTOANSWER:
			case SettingsError.WRITE_AUTOANSWER:
			case SettingsError.READ_OUTOFRANGE:
			case SettingsError.WRITE_OUTOFRANGE:
			case SettingsError.READ_ALARMKEY:
			case SettingsError.WRITE_ALARMKEY:
			case SettingsError.READ_BACKLIGHT:
			case SettingsError.WRITE_BACKLIGHT:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			// File problems split in two: FILE_ERROR points at corrupt data and FILE_EMPTY at an
			// empty file, and each text suggests checking that the right file was chosen.
			case SettingsError.FILE_ERROR:
				errorWikiText = wikiText.FILE_DATA_CORRUPT;
				break;
			case SettingsError.FILE_EMPTY:
				errorWikiText = wikiText.FILE_EMPTY;
				break;
			}
			break;
			
		case LOGO:  // --------------------------- LOGO
			switch (errorCode) {
			case LogoError.READ_CUSTOM:
			case LogoError.READ_SETTING:
			case LogoError.WRITE_CUSTOM:
			case LogoError.ACTIVATE_STANDARD:
			case LogoError.ACTIVATE_CUSTOM:
				// Logo handset failures add HANDSET_VERSION advice after a blank line, on top of
				// the bare cable check the other groups give.
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON + "\n\n" + wikiText.HANDSET_VERSION;
				break;
			// FILE_READ names the image formats the text gives as supported for a logo file.
			case LogoError.FILE_READ:
				errorWikiText =  "The file could not be read. Verify that the file is one of the "
								+"supported file formats: jpg, png, gif, bmp and wbmp.";
				break;
			case LogoError.FILE_EMPTY:
				errorWikiText = wikiText.FILE_EMPTY;
				break;
			}
			break;
			
		case STANDBYTEXT:  // --------------------------- STANDBYTEXT
			switch (errorCode) {
			case StandbyTextError.READ:
			case StandbyTextError.WRITE:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			// CUSTOM_EMPTY concerns the user's own text rather than the handset link, so its text
			// asks for at least one character instead of a cable check.
			case StandbyTextError.CUSTOM_EMPTY:
				errorWikiText = "The custom standby text cannot be empty. Verify that it contains at least one character.";
				break;
			case StandbyTextError.FILE_EMPTY:
				errorWikiText = wikiText.FILE_EMPTY;
				break;
			}
			break;
			
		case FIRMWAREUPDATE:  // --------------------------- FIRMWAREUPDATE
			switch (errorCode) {
			// Part number and PCS format failures share one text that states the expected format:
			// digits only for the part number, and two digits plus two letters for the PCS.
			case FirmwareUpdateError.FIRMWARE_FILE_PN:
			case FirmwareUpdateError.FIRMWARE_FILE_PCS:
				errorWikiText = "Firmware file data is invalid, and the file may be corrupt. "
							  + "The SW Part Number can only contain digits, and the SW PCS should be two digits and two letters."
							  + " Verify that the correct firmware file was selected.";
				break;
			case FirmwareUpdateError.FIRMWARE_FILE_TOOLONG:
				errorWikiText = "The selected firmware file is too large for the handset detected in the USB charger."
							  + " Verify that the correct firmware file was selected. If so, the file may be corrupt.";
				break;
			// Boot mode and bootloader transfer failures use VERIFY_OFF, which drops the power-on
			// requirement, and add a battery check. BOOTLOADER_READ_FLASH_ID and
			// BOOTLOADER_INVALID_FLASH_ID have no case here and get the fallback.
			case FirmwareUpdateError.BOOTMODE_START:
			case FirmwareUpdateError.BOOTMODE_RESPONSE:
			case FirmwareUpdateError.BOOTLOADER_CRC_RESPONSE_NONE:
			case FirmwareUpdateError.BOOTLOADER_CRC_RESPONSE_INVALID:
			case FirmwareUpdateError.BOOTLOADER_UPLOAD:
			case FirmwareUpdateError.BOOTLOADER_BLOCK_ERASE:
			case FirmwareUpdateError.BOOTLOADER_BLOCK_PROGRAM:
			case FirmwareUpdateError.BOOTLOADER_READ_PN_PCS:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_OFF + " Furthermore, make sure that the battery is not empty.";
				break;
			// BOOTLOADER_FILE is answered with restart advice followed by the corrupt-library
			// download text, joined by a space.
			case FirmwareUpdateError.BOOTLOADER_FILE:
				errorWikiText = wikiText.RESTART_TOOL_RECOMMENDED + " "
						      + wikiText.TOOL_CORRUPT_DOWNLOAD;
				break;
			}
			break;
			
		case BACKUP:  // --------------------------- BACKUP
			switch (errorCode) {
			// Directory, archive and per-section write failures during backup are all answered
			// with the permissions text. READ_DEVICEINFO, a handset read, gets the cable check
			// instead. WRITE_DEVICEINFO has no case and gets the fallback.
			case BackupError.BACKUP_DIR:
			case BackupError.ARCHIVE_CREATE:
			case BackupError.FILE_WRITE_PHONEBOOK:
			case BackupError.FILE_WRITE_MSGTEMP:
			case BackupError.FILE_WRITE_SETTINGS:
			case BackupError.FILE_WRITE_LOGO:
			case BackupError.FILE_WRITE_STANDBYTEXT:
			case BackupError.FILE_WRITE_BROADCASTGROUPS:
				errorWikiText = wikiText.TOOL_PERMISSIONS;
				break;
			case BackupError.READ_DEVICEINFO:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			}
			break;
			
		case RESTORE:  // --------------------------- RESTORE
			switch (errorCode) {
			// Directory, file and archive access failures during restore point at permissions.
			case RestoreError.RESTORE_DIR:
			case RestoreError.FILE_READ:
			case RestoreError.ARCHIVE_OPEN:
				errorWikiText = wikiText.TOOL_PERMISSIONS;
				break;
			case RestoreError.FILE_READ_PHONEBOOK:
			case RestoreError.FILE_READ_MSGTEMP:
			case RestoreError.FILE_READ_SETTINGS:
			case RestoreError.FILE_READ_LOGO:
			case RestoreError.FILE_READ_STANDBYTEXT:
			case RestoreError.FILE_READ_BROADCASTGROUPS:
				// Per-section read failures point at corrupt file data. This is the last group of
				// the inner switch, so the assignment needs no break to leave it.
				errorWikiText = wikiText.FILE_DATA_CORRUPT;
			}
			break;
			
		case PACKET:  // --------------------------- PACKET
			switch (errorCode) {
			case PacketError.NAK_UNKNOWN_COMMAND:
				// A NAK for an unknown command is paired with the HANDSET_VERSION update advice
				// after a blank line.
				errorWikiText = "Command was not recognized by handset.\n\n"
							  + wikiText.HANDSET_VERSION;
						      
				break;
			}
			break;

		case BROADCASTGROUPS:  // --------------------------- BROADCASTGROUPS
			switch (errorCode) {
			// All three broadcast group codes share the cable and power check.
			case BroadcastGroupsError.READ_ALL:
			case BroadcastGroupsError.DELETE_ALL:
			case BroadcastGroupsError.ADD:
				errorWikiText = wikiText.USB_HANDSET_CHARGER_VERIFY_ON;
				break;
			}
			break;
			
		case PASSWORD:  // --------------------------- PASSWORD
			switch (errorCode) {
			case PasswordError.ACCESS:
				// The single password code maps straight to the two-line unlock text.
				errorWikiText = wikiText.PASSWORD_UNLOCK;
				break;
			}
			break;
			
		// Reached only for type bytes 0x10 to 0xFF, which no type constant covers. This text is
		// not empty, so the fallback below does not replace it.
		default:
			errorWikiText = wikiText.RESTART_TOOL_RECOMMENDED + "\n\n"
						  + wikiText.TOOL_VERSION;
		}
		
		// If no troubleshooting is set
		if (StrFct.strlen(errorWikiText) == 0) {
			// Gives every code without its own text an answer that ends with the tool version
			// advice. Whether it applies depends on StrFct.strlen reporting a zero length.
			errorWikiText = "No troubleshooting available for this error code. " + wikiText.TOOL_VERSION;
		}
		
		// One string whose line breaks come only from the embedded \n sequences in the cases
		// above.
		return errorWikiText;
	}

	
	
	// Debug errors
	public static class DebugError {
		/**
		 * Each code is (type << 8) | sub, and every group numbers its sub bytes from 0x01. For
		 * example, SELFTEST is (0x00 << 8) | 0x01 = 0x0001. A sub value must stay at or below
		 * 0xFF; a larger one would OR into the type byte and change the type that both methods
		 * read.
		 */
		public static final int SELFTEST =	((DEBUG << 8) | 0x01);
		public static final int MISC     =	((DEBUG << 8) | 0x02);
	}
	
	
	// Internal errors
	public static class InternalError {
		/**
		 * Internal codes run from 0x0101 to 0x0104, and getErrorCodeString returns the empty
		 * heading for all of them.
		 */
		public static final int PHONEBOOK_WRITE_CHOICE =	((INTERNAL << 8) | 0x01);
		public static final int LANGUAGE_DETECTION     =	((INTERNAL << 8) | 0x02);
		public static final int BUTTON_NULL            =	((INTERNAL << 8) | 0x03);
		public static final int ENCODING               =	((INTERNAL << 8) | 0x04);
	}
	
	
	// Configure comport errors
	public static class ComportError {
		/**
		 * Comport codes run from 0x0201 to 0x0206.
		 */
		public static final int OPEN                =	((COMPORT << 8) | 0x01);
		public static final int SETTINGS            =	((COMPORT << 8) | 0x02);
		public static final int HANDSET_DETECTION   =	((COMPORT << 8) | 0x03);
		public static final int HANDSET_NORESPONSE  =	((COMPORT << 8) | 0x04);
		public static final int TIMEOUT             =	((COMPORT << 8) | 0x05);
		public static final int WRITE               =	((COMPORT << 8) | 0x06);
	}
	
	
	// Read device info errors
	public static class DeviceInfoError {
		/**
		 * Device info codes run from 0x0301 to 0x0306, and getErrorCodeWiki matches all of them.
		 */
		public static final int READ_PRODUCTNAME  =	((DEVICEINFO << 8) | 0x01);
		public static final int READ_MODELNUMBER  =	((DEVICEINFO << 8) | 0x02);
		public static final int READ_IPEI         =	((DEVICEINFO << 8) | 0x03);
		public static final int READ_HWPCS        =	((DEVICEINFO << 8) | 0x04);
		public static final int READ_SWPNPCS      =	((DEVICEINFO << 8) | 0x05);
		public static final int READ_PID          =	((DEVICEINFO << 8) | 0x06);
	}
	
	
	// Read/Write Phone Book errors
	public static class PhoneBookError {
		/**
		 * Phone book codes run from 0x0401 to 0x040B. CONTACTS_MAX, VALIDATE_NAME and
		 * VALIDATE_NUMBER get their own explanatory texts; the others share shorter ones.
		 */
		public static final int CONTACTS_MAX        =	((PHONEBOOK << 8) | 0x01);
		public static final int VALIDATE_NAME		=	((PHONEBOOK << 8) | 0x02);
		public static final int VALIDATE_NUMBER		=	((PHONEBOOK << 8) | 0x03);
		public static final int CONTACTS_ADD		=	((PHONEBOOK << 8) | 0x04);
		public static final int CONTACTS_DELETE		=	((PHONEBOOK << 8) | 0x05);
		public static final int CONTACTS_UPDATE		=	((PHONEBOOK << 8) | 0x06);
		public static final int READ_SIZE			=	((PHONEBOOK << 8) | 0x07);
		public static final int READ_PHONEBOOK		=	((PHONEBOOK << 8) | 0x08);
		public static final int NUMBER_UPDATE		=	((PHONEBOOK << 8) | 0x09);
		public static final int FILE_EMPTY		    =	((PHONEBOOK << 8) | 0x0A);
		public static final int SORT_NAMES          =   ((PHONEBOOK << 8) | 0x0B);
	}
	
	
	// Read/Write Speed Dial errors
	public static class SpeedDialError {
		/**
		 * Speed dial codes are 0x0501 and 0x0502.
		 */
		public static final int READ  = ((SPEEDDIAL << 8) | 0x01);
		public static final int WRITE = ((SPEEDDIAL << 8) | 0x02);
	}
	
	
	// Read/Write Message Templates errors
	public static class MessageTemplatesError {
		/**
		 * Message template codes run from 0x0601 to 0x0607.
		 */
		public static final int READ                = ((MESSAGETEMPLATES << 8) | 0x01);
		public static final int WRITE               = ((MESSAGETEMPLATES << 8) | 0x02);
		public static final int VALIDATE_ENTRIES    = ((MESSAGETEMPLATES << 8) | 0x03);
		public static final int MAX                 = ((MESSAGETEMPLATES << 8) | 0x04);
		public static final int READ_MAX_ENTRIES    = ((MESSAGETEMPLATES << 8) | 0x05);
		public static final int FILE_EMPTY          = ((MESSAGETEMPLATES << 8) | 0x06);
		public static final int DELETE_ALL_TEMPLATES= ((MESSAGETEMPLATES << 8) | 0x07);
	}
	
	
	// Read/Write Settings errors
	public static class SettingsError {
		/**
		 * Settings codes pair a read and a write for each setting, with odd sub bytes reading and
		 * even ones writing, from 0x01 to 0x1E. The file codes follow at 0x1F and 0x20, then the
		 * gain pair at 0x21 and 0x22; the highest code, 0x0722, still fits the sub byte.
		 */
		public static final int READ_LONGKEY                = ((SETTINGS << 8) | 0x01);
		public static final int WRITE_LONGKEY               = ((SETTINGS << 8) | 0x02);
		public static final int READ_VIBRATOR               = ((SETTINGS << 8) | 0x03);
		public static final int WRITE_VIBRATOR              = ((SETTINGS << 8) | 0x04);
		public static final int READ_RINGVOLUME             = ((SETTINGS << 8) | 0x05);
		public static final int WRITE_RINGVOLUME            = ((SETTINGS << 8) | 0x06);
		public static final int READ_RINGTONE               = ((SETTINGS << 8) | 0x07);
		public static final int WRITE_RINGTONE              = ((SETTINGS << 8) | 0x08);
		public static final int READ_ALERTVOLUME            = ((SETTINGS << 8) | 0x09);
		public static final int WRITE_ALERTVOLUME           = ((SETTINGS << 8) | 0x0A);
		public static final int READ_HEADSET                = ((SETTINGS << 8) | 0x0B);
		public static final int WRITE_HEADSET        		= ((SETTINGS << 8) | 0x0C);
		public static final int READ_SILENTMODE             = ((SETTINGS << 8) | 0x0D);
		public static final int WRITE_SILENTMODE            = ((SETTINGS << 8) | 0x0E);
		public static final int READ_LANGUAGE               = ((SETTINGS << 8) | 0x0F);
		public static final int WRITE_LANGUAGE              = ((SETTINGS << 8) | 0x10);
		public static final int READ_ECONOMY                = ((SETTINGS << 8) | 0x11);
		public static final int WRITE_ECONOMY               = ((SETTINGS << 8) | 0x12);
		public static final int READ_AUTOKEYLOCK            = ((SETTINGS << 8) | 0x13);
		public static final int WRITE_AUTOKEYLOCK           = ((SETTINGS << 8) | 0x14);
		public static final int READ_ABSENTMODE             = ((SETTINGS << 8) | 0x15);
		public static final int WRITE_ABSENTMODE            = ((SETTINGS << 8) | 0x16);
		public static final int READ_AUTOANSWER             = ((SETTINGS << 8) | 0x17);
		public static final int WRITE_AUTOANSWER            = ((SETTINGS << 8) | 0x18);
		public static final int READ_OUTOFRANGE             = ((SETTINGS << 8) | 0x19);
		public static final int WRITE_OUTOFRANGE            = ((SETTINGS << 8) | 0x1A);
		public static final int READ_ALARMKEY               = ((SETTINGS << 8) | 0x1B);
		public static final int WRITE_ALARMKEY              = ((SETTINGS << 8) | 0x1C);
		public static final int READ_BACKLIGHT              = ((SETTINGS << 8) | 0x1D);
		public static final int WRITE_BACKLIGHT             = ((SETTINGS << 8) | 0x1E);
		public static final int FILE_ERROR                  = ((SETTINGS << 8) | 0x1F);
		public static final int FILE_EMPTY                  = ((SETTINGS << 8) | 0x20);
		public static final int READ_EAR_MIC_GAIN			= ((SETTINGS << 8) | 0x21);
		public static final int WRITE_EAR_MIC_GAIN			= ((SETTINGS << 8) | 0x22);
	}
	
	
	// Read/Write Logo errors
	public static class LogoError {
		/**
		 * Logo codes run from 0x0801 to 0x0807, and getErrorCodeWiki matches all of them.
		 */
		public static final int READ_CUSTOM        =	((LOGO << 8) | 0x01);
		public static final int READ_SETTING       =	((LOGO << 8) | 0x02);
		public static final int WRITE_CUSTOM       =	((LOGO << 8) | 0x03);
		public static final int ACTIVATE_STANDARD  =	((LOGO << 8) | 0x04);
		public static final int ACTIVATE_CUSTOM    =	((LOGO << 8) | 0x05);
		public static final int FILE_READ          =	((LOGO << 8) | 0x06);
		public static final int FILE_EMPTY         =	((LOGO << 8) | 0x07);
	}
	
	
	// Read/Write Standby Text errors
	public static class StandbyTextError {
		/**
		 * Standby text codes run from 0x0901 to 0x0904.
		 */
		public static final int READ           =	((STANDBYTEXT << 8) | 0x01);
		public static final int WRITE          =	((STANDBYTEXT << 8) | 0x02);
		public static final int CUSTOM_EMPTY   =	((STANDBYTEXT << 8) | 0x03);
		public static final int FILE_EMPTY     =	((STANDBYTEXT << 8) | 0x04);
	}
	
	
	// Firmware Update errors
	public static class FirmwareUpdateError {
		/**
		 * Firmware codes run from 0x0A01 to 0x0A0E. For example, BOOTLOADER_INVALID_FLASH_ID is
		 * (0x0A << 8) | 0x0E = 0x0A0E.
		 */
		public static final int FIRMWARE_FILE_PN                		=	((FIRMWAREUPDATE << 8) | 0x01);
		public static final int FIRMWARE_FILE_PCS               		=	((FIRMWAREUPDATE << 8) | 0x02);
		public static final int FIRMWARE_FILE_TOOLONG           		=	((FIRMWAREUPDATE << 8) | 0x03);
		public static final int BOOTMODE_START                  		=	((FIRMWAREUPDATE << 8) | 0x04);
		public static final int BOOTMODE_RESPONSE               		=	((FIRMWAREUPDATE << 8) | 0x05);
		public static final int BOOTLOADER_FILE                 		=	((FIRMWAREUPDATE << 8) | 0x06);
		public static final int BOOTLOADER_CRC_RESPONSE_NONE    		=	((FIRMWAREUPDATE << 8) | 0x07);
		public static final int BOOTLOADER_CRC_RESPONSE_INVALID 		=	((FIRMWAREUPDATE << 8) | 0x08);
		public static final int BOOTLOADER_UPLOAD               		=	((FIRMWAREUPDATE << 8) | 0x09);
		public static final int BOOTLOADER_BLOCK_ERASE          		=	((FIRMWAREUPDATE << 8) | 0x0A);
		public static final int BOOTLOADER_BLOCK_PROGRAM        		=	((FIRMWAREUPDATE << 8) | 0x0B);
		public static final int BOOTLOADER_READ_PN_PCS          		=	((FIRMWAREUPDATE << 8) | 0x0C);
		public static final int BOOTLOADER_READ_FLASH_ID        		=	((FIRMWAREUPDATE << 8) | 0x0D);
		public static final int BOOTLOADER_INVALID_FLASH_ID     		=	((FIRMWAREUPDATE << 8) | 0x0E);
	}
	
	
	// Backup errors
	public static class BackupError {
		/**
		 * Backup codes run from 0x0B01 to 0x0B0A.
		 */
		public static final int BACKUP_DIR                    =	((BACKUP << 8) | 0x01);
		public static final int READ_DEVICEINFO	              =	((BACKUP << 8) | 0x02);
		public static final int ARCHIVE_CREATE                =	((BACKUP << 8) | 0x03);
		public static final int WRITE_DEVICEINFO              =	((BACKUP << 8) | 0x04);
		public static final int FILE_WRITE_PHONEBOOK          =	((BACKUP << 8) | 0x05);
		public static final int FILE_WRITE_MSGTEMP            =	((BACKUP << 8) | 0x06);
		public static final int FILE_WRITE_SETTINGS           =	((BACKUP << 8) | 0x07);
		public static final int FILE_WRITE_LOGO               =	((BACKUP << 8) | 0x08);
		public static final int FILE_WRITE_STANDBYTEXT        =	((BACKUP << 8) | 0x09);
		public static final int FILE_WRITE_BROADCASTGROUPS    =	((BACKUP << 8) | 0x0A);
	}
	
	
	// Restore errors
	public static class RestoreError {
		/**
		 * Restore codes run from 0x0C01 to 0x0C09, and getErrorCodeWiki matches all of them.
		 */
		public static final int RESTORE_DIR                 =	((RESTORE << 8) | 0x01);
		public static final int FILE_READ                   =	((RESTORE << 8) | 0x02);
		public static final int ARCHIVE_OPEN                =	((RESTORE << 8) | 0x03);
		public static final int FILE_READ_PHONEBOOK         =	((RESTORE << 8) | 0x04);
		public static final int FILE_READ_MSGTEMP           =	((RESTORE << 8) | 0x05);
		public static final int FILE_READ_SETTINGS          =	((RESTORE << 8) | 0x06);
		public static final int FILE_READ_LOGO              =	((RESTORE << 8) | 0x07);
		public static final int FILE_READ_STANDBYTEXT       =	((RESTORE << 8) | 0x08);
		public static final int FILE_READ_BROADCASTGROUPS   =	((RESTORE << 8) | 0x09);
	}
	
	
	// Packet errors
	public static class PacketError {
		/**
		 * The only packet code is 0x0D01.
		 */
		public static final int NAK_UNKNOWN_COMMAND =	((PACKET << 8) | 0x01);
	}
	
	
	// Broadcast Groups errors
	public static class BroadcastGroupsError {
		/**
		 * Broadcast group codes run from 0x0E01 to 0x0E03.
		 */
		public static final int READ_ALL    = ((BROADCASTGROUPS << 8) | 0x01);
		public static final int DELETE_ALL  = ((BROADCASTGROUPS << 8) | 0x02);
		public static final int ADD         = ((BROADCASTGROUPS << 8) | 0x03);
	}
	
	// Password errors
	public static class PasswordError {
		/**
		 * The only password code is 0x0F01. Type 0x0F is the last index typeString covers.
		 */
		public static final int ACCESS = ((PASSWORD << 8) | 0x01);
	}
}
