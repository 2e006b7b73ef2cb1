package com.dalveren.android.filecache.service.clean;

/**
 * What started a clean: app start, the periodic check, or low storage.
 */
public enum TriggerType {
    /**
     * Only LOW_STORAGE changes limits; CacheCleaner halves them for it.
     */
    STARTUP, PERIODIC, LOW_STORAGE
}
