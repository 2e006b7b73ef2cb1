/*
 * A one-way gate: await suspends until release, after which every current and later await returns
 * true.
 */
package com.dalveren.hamster.base.task

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Latch {
    @Volatile
    var isReleased: Boolean = false
        private set
    private val waiters = ArrayList<Continuation<Boolean>>()

    suspend fun await(): Boolean {
        if (isReleased) {
            return true
        }
        // isReleased is checked again under the lock that release takes, so a release between the
        // first check and this point resumes the caller here instead of leaving it waiting.
        return suspendCoroutine { cont ->
            synchronized(waiters) {
                if (!isReleased) {
                    waiters.add(cont)
                    return@suspendCoroutine
                }
            }
            cont.resume(true)
        }
    }

    fun release() {
        val list: List<Continuation<Boolean>>
        synchronized(waiters) {
            isReleased = true
            list = waiters.toList()
            waiters.clear()
        }
        // Waiters are resumed outside the lock, in the order they suspended.
        for (waiter in list) {
            waiter.resume(true)
        }
    }
}
