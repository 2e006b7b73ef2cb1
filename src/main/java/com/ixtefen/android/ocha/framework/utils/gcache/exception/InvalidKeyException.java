package com.ixtefen.android.ocha.framework.utils.gcache.exception;

/**
 * Thrown for a cache key that is null or empty.
 */
public class InvalidKeyException extends Exception {
    /**
     * Only put raises it. get returns null and remove ignores such keys.
     */
    public InvalidKeyException(String message) {
        super(message);
    }
}
