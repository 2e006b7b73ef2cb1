package com.dalveren.hamster.netquality.recorder

import java.util.concurrent.ConcurrentLinkedDeque

/**
 * The last 50 request results (cost in ms, success) on the current network; cleared when the
 * network changes.
 */
class RequestRecorder {
    class Record(val costMs: Long, val success: Boolean)

    private val records = ConcurrentLinkedDeque<Record>()

    fun record(costMs: Long, success: Boolean) {
        records.addLast(Record(costMs, success))
        /**
         * This is a loop because other threads may add between the add and the trim; the oldest
         * records go first.
         */
        while (records.size > 50) {
            records.pollFirst()
        }
    }

    fun records(): List<Record> = records.toList()

    fun clear() {
        records.clear()
    }
}
