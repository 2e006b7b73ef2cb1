/*
 * Saves cash sessions through the repository as they arrive on the event bus. buildObservable
 * creates a stream that first emits null and then one item per ChargeEvent that carries data. The
 * first concatMap expands that null into every session returned by getCashSessions, and the second
 * concatMap saves each item in order and re-emits it. The bus subscription lives as long as the Rx
 * subscription, and buffered events wait until the previous save finishes.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ChargeEvent;
import com.ixtefen.android.ocha.domain.executor.DomainRepository;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FlowUpload extends UseCase<CashSession> {


	/**
	 * Wraps the DomainRepository passed to the constructor as an Rx scheduler; bus events are both
	 * subscribed and observed on it.
	 */
	private Scheduler scheduler;
	private CashSessionRepository cashSessionRepo;
	private EventBus busEvents;

	protected FlowUpload(CashSessionRepository cashSessionRepo, EventBus communicator, DomainRepository domainRepository, PostExecutionThread postExecutionThread) {
		super(domainRepository, postExecutionThread);
		this.cashSessionRepo = cashSessionRepo;
		this.busEvents = communicator;
		scheduler = Schedulers.from(domainRepository);

	}

	@Override
	public Observable<CashSession> buildObservable() {
		return Observable.create((Action1<Emitter<CashSession>>) emitter -> {
			// the initial null triggers loading all stored sessions below
			emitter.onNext(null);
			Subscription subscription = busEvents.subscribe(ChargeEvent.class, scheduler, scheduler, new Subscriber<ChargeEvent>() {

				@Override
				public void onCompleted() {
					emitter.onCompleted();
				}

				@Override
				public void onError(Throwable e) {
					emitter.onError(e);
				}

				@Override
				public void onNext(ChargeEvent chargeEvent) {
					handleEvent(chargeEvent);
				}

				private void handleEvent(ChargeEvent flowEvent) {
					if (isUnsubscribed()) {
						return;
					}

					if (flowEvent.data == null) {
						return;
					}
					AppLogger.log(" FlowEvent:  Need to upload CashDrawer Flow to the server. %s", flowEvent.data);

					// Only the data payload goes downstream, cast to CashSession; events with null
					// data were dropped above, so they can't be mistaken for the initial load-all
					// trigger.
					emitter.onNext((CashSession) flowEvent.data);
				}

			});

			// Cancelling the Rx subscription removes the bus subscriber, so no more events are
			// pushed into an emitter nobody reads.
			emitter.setCancellation(() -> busEvents.unsubscribe(ChargeEvent.class, subscription));
		}, Emitter.BackpressureMode.BUFFER)
				.concatMap(new Func1<CashSession, Observable<CashSession>>() {

					@Override
					public Observable<CashSession> call(CashSession cashSession) {
						// A null item, which is always the first one, means load everything
						// stored; any other item is passed on to be saved by itself.
						if (cashSession == null) {
							return cashSessionRepo.getCashSessions().flatMap(new Func1<List<CashSession>, Observable<CashSession>>() {
								@Override
								public Observable<CashSession> call(List<CashSession> result) {
									// With nothing stored, a single null is passed on, so the save
									// step below still runs once, with a null session.
									if (result == null || result.size() < 1) {
										return Observable.just((CashSession) null);
									}

									AppLogger.log(" FlowEvent: The first NULL cash event and we load ALL dirty sessions-[%s] from DB need to be uploaded to server", result.size());
									return Observable.from(result);
								}
							});
						}
						return Observable.just(cashSession);
					}
				}).concatMap(new Func1<CashSession, Observable<CashSession>>() {
					@Override
					public Observable<CashSession> call(final CashSession session) {
						return cashSessionRepo.saveCashSession(session).map(new Func1<Boolean, CashSession>() {
							@Override
							public CashSession call(Boolean result) {
								// The save's Boolean result is ignored; the session itself is
								// re-emitted whatever the save reported.
								return session;
							}
						});

					}
				});
	}


}
