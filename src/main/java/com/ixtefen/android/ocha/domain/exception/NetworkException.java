package com.ixtefen.android.ocha.domain.exception;

/** A failed server call; errorCode is the server's code or a local one (-1 no network). */
public class NetworkException extends BaseRuntimeException {
    public NetworkException(int errorCode) {
        // The message stays null, so only the code describes the failure.
        super(errorCode, null);
    }
    public NetworkException(int errorCode, String message) {
        super(errorCode, message);
    }
}
