/*
 * Holds the self-test bookkeeping for the handset tool: compile-time debug switches, shared static
 * counters, and helpers that compare two snapshots of phone book, logo, templates, speed dial,
 * broadcast groups and settings data. A test step calls startNextTest, the compare and validate
 * helpers report each mismatch through debugError, and printAndResetErrorAndWarningCount then
 * prints the totals and raises an error dialog if any failed. All state is public static, so every
 * caller shares one set of counters and names. waitForStartupPacket polls the serial port until
 * the handset has sent data or a timeout passes.
 */
package fenralix;

import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;

import jssc.SerialPortException;

public class Debug {
	/**
	 * Master switch: each public flag below is the AND of its own area switch with this one, so
	 * while this is false every combined flag is false, whatever the area switches say.
	 */
	public static final boolean debugMain = false;

	// - - - - - - - - - -
	private static final boolean debugHandsetManagementTool = true;
	private static final boolean debugPhoneBook = false;
	private static final boolean debugMessageDialog = false;
	private static final boolean debugComPort = false;
	private static final boolean debugPanePage = true;
	private static final boolean debugStrFct = false;
	private static final boolean debugHandsets = true;
	private static final boolean debugFirwareUpdate = true;
	private static final boolean debugMessageTemplates = false;
	private static final boolean debugBroadcastGroups = false;
	private static final boolean debugSettings = false;
	private static final boolean debugLogo = false;
	private static final boolean debugAutoSelfTest = true;
	private static final boolean debugBackupRestore = false;
	private static final boolean debugHexToBinConverter = false;
	private static final boolean debugSerTypePacket = true;

	// - - - - - - - - - -
	public static final boolean PhoneBookDebug = (debugPhoneBook && debugMain);
	public static final boolean HandsetManagementToolDebug = (debugHandsetManagementTool && debugMain);
	public static final boolean MessageDialogDebug = (debugMessageDialog && debugMain);
	public static final boolean ComPortDebug = (debugComPort && debugMain);
	public static final boolean PanePageDebug = (debugPanePage && debugMain);
	public static final boolean StrFctDebug = (debugStrFct && debugMain);
	public static final boolean HandsetsDebug = (debugHandsets && debugMain);			
	public static final boolean FirwareUpdateDebug = (debugFirwareUpdate && debugMain);
	public static final boolean MessageTemplatesDebug = (debugMessageTemplates && debugMain);
	public static final boolean BroadcastGroupsDebug = (debugBroadcastGroups && debugMain);
	public static final boolean SettingsDebug = (debugSettings && debugMain);
	public static final boolean LogoDebug = (debugLogo && debugMain);
	public static final boolean AutoSelfTestDebug = (debugAutoSelfTest && debugMain);
	public static final boolean BackupRestoreDebug = (debugBackupRestore && debugMain);
	public static final boolean HexToBinConverterDebug = (debugHexToBinConverter && debugMain);
	public static final boolean SerTypePacketDebug = (debugSerTypePacket && debugMain);

	// --------------------
	public static int debugErrorCount = 0;
	public static int debugWarningCount = 0;
	public static int debugAutoSelfTestCount = 0;
	/**
	 * currentTestName is set by startNextTest and shown in the summary; currentPageName is only
	 * read here, as a prefix for printed lines.
	 */
	public static String currentTestName = "";
	public static String currentPageName = "";
	//
	public static boolean testRunning = false;
	public static boolean superTestRunning = false;
	
	// --------------------
	public static long timeStart = 0;
	public static long timeStop = 0;
	/**
	 * Sets both stamps to the same instant, so the interval reads zero until timerCheck runs.
	 */
	public static void timerStart(){
		timeStart = System.nanoTime();
		timeStop = timeStart;
	}
	/**
	 * Records the stop time and then moves the start to it, so each call closes one interval and
	 * opens the next.
	 */
	public static void timerCheck(String text){
		timeStop = System.nanoTime();
		timeStart = timeStop;
	}
	
	/**
	 * Clears the three counters but leaves the current test and page names unchanged.
	 */
	public static void resetErrorWarningTestCount(){
		debugErrorCount = 0;
		debugWarningCount = 0;
		debugAutoSelfTestCount = 0;
	}

	/**
	 * Returns true when errors were counted. The number printed is one less than the counter
	 * because startNextTest increments after printing: once "Test 2" has started the counter is 3,
	 * and the line reads "So far in Test 2". Warnings and errors are always cleared, but the test
	 * counter is reset only on the error path.
	 */
	public static boolean printAndResetErrorAndWarningCount(){		
		System.out.println("Warnings: "+debugWarningCount);
		System.out.println("Errors: "+debugErrorCount);
		System.out.println("So far in Test "+(debugAutoSelfTestCount-1)+": "+currentTestName);
		System.out.println("-------------------");
		debugWarningCount = 0;

		if (debugErrorCount > 0){
			// On failure the test numbering also restarts, so the next run begins again at Test 0.
			MessageDialog.error(ErrorCode.DebugError.SELFTEST, debugErrorCount+" error(s) occured during the automatic self test!");
			debugErrorCount = 0;		
			debugAutoSelfTestCount = 0;
			return true;
		}else{
			debugErrorCount = 0;
			return false;
		}

	}

	public static void sleepSeconds(int sec){
		System.out.print("Sleeping "+sec+" seconds...");
		try {
			TimeUnit.SECONDS.sleep(sec);
		} catch (InterruptedException ex) {
			// An interrupt ends the sleep early; the exception is printed and "Done!" still
			// follows.
			System.out.println(ex);
		}
		System.out.println("Done!");
	}

	public static void selftestPrint(String string){
		// The counter has already moved one past the test started last, so these lines show a
		// number one higher than the "----- Test" header.
		System.out.println("### "+currentPageName+" Test "+debugAutoSelfTestCount+": "+string);
	}

	/**
	 * Every comparison helper reports through here, so each message adds exactly one to the error
	 * total.
	 */
	public static void debugError(String debugErrorStr){
		System.out.println("-----> "+debugErrorStr);
		debugErrorCount++;
	}

	public static void startNextTest(String startNextTestString){
		currentTestName = startNextTestString;
		// The number is printed before the increment, so the first test after a reset is Test 0.
		System.out.println("----- "+currentPageName+" Test "+debugAutoSelfTestCount+": -----");
		System.out.println(":: "+startNextTestString);
		debugAutoSelfTestCount++;
		// When the status update returns false, the COM port is closed.
		if (HandsetManagementTool.setStatusProgress(-1,-1,startNextTestString) == false){
			ComSettings.closeComport();
			return;
		}
	}
	
	/**
	 * Copies the pixels of the source's edit image into a fresh logo's customLogo. The new image's
	 * size bounds both loops, so the source image must be at least that large. The loop variable
	 * yy is passed as the x coordinate and runs over the width.
	 */
	public static Logo createDebugLogo(Logo customLogo){
		Logo tmpLogo = new Logo();
		tmpLogo.initCustomLogo();
		
		for(int yy=0; yy<tmpLogo.customLogo.getWidth(); yy++){
			for(int xx=0; xx<tmpLogo.customLogo.getHeight(); xx++){	
				tmpLogo.customLogo.setRGB(yy,xx,customLogo.customLogoEdit.getRGB(yy,xx));
			}
		}
		
		// Both fields of the copy now refer to the same image, so an edit through one is seen
		// through the other.
		tmpLogo.customLogoEdit = tmpLogo.customLogo;
		return tmpLogo;
	}

	/**
	 * A text mismatch counts as one error; pixel mismatches are each printed but together count as
	 * a single error.
	 */
	public static void compareLogoAndStandbyText(String standbyTextOriginal,String standbyText,Logo logoOriginal,Logo logo){
		if(!StrFct.strcmp(standbyTextOriginal,standbyText)){
			Debug.debugError("Error in standby text:\n    1: "+standbyTextOriginal+"\n    2: "+standbyText);
		}

		boolean error = false;
		for(int yy=0; yy<logoOriginal.customLogoEdit.getWidth(); yy++){
			for(int xx=0; xx<logoOriginal.customLogoEdit.getHeight(); xx++){
				int origVal, val;
				// Ignore the least significant bits of each color channel (3 bits of red and blue, 2 bits of green)
				int ignoreLSBs = 0xf8fcf8;
				origVal = logoOriginal.customLogoEdit.getRGB(yy,xx) & ignoreLSBs;
				val = logo.customLogoEdit.getRGB(yy,xx) & ignoreLSBs;
				if(origVal != val){
					System.out.println(String.format("%x",origVal)+" != "+String.format("%x",val));
					error = true;
				}
			}
		}
		if(error){
			debugError("Error in custom logo pixel value!");
		}
	}

	/**
	 * Only column 1 of each row is compared. With 5 rows against 4, one size error is counted and
	 * rows 0 to 3 are still compared.
	 */
	public static void compareMessageTemplates(String dbMessageTemplateArray[][], String cipMessageTemplateArray[][]){
		System.out.println("Message Template lists 1 size: "+dbMessageTemplateArray.length);
		System.out.println("Message Template lists 2 size: "+cipMessageTemplateArray.length);
		if (dbMessageTemplateArray.length != cipMessageTemplateArray.length){
			Debug.debugError("ERROR: Message Template lists do not have the same size!");
		}
		for (int cc=0; cc<Math.min(dbMessageTemplateArray.length, cipMessageTemplateArray.length); cc++){
			if(!StrFct.strcmp(dbMessageTemplateArray[cc][1],cipMessageTemplateArray[cc][1])){				
				Debug.debugError("Error: Message template "+cc+" is incorrect.");
			}
		}				
	}

	///////////////
	// Speed Dial
	///////////////
	public static void compareSpeedDialList(int nameIndex[], int numberIndex[], JComboBox<String>[] theComboBoxes, JComboBox<String>[] theComboBoxes2){
		// The name and number arrays and the second box array are indexed by the first box array's
		// length, so they must be at least that long.
		for (int sp = 0; sp < theComboBoxes.length; sp++){
			if(nameIndex[sp] != (theComboBoxes[sp].getSelectedIndex())){
				Debug.debugError("Speed Dial "+sp+" key name is incorrect "+theComboBoxes[sp].getSelectedIndex()+" but should be "+nameIndex[sp]);
			}	
			// The number is checked only when the expected name index is non-zero.
			if(nameIndex[sp] != 0){
				if (numberIndex[sp] != theComboBoxes2[sp].getSelectedIndex()){
					Debug.debugError("Speed Dial "+sp+" key number is incorrect "+theComboBoxes2[sp].getSelectedIndex()+" but should be "+numberIndex[sp]);
				}	
			}	
		}			
	}

	/**
	 * Each book-1 entry is matched against every book-2 entry, column by column. The name and each
	 * number may match different book-2 entries. A value matching two or more book-2 entries is
	 * reported as a duplicate, and a value matching none is reported as missing.
	 */
	public static void comparePhoneBooks(PhoneBook phoneBook1, PhoneBook phoneBook2){
		System.out.println("Phone book 1 size: "+phoneBook1.size());
		System.out.println("Phone book 2 size: "+phoneBook2.size());
		if (phoneBook1.size() != phoneBook2.size()){
			Debug.debugError("ERROR: Phone books do not have the same size!");
		}
		boolean phoneBookNameEntriesExists[] = new boolean[phoneBook1.size()];
		// Six columns so index kk can be used directly; column 0 is never set or read.
		boolean phoneBookNumberEntriesExists[][] = new boolean[phoneBook1.size()][6];
		for (int ii=0; ii<phoneBook1.size();ii++){
			for (int jj=0; jj<phoneBook2.size();jj++){
				// Look for matching entries in Phonebook 2 (to avoid same names twice in the same phone book)
				if (StrFct.strcmp(phoneBook1.thePhoneBook[ii][1], phoneBook2.thePhoneBook[jj][1])){
					if (phoneBookNameEntriesExists[ii]){ // Error, name entry already exists!
						Debug.debugError("ERROR: Dublicate of entry name! Index: "+ii+" and "+jj+" -- ("+phoneBook1.thePhoneBook[ii][1]+")");
					}
					phoneBookNameEntriesExists[ii] = true;
				}
				// kk starts at 1, so column 1, the name, is also checked again here as a number.
				for (int kk=1; kk<6;kk++){
					if (StrFct.strcmp(phoneBook1.thePhoneBook[ii][kk], phoneBook2.thePhoneBook[jj][kk])){
						if (phoneBookNumberEntriesExists[ii][kk]){ // Error, number entry already exists!
							Debug.debugError("ERROR: Dublicate of entry number "+kk+"! Index: "+ii+" and "+jj+" -- ("+phoneBook1.thePhoneBook[ii][kk]+")");
						}
						phoneBookNumberEntriesExists[ii][kk] = true;
					}
				}
			}
			if (phoneBookNameEntriesExists[ii]==false){
				Debug.debugError("ERROR: Name not found for index: "+ii+" -- ("+phoneBook1.thePhoneBook[ii][1]+")");
			}
			for (int kk=1; kk<6;kk++){
				if (phoneBookNumberEntriesExists[ii][kk]==false){
					Debug.debugError("ERROR: Number "+kk+" not found for index: "+ii+" -- ("+phoneBook1.thePhoneBook[ii][kk]+")");
				}
			}
		}
		// The counter covers every error since the last reset, so book 2 is also dumped when an
		// earlier check in the same test failed.
		if (debugErrorCount > 0){
			selftestPrint("phoneBook2:");
			phoneBook2.printPhoneBook();
		}		
	}

	public static void validateBroadcastGroups(Object v[], PanePage.PageBroadcastGroups bg){
		// Exactly 16 groups are checked, so v must hold at least 16 entries.
		for (int bb=0; bb<16; bb++){
			if(!v[bb].equals(bg.getBroadcastGroup(bb))){
				Debug.debugError("ERROR: Broadcast Groups index "+bb+" should be "+v[bb]+" but is "+bg.getBroadcastGroup(bb));				
				// Each mismatch prints both full lists again, so three mismatches give three
				// dumps.
				selftestPrint("\nValidation:");
				for (int vv=0; vv<v.length; vv++){
					selftestPrint(vv+": "+v[vv]);
				}				
				selftestPrint("\nSelected in Gui:");
				
				for (int gg=0; gg<16; gg++){
					selftestPrint(gg+": "+bg.getBroadcastGroup(gg));
				} 	
			}
		}
	}
	
	public static void validateSettings(Object[] settings1arr, Object[] settings2arr){
		boolean validateOK = true;
		// Compare length of arrays
		if (!(settings1arr.length == settings2arr.length)){
			validateOK = false;
			Debug.debugError("Settings do not have same length:\nsettings1: "+settings1arr.length+"\nsettings2: "+settings2arr.length);
		}
		// Compare each element in array
		for(int ii=0; (ii<settings1arr.length) && (ii<settings2arr.length); ii++){
			if(settings1arr[ii] != settings2arr[ii]){
				validateOK = false;
				Debug.debugError("settings1["+ii+"] != settings2["+ii+"] : "+ settings1arr[ii]+" != "+settings2arr[ii]);
			}
		}
		
		// The OK or FAILED line covers only this call, while the shared error total keeps counting
		// across calls.
		if (validateOK){
			Debug.selftestPrint("validateSettings: OK");
		}else{
			Debug.selftestPrint("validateSettings: FAILED!");
		}
	}
	
	// Sound and feedback
	public static Object[] getSettingsSoundAndFeedback(){
		// validateSettings compares by position, so snapshots are comparable only when both come
		// from this same getter.
		return (new Object[] {Settings.RingingVolume.getIndex(),
				Settings.RingingTone.getIndex(),
				Settings.AlertingVolume.getIndex(),
				Settings.EarGain.getIndex(),
				Settings.MicGain.getIndex(),
				Settings.Vibrator.getON(),
				Settings.Headset.getVolumeIndex(),
				Settings.Headset.getAlert(),
				Settings.SilentMode.getON(),
				Settings.SilentMode.getDisplayFlashing(),
				Settings.SilentMode.getVibrator(),
				Settings.SilentMode.getShortRing()});
	}

	// Functionality
	public static Object[] getSettingsFunctionality(){
		// Same positional rule: the order here defines the array layout that validateSettings
		// relies on.
		return (new Object[] {Settings.Language.getSelected(),
				Settings.EconomyMode.getON(),
				Settings.AutoKeyLock.getON(),
				Settings.AbsentMode.getON(),
				Settings.AutoAnswer.getON(),
				Settings.AutoAnswer.getLiftFromCharger(),
				Settings.OutOfRange.getON(),
				Settings.OutOfRange.getNotification(),
				Settings.AlarmKey.getSettingIndex(),
				Settings.AlarmKey.getLoudspeaker(),
				Settings.Backlight.getDimmed(),
				Settings.Backlight.getDelay()});
	}
	
	// Long key
	public static Object[] getSettingsLongKey(){
		// Thirty entries: speed dial, push-to-talk and send-MSF, each for keys 0 to 9.
		return (new Object[] {Settings.LongKey.getSpeedDial(0),
				Settings.LongKey.getSpeedDial(1),
				Settings.LongKey.getSpeedDial(2),
				Settings.LongKey.getSpeedDial(3),
				Settings.LongKey.getSpeedDial(4),
				Settings.LongKey.getSpeedDial(5),
				Settings.LongKey.getSpeedDial(6),
				Settings.LongKey.getSpeedDial(7),
				Settings.LongKey.getSpeedDial(8),
				Settings.LongKey.getSpeedDial(9),
				Settings.LongKey.getPushToTalk(0),
				Settings.LongKey.getPushToTalk(1),
				Settings.LongKey.getPushToTalk(2),
				Settings.LongKey.getPushToTalk(3),
				Settings.LongKey.getPushToTalk(4),
				Settings.LongKey.getPushToTalk(5),
				Settings.LongKey.getPushToTalk(6),
				Settings.LongKey.getPushToTalk(7),
				Settings.LongKey.getPushToTalk(8),
				Settings.LongKey.getPushToTalk(9),
				Settings.LongKey.getSendMSF(0),
				Settings.LongKey.getSendMSF(1),
				Settings.LongKey.getSendMSF(2),
				Settings.LongKey.getSendMSF(3),
				Settings.LongKey.getSendMSF(4),
				Settings.LongKey.getSendMSF(5),
				Settings.LongKey.getSendMSF(6),
				Settings.LongKey.getSendMSF(7),
				Settings.LongKey.getSendMSF(8),
				Settings.LongKey.getSendMSF(9)});
		}

	public static void waitForStartupPacket(){
		// Whether the port was already open decides whether it is closed again at the end.
		boolean comportAlreadyOpen = ComSettings.serialPort.isOpened();
		// The short-circuit opens the port only when it is not already open. If opening fails,
		// nothing is polled.
		if (comportAlreadyOpen || ComSettings.openComport(115200, 8, 1, 0)){
			// The loop sleeps one second and then increments, and it runs while counter is at most
			// 20, so it gives up after 21 sleeps, about 21 seconds. The buffered bytes are only
			// counted, never read, and the caller is not told whether a timeout occurred.
			int counter = 0;
			int counterMax = 20;
			
			try {
				do {
					int receivedPacketInt = ComSettings.serialPort.getInputBufferBytesCount();    
					if(receivedPacketInt >= 5){
						break;
					}
					TimeUnit.SECONDS.sleep(1);
					counter++;
					Debug.selftestPrint("Waiting... "+counter+" seconds.");
				}while (counter <= counterMax);
			} catch (SerialPortException | InterruptedException ex) {
				ex.printStackTrace();
			}
			// Restores the port to the state it was in before the call.
			if (comportAlreadyOpen == false){
				ComSettings.closeComport();
			}
		}
	}
}
