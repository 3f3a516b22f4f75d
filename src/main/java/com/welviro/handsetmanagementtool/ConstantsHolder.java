/*
 * Holds shared integer constants. REPEATER_PAGE is a 1-based tab number that RepeaterPanel turns
 * into a list index by subtracting one.
 */
package com.welviro.handsetmanagementtool;

public final class ConstantsHolder {
    public static final int REPEATER_PAGE = 2;
    public static final int secondConstant = 3;
    private static final int[] holder = {1,2,3};
}
