package com.ixtefen.android.ocha.domain.exception;

/** Stock is below the warning level. */
public class LowStockException extends BaseRuntimeException {
    /**
     * Built with a message only; getErrorCode therefore returns 0.
     */
    public LowStockException(String message) {
        super(message);
    }
}
