package com.ixtefen.android.ocha.domain.exception;

/** The connection to the LAN host failed or timed out. */
public class HostSvrConnectLostException extends BaseRuntimeException {
    /**
     * The code is kept unchanged and is readable through getErrorCode.
     */
    public HostSvrConnectLostException(int errorCode, String message) {
        super(errorCode, message);
    }
}
