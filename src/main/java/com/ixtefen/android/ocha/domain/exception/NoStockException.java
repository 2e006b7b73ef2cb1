/*
 * Unchecked exception for an item with no stock left; its error code is 0.
 */
package com.ixtefen.android.ocha.domain.exception;

/** No stock left. */
public class NoStockException extends BaseRuntimeException {
    public NoStockException(String message) {
        super(message);
    }
}
