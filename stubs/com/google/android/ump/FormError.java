/*
 * Stand-in for the User Messaging Platform's FormError: code and message of a consent failure.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(@ErrorCode int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @ErrorCode
    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Lacks INTERNET_ERROR and TIME_OUT, which the library also defines.
     */
    public @interface ErrorCode {
        int INTERNAL_ERROR = 1;
        int INVALID_OPERATION = 3;
    }
}
