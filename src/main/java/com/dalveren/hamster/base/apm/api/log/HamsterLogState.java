package com.dalveren.hamster.base.apm.api.log;

/**
 * Log levels; a higher value logs more.
 */
public enum HamsterLogState {
    /**
     * The values match declaration order, from 0 to 5.
     */
    NONE(0), ERROR(1), WARN(2), INFO(3), DEBUG(4), VERBOSE(5);

    private final int value;

    HamsterLogState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
