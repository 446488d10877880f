/*
 * Stand-in for ML Kit's MlKitException (com.google.mlkit.common), which no registry reachable here
 * serves: the exception the text recognition and translation stand-ins fail their Tasks with.
 */
package com.google.mlkit.common;

import androidx.annotation.NonNull;

public class MlKitException extends Exception {
    /**
     * Only four of ML Kit's error codes are defined in this stub.
     */
    public static final int INVALID_ARGUMENT = 3;
    public static final int NOT_FOUND = 5;
    public static final int INTERNAL = 13;
    public static final int UNAVAILABLE = 14;

    private final int errorCode;

    public MlKitException(@NonNull String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public MlKitException(@NonNull String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
