/*
 * Writes a warning through HamsterLog under the fixed tag "Hamster-Hamster".
 */
package com.dalveren.hamster.base.log

object HamsterLogUtil {
    fun warn(msg: String) = HamsterLog.warn("Hamster", msg)
}
