/*
 * Start and stop hooks that do nothing unless a module overrides them.
 */
package com.dalveren.hamster.base.apm.api.module

interface Lifecycle {
    suspend fun onStart() {
    }

    suspend fun onStop() {
    }
}
