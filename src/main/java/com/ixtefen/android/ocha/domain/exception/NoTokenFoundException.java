/*
 * Runtime exception whose caller-supplied message is handed straight to BaseRuntimeException.
 */
package com.ixtefen.android.ocha.domain.exception;

public class NoTokenFoundException extends BaseRuntimeException {

    public NoTokenFoundException(String msg) {
        super(msg);
    }
}
