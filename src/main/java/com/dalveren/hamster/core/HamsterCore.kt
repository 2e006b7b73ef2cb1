package com.dalveren.hamster.core

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Hamster's core: once started, every record written by a module is posted on the flow hub.
 */
object HamsterCore {

    class FlowHub {
        /**
         * PublishSubject does not replay, so subscribers see only events emitted after they
         * subscribe.
         */
        private val subject = PublishSubject.create<Any>()

        fun emit(event: Any) {
            subject.onNext(event)
        }

        /**
         * Hides the subject so readers cannot emit.
         */
        fun stream(): Observable<Any> = subject.asObservable()
    }

    private val hub = FlowHub()

    @Volatile
    var started = false
        private set

    fun flowHub(): FlowHub = hub

    fun start() {
        started = true
    }
}
