package com.ixtefen.android.ocha.domain.exception;

/**
 * Base of the app's unchecked exceptions; carries an error code (0 when none is given).
 */
public class BaseRuntimeException extends RuntimeException {
    private final int errorCode;

    public BaseRuntimeException(String message) {
        // Error code 0 stands for an exception raised without a code.
        this(0, message);
    }

    public BaseRuntimeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
