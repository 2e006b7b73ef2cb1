package com.ixtefen.android.ocha.framework.utils.gcache.exception;

/**
 * Thrown when another writer holds the lock on a cache entry.
 */
public class FileLockedException extends Exception {
    /**
     * Only put raises it, when tryLock fails. The existing entry stays untouched.
     */
    public FileLockedException(String message) {
        super(message);
    }
}
