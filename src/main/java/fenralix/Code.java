package fenralix;

/**
 * Byte codes shared with the handset. The nested classes hold only compile-time constants, so they
 * are read as Code.X.Y without an instance and can serve as case labels.
 */
public class Code {

    public class Task {
        public static final byte EEPROMTASK = 2;
        public static final byte SERIELPORTTASK = 13;
    }

    /**
     * The same byte recurs across classes: 58 is also TestCmd.TC_WRT_DEFAULT and 93 is also
     * TC_SET_DISP_RGB. A code means something only together with its class.
     */
    public class MailPrim {
        public static final byte EE_WRITE_DEFAULT_req = 58;
        public static final byte TEST_CMD_req = 93;
    }

    /**
     * The 0..2 values share the low two bits, while each later value takes one higher bit (4 up to
     * 0x80), so several can be OR'ed together. Example: FORCED | SKIP_PHONEB | SKIP_SETTINGS = 1 |
     * 8 | 16 = 25.
     */
    public class EEDefaultCommand {
        public static final byte EEDEFAULT_NORMAL = 0;

        public static final byte EEDEFAULT_FORCED = 1;
        public static final byte EEDEFAULT_FF_FILL = 2;

        public static final byte EEDEFAULT_SKIP_SUBSCR = 4;
        public static final byte EEDEFAULT_SKIP_PHONEB = 8;
        public static final byte EEDEFAULT_SKIP_SETTINGS = 16;
        public static final byte EEDEFAULT_SKIP_SHORTCUTS = 32;

        public static final byte EEDEFAULT_SKIP_AUTHOR_PERMISSIONS = 64;
        /**
         * This is bit 0x80 written as a signed byte. Java widens bytes to int before OR, so FORCED
         * | WARM_START is the int -127 and needs a (byte) cast back to 0x81.
         */
        public static final byte EEDEFAULT_WARM_START = -128;
    }
    /**
     * These are the ASCII control character codes. ACK here is 0x06, while SerStatus.ACK is 0x00,
     * so the class prefix must always be kept.
     */
    public class BootLoader{
        public static final byte SOH = 0x1;  // start of header/packet <SOH> <CHECKSUM> <CNT> <CMD> <ARG {...}>
        public static final byte STX = 0x2;  // start of text <STX> <DATABLOCK {...}> <CHKSUM>
        public static final byte ETX = 0x3; //  end of text <ETX>
        public static final byte ACK = 0x6; //  acknowledge
        public static final byte DLE = 0x10; // data link escape
        public static final byte NAK = 0x15; // negative acknowledged package <NAK> <TYPE-Byte>
    }

    /**
     * NOF_MSG_BOXES counts the boxes 0..2, so it can size arrays or bound loops. A new box needs a
     * value below it and the count raised.
     */
    public class MsgBox {
        public static final byte MSG_INBOX = 0;
        public static final byte MSG_OUTBOX = 1;
        public static final byte MSG_TEMPLATES = 2;
        public static final byte NOF_MSG_BOXES = 3;
    }

    public class MsgRead {
        public static final byte MSG_INFO = 0x00;  // read only information
        public static final byte MSG_TEXT = 0x01;  // read text message
    }

    public class logoType {

        public static final byte CUSTOM = 0;
        public static final byte WELVIRO = 1;
    }

    /**
     * Only 0x00 reports success. Every other value is a refusal, and the comments mark only
     * NAK_BUSY_WAIT as worth retrying.
     */
    public class SerStatus {
        public static final byte ACK = 0x00; // ok, no data returned
        public static final byte NAK = 0x01; // failed, generic failure code
        public static final byte NAK_FULL = 0x02; // failed, set to full
        public static final byte NAK_EXISTS = 0x03; // failed, exists already
        public static final byte NAK_UNKNOWN_COMMAND = 0x04; // failed, unknown command
        public static final byte NAK_PERMISSION = 0x05; // permission denied
        public static final byte NAK_BUSY_WAIT = 0x06; // busy, try again later..
        public static final byte NAK_PASSWORD_LOCKED = 0x07; // password locked

    }
    /**
     * Maps a SerType code to a display group. Several codes share one group, and any byte without
     * a case, including SER_GET_AUDIO_QUALITY and unused values such as 0x04, gives "Unknown
     * Type". Case labels must be distinct constants, so two SerType fields with the same value
     * would stop this from compiling.
     */
    public static String SerTypeName(byte serType) {
        String serTypeString;
        switch (serType){
            case SerType.SER_STD_POLL:
                serTypeString = "User interface state";

                break;
            case SerType.SER_KEY_CMD:
            case SerType.SER_KEY_STREAM:
            serTypeString = "Key command/stream";
            break;

        case SerType.SER_BOOK_GET_NOF_ENTRIES:
        case SerType.SER_BOOK_READ_ENTRY:
        case SerType.SER_BOOK_WRITE_ENTRY:
        case SerType.SER_BOOK_EDIT_NAME:
        case SerType.SER_BOOK_EDIT_NUMBER:
        case SerType.SER_BOOK_DELETE_ENTRY:
        case SerType.SER_BOOK_DELETE_NUMBER:
        case SerType.SER_BOOK_DELETE_ALL:
            serTypeString = "Phone book";
            break;

        case SerType.SER_MSG_READ:
        case SerType.SER_MSG_NO_OF_MSGS:
        case SerType.SER_MSG_DELETE_MSG:
        case SerType.SER_MSG_DELETE_READ:
        case SerType.SER_MSG_DELETE_OUTBOX:
        case SerType.SER_MSG_DELETE_INBOX:
        case SerType.SER_MSG_DELETE_TEMPLATES:
        case SerType.SER_MSG_ADD_TEMPLATE:
            serTypeString = "Messages";
            break;
        case SerType.SER_SD_GET_SPEEDDIAL:
        case SerType.SER_SD_SET_SPEEDDIAL:
            serTypeString = "Speed dial";
            break;

        case SerType.SER_TD_SET_TIMEFORMAT:
        case SerType.SER_TD_GET_TIMEFORMAT:
        case SerType.SER_TD_SET_DATEFORMAT:
        case SerType.SER_TD_GET_DATEFORMAT:
        case SerType.SER_TD_SET_TIME:
        case SerType.SER_TD_GET_TIME:
        case SerType.SER_TD_SET_DATE:
        case SerType.SER_TD_GET_DATE:
            serTypeString = "Time and date";
            break;

        case SerType.SER_GROUPS_READ_ALL:
        case SerType.SER_GROUPS_DELETE_ALL:
        case SerType.SER_GROUPS_ADD:
            serTypeString = "Broadcast groups";
            break;

        case SerType.SER_SETTINGS_GET_RINGING_VOL:
        case SerType.SER_SETTINGS_SET_RINGING_VOL:
            serTypeString = "Ringing volume";
            break;
        case SerType.SER_SETTINGS_GET_RINGING_TONE:
        case SerType.SER_SETTINGS_SET_RINGING_TONE:
            serTypeString = "Ringing tone";
            break;
        case SerType.SER_SETTINGS_GET_ALERTING_VOL:
        case SerType.SER_SETTINGS_SET_ALERTING_VOL:
            serTypeString = "Alert volume";
            break;
        case SerType.SER_SETTINGS_GET_VIBRATOR:
        case SerType.SER_SETTINGS_SET_VIBRATOR:
            serTypeString = "Vibrator";
            break;
        case SerType.SER_SETTINGS_GET_SILENT_MODE:
        case SerType.SER_SETTINGS_SET_SILENT_MODE:
            serTypeString = "Silent mode";
            break;
        case SerType.SER_SETTINGS_GET_AUTO_KEY_LOCK:
        case SerType.SER_SETTINGS_SET_AUTO_KEY_LOCK:
            serTypeString = "Auto key lock";
            break;
        case SerType.SER_SETTINGS_GET_BACKLIGHT:
        case SerType.SER_SETTINGS_SET_BACKLIGHT:
            serTypeString = "Backlight";
            break;
        case SerType.SER_SETTINGS_GET_AUTO_ANSWER:
        case SerType.SER_SETTINGS_SET_AUTO_ANSWER:
            serTypeString = "Auto answer";
            break;
        case SerType.SER_SETTINGS_GET_OUT_OF_RANGE:
        case SerType.SER_SETTINGS_SET_OUT_OF_RANGE:
            serTypeString = "Out of range";
            break;

        // Language names are grouped with the language get/set even though their code lies outside
        // the settings run.
        case SerType.SER_SETTINGS_GET_LANGUAGE:
        case SerType.SER_SETTINGS_SET_LANGUAGE:
        case SerType.SER_GET_LANGUAGE_NAMES:
            serTypeString = "Language";
            break;
        case SerType.SER_SETTINGS_GET_ANY_KEY_ANSWER:
        case SerType.SER_SETTINGS_SET_ANY_KEY_ANSWER:
            serTypeString = "Any key answer";
            break;
        case SerType.SER_SETTINGS_GET_HEADSET:
        case SerType.SER_SETTINGS_SET_HEADSET:
            serTypeString = "Headset settings";
            break;
        // Both the single long key codes (0x49/0x4A) and the plural ones (0x68/0x69) fall in this
        // group.
        case SerType.SER_SETTINGS_GET_LONG_KEY:
        case SerType.SER_SETTINGS_SET_LONG_KEY:
        case SerType.SER_SETTINGS_GET_LONGKEYS:
        case SerType.SER_SETTINGS_SET_LONGKEYS:
            serTypeString = "Longkey/Speed dial";
            break;
        // Device info gathers codes from separate ranges: 0x4C/0x4D, 0x6C and 0x70..0x75.
        case SerType.SER_GET_IPEI:
        case SerType.SER_SET_IPEI:
        case SerType.SER_GET_PID:
        case SerType.SER_GET_PRODUCT_NAME:
        case SerType.SER_SET_PRODUCT_NAME:
        case SerType.SER_GET_MODEL_NUMBER:
        case SerType.SER_GET_HW_PCS:
        case SerType.SER_GET_SW_PNPCS:
            serTypeString = "Device Info";
            break;
        case SerType.SER_GET_ACTIVE_SUBSCRIPTION:
        case SerType.SER_SET_ACTIVE_SUBSCRIPTION:
        case SerType.SER_GET_SUBSCRIPTIONS:
        case SerType.SER_SET_SUBSCRIPTIONS:
            serTypeString = "Subscriptions";
            break;
        case SerType.SER_GET_INBAND_TONES:
        case SerType.SER_SET_INBAND_TONES:
        case SerType.SER_GET_INBAND_NAMES:
            serTypeString = "Indband";
            break;
        case SerType.SER_GET_REGION:
        case SerType.SER_SET_REGION:
            serTypeString = "Region";
            break;

        case SerType.SER_CUSTOM_LOGO_LOAD:
        case SerType.SER_LOGO_SET:
        case SerType.SER_CUSTOM_LOGO_GET:
            serTypeString = "Logo";
            break;
        case SerType.SER_GET_ECHO_CNL:
        case SerType.SER_SET_ECHO_CNL:
            serTypeString = "Echo canceller";
            break;

        case SerType.SER_GET_HAC:
        case SerType.SER_SET_HAC:
            serTypeString = "Hearing Aid Compatibility";
            break;
        case SerType.SER_GET_MISSED_CALLS_STATE:
        case SerType.SER_SET_MISSED_CALLS_STATE:
            serTypeString = "Missed calls";
            break;
        case SerType.SER_GET_AUTO_TURN_OFF:
        case SerType.SER_SET_AUTO_TURN_OFF:
            serTypeString = "Automatic turn off";
            break;
        case SerType.SER_GET_CHARGER_TURN_ON:
        case SerType.SER_SET_CHARGER_TURN_ON:
            serTypeString = "Charger turn on";
            break;
        case SerType.SER_GET_HS_AMP_STEP:
        case SerType.SER_SET_HS_AMP_STEP:
            serTypeString = "Headset amplification";
            break;
        case SerType.SER_GET_ABSENT_STATE:
        case SerType.SER_SET_ABSENT_STATE:
            serTypeString = "Absent mode";
            break;
        case SerType.SER_SETTINGS_GET_ALARMKEY:
        case SerType.SER_SETTINGS_SET_ALARMKEY:
            serTypeString = "Alarm key";
            break;
        case SerType.SER_HANDSET_READY:
            serTypeString = "Handset ready";
            break;
        case SerType.SER_GET_ECO_MODE:
        case SerType.SER_SET_ECO_MODE:
            serTypeString = "Economy mode";
            break;
        case SerType.SER_SETTINGS_GET_USER_EAR_MIC_OFFSET:
        case SerType.SER_SETTINGS_SET_USER_EAR_MIC_OFFSET:
            serTypeString = "Call amplitude settings";
            break;
        case SerType.SER_SUBSCRIBE:
            serTypeString = "Create subscription";
            break;
        // The group strings are only labels, so a new SerType code needs its own case here or it
        // reports as unknown.
        default:
            serTypeString = "Unknown Type";
            break;
        }
        return serTypeString;

    }
    /**
     * One-byte command codes. Get/set pairs are usually adjacent, but backlight uses 0x3C/0x3E and
     * the time/date codes put SET before GET. Unused values include 0x04, 0x1F, 0x23..0x2F, 0x3D,
     * 0x73 and 0x78..0x8F. Codes above 0x7F need a (byte) cast and are stored negative: 0x90 is
     * -112, so a value read as an unsigned int must be masked with & 0xFF before comparing.
     */
    public class SerType {
        public static final byte SER_STD_POLL = 0x01;

        public static final byte SER_KEY_CMD = 0x02;     // switch commands
        public static final byte SER_KEY_STREAM = 0x03;   // keystream - always 2nd byte

        public static final byte SER_BOOK_GET_NOF_ENTRIES = 0x05;
        public static final byte SER_BOOK_READ_ENTRY = 0x06;
        public static final byte SER_BOOK_WRITE_ENTRY = 0x07;
        public static final byte SER_BOOK_EDIT_NAME = 0x08;
        public static final byte SER_BOOK_EDIT_NUMBER = 0x09;
        public static final byte SER_BOOK_DELETE_ENTRY = 0x0A;
        public static final byte SER_BOOK_DELETE_NUMBER = 0x0B;
        public static final byte SER_BOOK_DELETE_ALL = 0x0C;

        public static final byte SER_MSG_READ = 0x0D;
        public static final byte SER_MSG_NO_OF_MSGS = 0x0E;
        public static final byte SER_MSG_DELETE_MSG = 0x0F;   // delete active message
        public static final byte SER_MSG_DELETE_READ = 0x10;   // delete read messages
        public static final byte SER_MSG_DELETE_OUTBOX = 0x11;
        public static final byte SER_MSG_DELETE_INBOX = 0x12;
        public static final byte SER_MSG_DELETE_TEMPLATES = 0x13;
        public static final byte SER_MSG_ADD_TEMPLATE = 0x14;

        public static final byte SER_SD_GET_SPEEDDIAL = 0x15;
        public static final byte SER_SD_SET_SPEEDDIAL = 0x16;

        public static final byte SER_TD_SET_TIMEFORMAT = 0x17;
        public static final byte SER_TD_GET_TIMEFORMAT = 0x18;
        public static final byte SER_TD_SET_DATEFORMAT = 0x19;
        public static final byte SER_TD_GET_DATEFORMAT = 0x1A;
        public static final byte SER_TD_SET_TIME = 0x1B;
        public static final byte SER_TD_GET_TIME = 0x1C;
        public static final byte SER_TD_SET_DATE = 0x1D;
        public static final byte SER_TD_GET_DATE = 0x1E;

        public static final byte SER_GROUPS_READ_ALL = 0x20;
        public static final byte SER_GROUPS_DELETE_ALL = 0x21;
        public static final byte SER_GROUPS_ADD = 0x22;

        public static final byte SER_SETTINGS_GET_RINGING_VOL = 0x30;
        public static final byte SER_SETTINGS_SET_RINGING_VOL = 0x31;
        public static final byte SER_SETTINGS_GET_RINGING_TONE = 0x32;
        public static final byte SER_SETTINGS_SET_RINGING_TONE = 0x33;
        public static final byte SER_SETTINGS_GET_ALERTING_VOL = 0x34;
        public static final byte SER_SETTINGS_SET_ALERTING_VOL = 0x35;
        public static final byte SER_SETTINGS_GET_VIBRATOR = 0x36;
        public static final byte SER_SETTINGS_SET_VIBRATOR = 0x37;
        public static final byte SER_SETTINGS_GET_SILENT_MODE = 0x38;
        public static final byte SER_SETTINGS_SET_SILENT_MODE = 0x39;
        public static final byte SER_SETTINGS_GET_AUTO_KEY_LOCK = 0x3A;
        public static final byte SER_SETTINGS_SET_AUTO_KEY_LOCK = 0x3B;
        public static final byte SER_SETTINGS_GET_BACKLIGHT = 0x3C;
        public static final byte SER_SETTINGS_SET_BACKLIGHT = 0x3E;
        public static final byte SER_SETTINGS_GET_AUTO_ANSWER = 0x3F;
        public static final byte SER_SETTINGS_SET_AUTO_ANSWER = 0x40;
        public static final byte SER_SETTINGS_GET_OUT_OF_RANGE = 0x41;
        public static final byte SER_SETTINGS_SET_OUT_OF_RANGE = 0x42;
        public static final byte SER_SETTINGS_GET_LANGUAGE = 0x43;
        public static final byte SER_SETTINGS_SET_LANGUAGE = 0x44;
        public static final byte SER_SETTINGS_GET_ANY_KEY_ANSWER = 0x45;
        public static final byte SER_SETTINGS_SET_ANY_KEY_ANSWER = 0x46;
        public static final byte SER_SETTINGS_GET_HEADSET = 0x47;
        public static final byte SER_SETTINGS_SET_HEADSET = 0x48;
        public static final byte SER_SETTINGS_GET_LONG_KEY = 0x49;
        public static final byte SER_SETTINGS_SET_LONG_KEY = 0x4A;
        public static final byte SER_GET_LANGUAGE_NAMES = 0x4B; // list of names in Flash memory
        // device info
        public static final byte SER_GET_IPEI = 0x4C;
        public static final byte SER_SET_IPEI = 0x4D;

        // subscription
        public static final byte SER_GET_ACTIVE_SUBSCRIPTION = 0x4E;
        public static final byte SER_SET_ACTIVE_SUBSCRIPTION = 0x4F;
        public static final byte SER_GET_SUBSCRIPTIONS = 0x50;// active subscriptions E2: 0:no-subscr, 1:subscr
        public static final byte SER_SET_SUBSCRIPTIONS = 0x51;

        // indband
        public static final byte SER_GET_INBAND_TONES = 0x52; // indband tone-selection
        public static final byte SER_SET_INBAND_TONES = 0x53; // indband tone-selection
        public static final byte SER_GET_REGION = 0x54;     // UK/US
        public static final byte SER_SET_REGION = 0x55;
        public static final byte SER_GET_INBAND_NAMES = 0x56; // indband names

        // startup logo
        public static final byte SER_CUSTOM_LOGO_LOAD = 0x57; // send one bit-mapped line of handsets defualt logo
        public static final byte SER_LOGO_SET = 0x58; // set custom/built-in logo-screen

        public static final byte SER_GET_ECHO_CNL = 0x59;
        public static final byte SER_SET_ECHO_CNL = 0x5A;

        public static final byte SER_GET_HAC = 0x5B;
        public static final byte SER_SET_HAC = 0x5C;

        public static final byte SER_GET_MISSED_CALLS_STATE = 0x5D; // retreive the number of missed calls
        public static final byte SER_SET_MISSED_CALLS_STATE = 0x5E;
        public static final byte SER_GET_AUTO_TURN_OFF = 0x5F; // retreive auto turn off
        public static final byte SER_SET_AUTO_TURN_OFF = 0x60;
        public static final byte SER_GET_CHARGER_TURN_ON = 0x61; // retreive charger turn on
        public static final byte SER_SET_CHARGER_TURN_ON = 0x62;

        public static final byte SER_GET_HS_AMP_STEP = 0x63; // retreive headset amplification
        public static final byte SER_SET_HS_AMP_STEP = 0x64;

        public static final byte SER_CUSTOM_LOGO_GET = 0x65; // read one bit-mapped line of customers logo

        public static final byte SER_GET_ABSENT_STATE = 0x66;
        public static final byte SER_SET_ABSENT_STATE = 0x67;

        public static final byte SER_SETTINGS_GET_LONGKEYS = 0x68;
        public static final byte SER_SETTINGS_SET_LONGKEYS = 0x69;

        public static final byte SER_SETTINGS_GET_ALARMKEY = 0x6A; // index of the key holding the 'alarmType' function
        public static final byte SER_SETTINGS_SET_ALARMKEY = 0x6B;

        public static final byte SER_GET_PID = 0x6C;

        public static final byte SER_HANDSET_READY = 0x6D;

        public static final byte SER_GET_ECO_MODE = 0x6E;
        public static final byte SER_SET_ECO_MODE = 0x6F;


        public static final byte SER_GET_PRODUCT_NAME = 0x70;
        public static final byte SER_SET_PRODUCT_NAME = 0x71;

        public static final byte SER_GET_MODEL_NUMBER = 0x72;

        public static final byte SER_GET_HW_PCS = 0x74;
        public static final byte SER_GET_SW_PNPCS = 0x75;

        public static final byte SER_SETTINGS_GET_USER_EAR_MIC_OFFSET = 0x76;
        public static final byte SER_SETTINGS_SET_USER_EAR_MIC_OFFSET = 0x77;

        // Subscribe to updates from handset
        public static final byte SER_SUBSCRIBE = (byte) 0x90;

        // Get audio quality
        public static final byte SER_GET_AUDIO_QUALITY = (byte) 0x91;
    }

    /**
     * Test command codes, written in decimal. Values not listed (73..79, 107..111, 114, 116,
     * -117..-114) have no constant.
     */
    public class TestCmd {

        public static final byte TC_SOFTWARE_RESET = 4; //  Software reset - no reply - watchdog time-out
        public static final byte TC_USERDEFAULT = 6; //  Write User default to flash
        public static final byte TC_BUZZER = 7; //  Loudspeaker test, <param1> <param2>
        public static final byte TC_READ_COMP = 9; //  Read software component version, <param1> <param2>
        public static final byte TC_READ_RSSI = 10; //  Read RSSI value <param1> <minRSSI> <maxRSSI>
        public static final byte TC_WRITE_RSSI = 11; //  Write RSSI value <param1> <minRSSI> <maxRSSI>
        public static final byte TC_LOOP_BACK = 16; //  Loop back RFPP + paging protocol
        public static final byte TC_DIALTONE = 17; //  Start dial tone
        public static final byte TC_WRT_MOD = 18; //  Write MOD number in flash (string) <param1> <param2>
        public static final byte TC_DISPLAY_TEST = 19; //  Bar-mapped LCD test <param1> <param2>
        public static final byte TC_SLEEP = 20; //  Activate sleep mode
        public static final byte TC_RFOFF = 21; //  Activate RF OFF mode
        public static final byte TC_SW_VERSION = 22; //  Read software version (string) <param1> <param2>
        public static final byte TC_READ_BATTERY_VOLTAGE = 23; //  Read battery voltage <param1> <param2>
        public static final byte TC_FLASH_CHECKSUM = 24; //  Read flash checksum <param1> <param2>
        public static final byte TC_KEYTEST = 25; //  Read key code <param1> <param2>
        public static final byte TC_READ_LR = 26; //  Read link register - Link number, user param1 and param2
        public static final byte TC_WRITE_ID = 27; //  Write GEO_ID location area number in flash <param1> <param2>
        public static final byte TC_READ_ID = 28; //  Read GEO_ID location area number from flash <param1> <param2>
        public static final byte TC_SET_QUAD = 29; //  Force quadrant <param1> <param2>
        public static final byte TC_READ_IPEI = 30; //  Read IPEI <param1> <param2>
        public static final byte TC_HW_VERSION = 31; //  Read HW version (string constant)
        public static final byte TC_READ_QUAD = 32; //  Read current quadrant <param1> <param2>
        public static final byte TC_WRITE_LR = 33; //  Write link register - Link number, user param1 and param2
        public static final byte TC_READ_COMP_RSSI = 34; //  Read composite RSSI <param1> <param2>
        public static final byte TC_NO_SLEEP = 35; //  no entry in soft sleep mode
        public static final byte TC_CURRENT_FREQ = 36; //  display current freq. scan mode
        public static final byte TC_BACKLIGHT = 37; //  set backlight on ref. or off
        public static final byte TC_TX_BURST = 38; //  Test mode: Start Tx burst
        public static final byte TC_RX_CONT = 39; //  Test mode: Start Rx continues mode, display found ID's
        public static final byte TC_SEARCH_TEST = 40; //  Start NT search mode test mode - scanning after ID* and display found ID's
        public static final byte TC_DEBUGLOOP = 41; //  Loop back DATA communication, display test
        public static final byte TC_INT_SPEAK = 42; //  Switches on the internal handset speaker
        public static final byte TC_DETECT_HEADSET_HOOK = 43; //  Detect if the hook switch is pressed
        public static final byte TC_DETECT_HEADSET = 44; //  Detect if headset plug is connected
        public static final byte TC_DETECT_CHARGER = 45; //  Detect if charger plug is connected
        public static final byte TC_DETECT_CHARGING = 46; //  Detect if the IC are in charging mode
        public static final byte TC_LED = 47; //  Switches the LED on or off
        public static final byte TC_VIBRATOR = 48; //  Switchs on the internal vibrator
        public static final byte TC_SWITCH_OFF = 49; //  Switch Off mode
        public static final byte TC_DEF_PRG_FLAG = 50; //  Programming Flag
        public static final byte TC_DEF_PRG_INIT = 51; //  Programming Init
        public static final byte TC_READ_UI_STATE = 52; //  Read UI state
        public static final byte TC_READ_RFPI_Q_R_C = 53; //  Read RFPI of parent
        public static final byte TC_SET_FREQ = 54; //  Switch frequency channel

        public static final byte TC_READ_LAST_KEY = 55; //  Read last pushed key
        public static final byte TC_PLAY_SAMPLE = 56; //  Play DECT Sample
        public static final byte TC_WRT_BANDGAP = 57; //  Write Bandgap to flash
        public static final byte TC_WRT_DEFAULT = 58; //  Write default to flash
        public static final byte TC_SINE = 59; //  Simulate a sine wave, 1 kHz
        public static final byte TC_DETECT_SINE = 60; //  Detect the sine wave, 1 kHz
        public static final byte TC_BOOTMODE = 61; //  Go to boot mode
        public static final byte TC_FINALTEST = 62; //  Start final test routine return CRC checksum, typically call before activation of boot load
        public static final byte TC_TEST_HFREE = 63; //  Activates hands free test
        public static final byte TC_READ_CHAN_OFFSET = 64; //  Read the channel offset from flash
        public static final byte TC_SET_CHAN_OFFSET = 65; //  Test function for chan offset
        public static final byte TC_GET_UP_TIME = 66; // Test function to get uptime for a task or the uptime for the system
        public static final byte TC_RING_TONE_TEST = 67; // Set ring tone to max.
        public static final byte TC_SET_DIVERSITY = 68; // Test function to set different diverity settings on radio
        public static final byte TC_SET_ALTERNATINGBITS = 69; // Test function, if this is set the software will write
        // 01's sometimes to ring indicator.
        public static final byte TC_CHECK_EE_CACHE_EMPTY = 70;
        public static final byte TC_SET_BATV = 71; // Test function to write battery voltage
        public static final byte TC_SET_DUPLEXMODE = 72; // Used for production test in handset
        public static final byte TC_LDC_TEST = 80; //  LCD Test without sending keys
        public static final byte TC_SEND_KEY = 81;
        public static final byte TC_GET_PP_INFO = 82;
        public static final byte TC_FORCE_LOWP = 83;
        public static final byte TC_SET_LOGO = 84;
        public static final byte TC_SET_STANDBYTEXT = 85;
        public static final byte TC_SET_LANGUAGE = 86;
        public static final byte TC_SET_FREQ_BAND = 87;
        public static final byte TC_GET_LOGO = 88;
        public static final byte TC_GET_STANDBYTEXT = 89;
        public static final byte TC_GET_LANGUAGE = 90;
        public static final byte TC_GET_FREQ_BAND = 91;
        public static final byte TC_GET_DISP_RGB = 92;
        public static final byte TC_SET_DISP_RGB = 93;
        public static final byte TC_BLUETOOTH_SETUP_CALL = 94; // Use to generate a Bluetooth call
        public static final byte TC_BLUETOOTH_CLOSE_CALL = 95; // Use to stop an incoming or outgoing Bluetooth call
        public static final byte TC_BLUETOOTH_CLEAR_LIST = 96; // Used to delete all devices from the Bluetooth registration list
        public static final byte TC_BLUETOOTH_RSSI = 97; // Return RSSI for last used device
        public static final byte TC_BLUETOOTH_LINK_QUALITY = 98; // Return the Link quality for the last used device
        public static final byte TC_BLUETOOTH_STATUS = 99; // Return Bluetooth status 0: power off, 1: power on but device not paired, 2: device is paired but not connected, 3: device is connected
        public static final byte TC_BLUETOOTH_ENABLE = 100; // Enable/disable bluetooth. Send payload byte > 0 to enable otherwise disable
        public static final byte TC_BLUETOOTH_GET_ADDR = 101; // Retrieve the local device address.
        public static final byte TC_BLUETOOTH_SW_VERSION = 102; // Retrieve the version of the Bluetooth module
        public static final byte TC_BLUETOOTH_UPLOAD_SW = 103; // Used to signal that Bluetooth module need to go into SW upload mode
        public static final byte TC_BLUETOOTH_UPDATE_SW = 104; // Used to signal that Bluetooth module need to update its SW
        public static final byte TC_BLUETOOTH_CONNECT = 105; // Connect to a Bluetooth device in the device list
        public static final byte TC_BLUETOOTH_DISCONNECT = 106; // Dis-connect the current connected Bluetooth device
        public static final byte TC_SET_HAC = 112;
        public static final byte TC_GET_HAC = 113;
        public static final byte TC_READ_TEAR_OFF = 115;

        public static final byte TC_MOTION_ACTIVATION = 117; // Motion sensor activation
        public static final byte TC_MOTION_READ_TEST = 118; // Motion read test (Active/Non-active)

        public static final byte TC_OPEN_AUDIO = 119; // Remove Android restrictions on audio
        public static final byte TC_TESTMODE = 120; // Get if test mode is active and set/reset the test mode
        public static final byte TC_LOWLEVELTESTMODE = 121; // Get if low level test mode is active and set/reset the test mode
        public static final byte TC_AUDIO_CMD = 122; // Audio test commands
        public static final byte TC_AUDIO_LSR_SINGLE = 123; // Used for single LSR test

        public static final byte TC_TEMP_CALIBRATE = 124; // Get calibration status or start new calibration
        public static final byte TC_READ_ADC2 = 125; // Get raw ADC2 value

        // Retrieve and set item number in application ACT sector
        public static final byte TC_SET_ITEM_NO = 126;
        /**
         * 127 is the largest positive byte, so the following codes are written as negatives.
         */
        public static final byte TC_GET_ITEM_NO = 127;

        /**
         * These continue past 127 as negative bytes: -128 is 0x80 (128) and -112 is 0x90 (144).
         * Unsigned handling needs & 0xFF, for example -112 & 0xFF = 144.
         */
        public static final byte TC_SET_HWPCS = -128;
        public static final byte TC_GET_HWPCS = -127;
        public static final byte TC_ADJ_CUR_FREQ = -126;
        public static final byte TC_DEFAULT = -125;
        public static final byte TC_SET_PTA_OFFSET = -124;
        public static final byte TC_GET_PTA_OFFSET = -123;
        public static final byte TC_SET_CRC_CHECK = -122;
        public static final byte TC_SET_PRODUCTION_TIME = -121;
        public static final byte TC_GET_PRODUCTION_TIME = -120;
        public static final byte TC_FORCE_HANDOVER = -119;
        public static final byte TC_TEST_POSTION = -118;
        public static final byte TC_SET_PRODUCT_NAME = -113;
        /**
         * 0x90 here coincides with SerType.SER_SUBSCRIBE, another case where equal bytes are told
         * apart only by their class.
         */
        public static final byte TC_GET_PRODUCT_NAME = -112;
    }
}
