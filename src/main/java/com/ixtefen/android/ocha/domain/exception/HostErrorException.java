package com.ixtefen.android.ocha.domain.exception;

/** An error reply from the LAN host. */
public class HostErrorException extends BaseRuntimeException {
    /**
     * Both values go to the base class; callers read getErrorCode.
     */
    public HostErrorException(int errorCode, String message) {
        super(errorCode, message);
    }
}
