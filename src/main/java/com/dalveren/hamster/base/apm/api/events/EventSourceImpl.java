package com.dalveren.hamster.base.apm.api.events;

import com.dalveren.hamster.base.apm.api.observer.Notifier;

import kotlin.r;

public final class EventSourceImpl implements EventSource {
    /**
     * One notifier per instance, shared by every caller of getEvents.
     */
    private final Notifier<r> events = new Notifier<>();

    @Override
    public Notifier<r> getEvents() {
        return this.events;
    }
}
