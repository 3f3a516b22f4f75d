/*
 * Lists the handset operation states, including Idle and Abort alongside the read, write, custom
 * and self-test actions.
 */
package com.welviro.handsetmanagementtool;

public enum HandsetOperation {
    Idle,
    Abort,
    ReadDataFromHandset,
    WriteDataToHandset,
    CustomButtonFunction,
    DebugAutoSelfTest,
    DebugSuperSelfTest;
}
