/*
 * Exposes a Notifier whose listeners are called with Unit for each event.
 */
package com.dalveren.hamster.base.apm.api.events;

import com.dalveren.hamster.base.apm.api.observer.Notifier;

import kotlin.Unit;

public interface EventSource {
    Notifier<Unit> getEvents();
}
