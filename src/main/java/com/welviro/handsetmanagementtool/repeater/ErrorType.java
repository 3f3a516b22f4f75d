package com.welviro.handsetmanagementtool.repeater;

/**
 * The error kinds of {@link RepeaterSettingsModel#showErrorCode(int)}, by their 1-based position.
 */
public final class ErrorType {
    public static final int REPEATER_NOT_FOUND = 1;
    public static final int COMMUNICATION_FAILED = 2;
    /**
     * Codes 3 and 4 have no constant here, but showErrorCode still handles them.
     */
    public static final int LOAD_FAILED = 5;
    public static final int INVALID_ARI = 6;

    private ErrorType() {
    }
}
