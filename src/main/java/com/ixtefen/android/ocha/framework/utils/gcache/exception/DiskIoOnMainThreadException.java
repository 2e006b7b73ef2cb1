package com.ixtefen.android.ocha.framework.utils.gcache.exception;

/**
 * Thrown when the cache would touch the disk on the main thread.
 */
public class DiskIoOnMainThreadException extends Exception {
    /**
     * This is checked, so every cache caller must handle the main-thread refusal.
     */
    public DiskIoOnMainThreadException(String message) {
        super(message);
    }
}
