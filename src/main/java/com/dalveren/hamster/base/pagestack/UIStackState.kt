package com.dalveren.hamster.base.pagestack

/**
 * Whether the app shows a screen.
 */
enum class UIStackState {
    /**
     * UIStackMonitor starts in BACKGROUND before any activity starts.
     */
    BACKGROUND, FOREGROUND
}
