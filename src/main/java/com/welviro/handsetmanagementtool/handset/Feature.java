/*
 * Lists the fifteen handset features that HandsetFeatures assigns per model.
 */
package com.welviro.handsetmanagementtool.handset;

public enum Feature {

    HEADSET, LOUDON, INTERCOM, BLUETOOTH, VIBRATOR, AUTOLOGIN, AUTOANSWER, ALARMKEY, MSF3, SAFE, PPRETRY, HEARTBEAT, POSITION, DIALOG_BT, LED;
}
