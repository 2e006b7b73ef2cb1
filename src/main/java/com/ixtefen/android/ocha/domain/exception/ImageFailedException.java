package com.ixtefen.android.ocha.domain.exception;

/** An image could not be read or encoded. */
public class ImageFailedException extends BaseRuntimeException {
    /**
     * No code is given, so getErrorCode returns 0 here.
     */
    public ImageFailedException(String message) {
        super(message);
    }
}
