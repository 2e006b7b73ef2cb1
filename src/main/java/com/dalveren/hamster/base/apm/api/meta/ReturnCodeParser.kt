package com.dalveren.hamster.base.apm.api.meta

/**
 * Reads the business return code out of a response body; null when there is none.
 */
fun interface ReturnCodeParser {
    /**
     * Null, not zero, stands for a body without a code.
     */
    fun parse(body: String): Int?
}
