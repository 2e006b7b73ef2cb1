package com.ixtefen.android.ocha.domain.exception;

/** A request the client refuses to send. */
public class ClientException extends BaseRuntimeException {
    /**
     * The code is kept as given; getErrorCode returns it.
     */
    public ClientException(int errorCode, String message) {
        super(errorCode, message);
    }
}
