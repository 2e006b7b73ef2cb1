/*
 * Implements EventSource with one Notifier made per instance; every getEvents call returns that
 * same notifier, so all callers share its listeners.
 */
package com.dalveren.hamster.base.apm.api.events;

import com.dalveren.hamster.base.apm.api.observer.Notifier;

import kotlin.Unit;

public final class EventSourceImpl implements EventSource {
    private final Notifier<Unit> events = new Notifier<>();

    @Override
    public Notifier<Unit> getEvents() {
        return this.events;
    }
}
