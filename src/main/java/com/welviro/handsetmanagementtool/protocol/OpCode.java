package com.welviro.handsetmanagementtool.protocol;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

/**
 * Handset operation codes. The table lists codes by function, and the constants below carry them,
 * with gaps where codes are unused.
 */
public enum OpCode implements Labeled {
    ///
    /// Key press:                    0x02
    /// Key stream:                   0x03
    /// Phonebook entries:            0x05
    /// Read phonebook entry:         0x06
    /// Write phonebook entry name:   0x07
    /// Change phonebook entry name:  0x08
    /// Change phonebook entry number:0x09
    /// Delete phonebook entry:       0x0A
    /// Delete phonebook entry number:0x0B
    /// Delete all entries:           0x0C
    /// Message read:                 0x0D
    /// Message No. of msgs.:         0x0E
    /// Message Delete msg:           0x0F
    /// Message Delete read:          0x10
    /// Message Delete Outbox:        0x11
    /// Message Delete Inbox:         0x12
    /// Message Delete templates:     0x13
    /// Message Add template:         0x14
    /// Get speeddial:                0x15
    /// Set speeddial:                0x16
    /// Set timeformat:               0x17
    /// Get timeformat:               0x18
    /// Set dateformat:               0x19
    /// Get dateformat:               0x1A
    /// Set time:                     0x1B
    /// Get time:                     0x1C
    /// Set date:                     0x1D
    /// Get date:                     0x1E
    /// Groups - read all             0x20
    /// Groups - delete all           0x21
    /// Groups - add                  0x22
    /// Get ringing volume:           0x30
    /// Set ringing volume:           0x31
    /// Get ringing tone:             0x32
    /// Set ringing tone:             0x33
    /// Get alerting volume:          0x34
    /// Set alerting volume:          0x35
    /// Get vibrator:                 0x36
    /// Set vibrator:                 0x37
    /// Get silent mode:              0x38
    /// Set silent mode:              0x39
    /// Get autokey lock:             0x3A
    /// Set autokey lock:             0x3B
    /// Get backlight timer:          0x3C
    /// Set backlight timer:          0x3E
    /// Get auto answer:              0x3F
    /// Set auto answer:              0x40
    /// Get out of range:             0x41
    /// Set out of range:             0x42
    /// Get language:                 0x43
    /// Set language:                 0x44
    /// Get headset default vol:      0x47
    /// Set headset default vol:      0x48
    /// Get language names:           0x4B
    /// Get IPEI:                     0x4C
    /// Set IPEI:                     0x4D
    /// Get active subscription:      0x4E
    /// Set active subscription:      0x4F
    /// Get subscriptions:            0x50
    /// Set Subscription:             0x51
    /// Get Inband Tones:             0x52
    /// Set Inband Tones:             0x55
    /// Get Inband names:             0x56
    /// Custom Logo Load:             0x57
    /// Logo Set:                     0x58
    /// Get Echo cancellator:         0x59
    /// Set Echo cancellator:         0x5A
    /// Get HAC:                      0x5B
    /// Set HAC:                      0x5C
    /// Get missed calls:             0x5D
    /// Set missed calls:             0x5E
    /// Get auto turn off:            0x5F
    /// Set auto turn off:            0x60
    /// Get charger turn on:          0x61
    /// Set charger turn on:          0x62
    /// Get HS:amp step:              0x63
    /// Set HS:amp step:              0x64
    /// Custom Logo Get:              0x65
    /// Get Absent state:             0x66
    /// Set Absent state:             0x67
    /// Get Long Keys:                0x68
    /// Set Long Keys:                0x69
    /// Get Alarm Key:                0x6A
    /// Set Alarm Key:                0x6B
    /// Get Production ID:            0x6C
    /// Handset Ready:                0x6D
    /// Get ECO mode:                 0x6E
    /// Set ECO mode:                 0x6F
    /// Get Product Name:             0x70
    /// Set Product Name:             0x71
    /// Get Model Name:               0x72
    /// Get HW PCS:                   0x74
    /// Get SW P/N and PCS:           0x75
    /// Get User Ear Mic Offset:      0x76
    /// Set User Ear Mic Offset:      0x77
    /// Get Rolling Task:             0x78
    /// Set Rolling Task:             0x79
    /// Get Min Ring Time:            0x7A
    /// Set Min Ring Time:            0x7B
    /// Get Old DECT Set Server:      0x7C
    /// Set Old DECT Set Server:      0x7D
    /// Get Deployment Classification:0x7E
    /// Set Deployment Classification:0x7F
    /// Get Full Message List Content:0x80
    /// Set Full Message List Content:0x81
    /// Get Noisy Environment:        0x82
    /// Set Noisy Environment:        0x83
    /// Get LED on Call:              0x84
    /// Set LED on Call:              0x85
    /// Get MSF tones I a call:       0x86
    /// Set MSF tones in a call:      0x87
    /// Subscribe:                    0x90
    /// Get Audio quality:            0x91
    /// Place Call:                   0x92
    /// Transfer Call:                0x93
    /// HAF:                          0xAF
    /// Reboot Handset:               0xB0
    /// Test Command:                 0xB2

    //@formatter:off
    NONE(0x00, "None"),
    PROTOCOL_STANDARD_POLL(0x01, "Protocol Standard poll"),
    KEY_PRESS(0x02, "Key press"),
    KEY_STREAM(0x03, "Key stream"),
    PHONEBOOK_ENTRIES(0x05, "Phonebook entries"),
    READ_PHONEBOOK_ENTRY(0x06, "Read Phonebook Entry"),
    WRITE_PHONEBOOK_ENTRY(0x07, "Write Phonebook Entry"),
    EDIT_PHONEBOOK_ENTRY_NAME(0x08, "Edit Phonebook Entry Name"),
    EDIT_PHONEBOOK_ENTRY_NUMBER(0x09, "Edit Phonebook Entry Number"),
    DELETE_PHONEBOOK_ENTRY(0x0A, "Delete Phonebook Entry"),
    DELETE_PHONEBOOK_ENTRY_NUMBER(0x0B, "Delete Phonebook Entry Number"),
    DELETE_ALL_ENTRIES(0x0C, "Delete All Entries"),
    MESSAGE_READ(0x0D, ""),
    MESSAGE_NO_OF_MSGS(0x0E, ""),
    MESSAGE_DELETE_MSG(0x0F, ""),
    MESSAGE_DELETE_READ(0x10, ""),
    MESSAGE_DELETE_OUTBOX(0x11, ""),
    MESSAGE_DELETE_INBOX(0x12, ""),
    MESSAGE_DELETE_TEMPLATES(0x13, ""),
    MESSAGE_ADD_TEMPLATE(0x14, ""),
    GET_SPEEDDIAL(0x15, ""),
    SET_SPEEDDIAL(0x16, ""),
    SET_TIMEFORMAT(0x17, ""),
    GET_TIMEFORMAT(0x18, ""),
    SET_DATEFORMAT(0x19, ""),
    GET_DATEFORMAT(0x1A, ""),
    SET_TIME(0x1B, ""),
    GET_TIME(0x1C, ""),
    SET_DATE(0x1D, ""),
    GET_DATE(0x1E, ""),
    GROUPS_READ_ALL(0x20, ""),
    GROUPS_DELETE_ALL(0x21, ""),
    GROUPS_ADD(0x22, ""),

    GET_RINGING_VOL(0x30, ""),
    SET_RINGING_VOL(0x31, ""),
    GET_RINGING_TONE(0x32, ""),
    SET_RINGING_TONE(0x33, ""),
    GET_ALERTING_VOL(0x34, ""),
    SET_ALERTING_VOL(0x35, ""),
    GET_VIBRATOR(0x36, ""),
    SET_VIBRATOR(0x37, ""),
    GET_SILENT_MODE(0x38, ""),
    SET_SILENT_MODE(0x39, ""),
    GET_AUTO_KEY_LOCK(0x3A, ""),
    SET_AUTO_KEY_LOCK(0x3B, ""),
    GET_BACKLIGHT(0x3C, ""),
    // Unused opcode was skipped
    SET_BACKLIGHT(0x3E, ""),
    GET_AUTO_ANSWER(0x3F, ""),
    SET_AUTO_ANSWER(0x40, ""),
    GET_OUT_OF_RANGE(0x41, ""),
    SET_OUT_OF_RANGE(0x42, ""),
    GET_LANGUAGE(0x43, "Get Language"),
    SET_LANGUAGE(0x44, "Set Language"),

    GET_HEADSET(0x47, ""),
    SET_HEADSET(0x48, ""),
    // Unused opcodes were skipped
    GET_LANGUAGE_NAMES(0x4B, ""),

    GET_IPEI(0x4C, "Get IPEI"),
    SET_IPEI(0x4D, ""),
    GET_ACTIVE_SUBSCRIPTION(0x4E, ""),
    SET_ACTIVE_SUBSCRIPTION(0x4F, ""),
    GET_SUBSCRIPTIONS(0x50, ""),
    SET_SUBSCRIPTIONS(0x51, ""),

    GET_INBAND_TONES(0x52, ""),
    // Unused opcodes were skipped
    SET_INBAND_TONES(0x55, ""),
    GET_INBAND_NAMES(0x56, ""),

    CUSTOM_LOGO_LOAD(0x57, ""),
    LOGO_SET(0x58, ""),

    GET_ECHO_CNL(0x59, ""),
    SET_ECHO_CNL(0x5A, ""),

    GET_HAC(0x5B, ""),
    SET_HAC(0x5C, ""),

    GET_MISSED_CALLS_STATE(0x5D, ""),
    SET_MISSED_CALLS_STATE(0x5E, ""),

    GET_AUTO_TURN_OFF(0x5F, ""),
    SET_AUTO_TURN_OFF(0x60, ""),

    GET_CHARGER_TURN_ON(0x61, ""),
    SET_CHARGER_TURN_ON(0x62, ""),

    GET_HS_AMP_STEP(0x63, ""),
    SET_HS_AMP_STEP(0x64, ""),

    CUSTOM_LOGO_GET(0x65, ""),

    GET_ABSENT_STATE(0x66, ""),
    SET_ABSENT_STATE(0x67, ""),

    SETTINGS_GET_LONGKEYS(0x68, ""),
    SETTINGS_SET_LONGKEYS(0x69, ""),

    SETTINGS_GET_ALARMKEY(0x6A, ""),
    SETTINGS_SET_ALARMKEY(0x6B, ""),

    GET_PRODUCTION_ID(0x6C, "Get Production ID"),
    HANDSET_READY(0x6D, "Handset ready"),

    GET_ECO_MODE(0x6E, ""),
    SET_ECO_MODE(0x6F, ""),

    GET_PRODUCT_NAME(0x70, "Get Product Name"),
    SET_PRODUCT_NAME(0x71, ""),

    GET_MODEL_NUMBER(0x72, "Get Model Number"),
    // Unused opcode was skipped
    GET_HARDWARE_PCS(0x74, "Get Hardware PCS"),

    GET_SOFTWARE_PART_NUMBER_AND_PCS(0x75, "Get Software Part Number And PCS"),

    GET_USER_EAR_MIC_OFFSET(0x76, ""),
    SET_USER_EAR_MIC_OFFSET(0x77, ""),

    GET_ROLLING_TASK(0x78, ""),
    SET_ROLLING_TASK(0x79, ""),

    GET_MIN_RING_TIME(0x7A, ""),
    SET_MIN_RING_TIME(0x7B, ""),

    GET_OLD_DECT_SERVER(0x7C, ""),
    SET_OLD_DECT_SERVER(0x7D, ""),

    GET_DEPLOYMENT_LEVEL(0x7E, ""),
    SET_DEPLOYMENT_LEVEL(0x7F, ""),

    /**
     * From here on, codes are 0x80 or more and are stored as negative bytes, e.g. 0x80 becomes
     * -128 and 0xB0 becomes -80.
     */
    GET_MESSAGE_LIST_CONTENT(0x80, ""),
    SET_MESSAGE_LIST_CONTENT(0x81, ""),

    GET_NOISY_ENVIRONMENT(0x82, ""),
    SET_NOISY_ENVIRONMENT(0x83, ""),

    GET_FLASH_LED_ON_CALL(0x84, ""),
    SET_FLASH_LED_ON_CALL(0x85, ""),

    GET_MSF_TONES_IN_A_CALL(0x86, ""),
    SET_MSF_TONES_IN_A_CALL(0x87, ""),
    // Unused opcodes were skipped

    SUBSCRIBE(0x90, ""),
    GET_AUDIO_QUALITY(0x91, ""),
    PLACE_CALL(0x92, ""),
    TRANSFER_CALL(0x93, ""),

    HANDSET_AUTOMATION_FRAMEWORK(0xAF, ""),
    REBOOT_HANDSET(0xB0, "Reboot handset"),
    TEST_COMMAND(0xB2, "Test command"),

    //@formatter:on
    ;

    /**
     * This is signed. Compare against (byte) casts or use Byte.toUnsignedInt, not int literals
     * above 0x7F.
     */
    private final byte code;
    private final String label;

    // Builds a code lookup; the built map is not kept
    static {
        // Keys are Integer.valueOf of the signed byte, so 0xB2 is keyed as -78. build() throws on
        // a repeated code, which would stop the enum from loading.
        ImmutableMap.Builder lookupBuilder = new ImmutableMap.Builder();
        for (OpCode opCode : values()) {
            lookupBuilder.put(Integer.valueOf(opCode.code), opCode);
        }
        lookupBuilder.build();
    }

    /**
     * Only negative codes are rejected. Values above 0xFF lose their high bits in the cast, e.g.
     * 0x1B0 would become 0xB0 and clash with REBOOT_HANDSET.
     */
    private OpCode(final int code, final String name) {
        this.label = Preconditions.checkNotNull(name, "name");
        Preconditions.checkArgument(code >= 0);
        this.code = (byte) code;
    }

    /**
     * Returns the signed byte; use Byte.toUnsignedInt to get 0x80 to 0xB2 back as positive values.
     */
    @Override
    public final byte getCode() {
        return code;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
