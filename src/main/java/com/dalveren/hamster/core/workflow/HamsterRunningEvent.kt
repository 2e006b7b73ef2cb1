package com.dalveren.hamster.core.workflow

/**
 * Steps of Hamster's start-up.
 */
enum class HamsterRunningEvent {
    /**
     * Used as map keys, so each step keeps only its latest time.
     */
    INIT_START, INIT_FINISH, RUN
}
