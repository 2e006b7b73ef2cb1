package com.ixtefen.android.ocha.domain.exception;

/** No staff record to log in with. */
public class NoStaffInfoException extends BaseRuntimeException {
    /**
     * Message only, so the inherited error code stays 0.
     */
    public NoStaffInfoException(String message) {
        super(message);
    }
}
