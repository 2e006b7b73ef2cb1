package com.ixtefen.android.ocha.domain.exception;

/** An item without a price. */
public class ItemPriceNullException extends BaseRuntimeException {
    /**
     * This carries only a message, so its error code is 0.
     */
    public ItemPriceNullException(String message) {
        super(message);
    }
}
