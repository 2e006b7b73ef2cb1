/*
 * Tells each UIStackMonitor listener, in order, about one origin-to-target state change.
 */
package com.dalveren.hamster.base.pagestack

internal class ToStateCoroutine(
  private val originState: UIStackState,
  private val targetState: UIStackState
) {

  fun invoke() {
    for (listener in UIStackMonitor.listeners) {
      listener.onStateChanged(originState, targetState)
    }
  }
}
