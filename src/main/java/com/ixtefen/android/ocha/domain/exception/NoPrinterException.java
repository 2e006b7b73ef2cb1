/*
 * Runtime exception with a null message, constructible only within its package or by subclasses.
 */
package com.ixtefen.android.ocha.domain.exception;

public class NoPrinterException extends BaseRuntimeException {
    protected NoPrinterException() {
        super(null);
    }
}
