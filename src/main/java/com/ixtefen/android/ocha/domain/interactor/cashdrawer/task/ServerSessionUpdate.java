/*
 * Writes server replies about cash sessions into the local database. buildObservable turns
 * TaxEvent payloads into a stream of CashSession items, starting with a null, and handles each one
 * in order. A reply without a clientId yields null. A reply that matches a local session is merged
 * into it through updateFrom and is saved only when that reports a change. A reply with no local
 * match goes to syncServerSession, which decides from the reply's status what to store. addFlows
 * passes its session through unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.DiscountEvent;
import com.ixtefen.android.ocha.domain.communication.event.TaxEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ServerSessionUpdate extends BaseCashDrawerTask<Boolean> {


	/**
	 * Rx scheduler built from the BatchExecutor; bus events are subscribed and delivered on it,
	 * apart from the scheduler the stream later observes on.
	 */
	private Scheduler scheduler2;

	protected ServerSessionUpdate(EventBus communicator,
			CashSessionRepository cashSessionRepository,  SettingDataStore sessionLoader,
			 BatchExecutor executor, PostExecutionThread scheduler) {
		super(communicator, cashSessionRepository, sessionLoader,  executor, scheduler);
		scheduler2 = Schedulers.from(executor);


	}

	@Override
	public Observable<CashSession> buildObservable() {
		return Observable.create((Action1<Emitter<CashSession>>) (emitter) -> {
			// This leading null reaches the concatMap below and comes out as a null item, so every
			// subscriber first sees null before any server reply.
			emitter.onNext(null);
			Subscription subscription = communicator.subscribe(TaxEvent.class, scheduler2, scheduler2, new Subscriber<TaxEvent>() {

				@Override
				public void onCompleted() {
					emitter.onCompleted();
				}

				@Override
				public void onError(Throwable e) {
					emitter.onError(e);
				}

				@Override
				public void onNext(TaxEvent taxEvent) {
					handleEvent(taxEvent);
				}

				private void handleEvent(TaxEvent serverSessionEvent) {
					if (isUnsubscribed()) {
						return;
					}

					// Events without data are dropped here; a null would otherwise be handled like
					// a missing server reply.
					if (serverSessionEvent.data == null) {

						return;
					}
					AppLogger.log(" ServerSessionEvent:  Need to update CashDrawer Session with the server response: %s", ((CashSession) serverSessionEvent.data).clientId);

					emitter.onNext((CashSession) serverSessionEvent.data);
				}


			});

			emitter.setCancellation(() -> communicator.unsubscribe(TaxEvent.class, subscription));
		}, Emitter.BackpressureMode.BUFFER)
				.observeOn(scheduler)
				.concatMap(new Func1<CashSession, Observable<CashSession>>() {
					@Override
					public Observable<CashSession> call(final CashSession serverSession) {
						// check if server reply session null
						if (serverSession == null || StringUtils.isEmpty(serverSession.clientId)) {

							AppLogger.log(" can't update Cash Session from server, due to server session is NULL... ");
							return Observable.just((CashSession) null);
						}
						return cashSessionRepository.getCashSessionById(serverSession.clientId).concatMap(new Func1<CashSession, Observable<CashSession>>() {
							@Override
							public Observable<CashSession> call(CashSession localSession) {
								if (localSession == null) {

									// local db does not have this session yet
									return syncServerSession(serverSession);

								}

								// When updateFrom returns false, the local session is emitted as
								// it is, with no database write; otherwise the updated local
								// session is saved with the flag false and then emitted.
								if (!localSession.updateFrom(serverSession)) {
									AppLogger.log(" No need to Update Cash Session from server TO db...it's the same Session value id: %s", localSession.clientId);

									return Observable.just(localSession);
								}


								return cashSessionRepository.updateCashSessionStatus(localSession, false).map(new Func1<Boolean, CashSession>() {
									@Override
									public CashSession call(Boolean result) {

										AppLogger.log(" Update Cash Session from server To DB... final db result is: %s", localSession );
										return localSession;
									}
								});
							}
						});
					}
				});

	}

	private Observable<CashSession> syncServerSession(final CashSession serverSession) {
		// The status picks the branch. Any status other than OPENED or NA is stored as received.
		// OPENED depends on whether a current local session exists. NA falls through to the log
		// below and is emitted without being stored.
		if (serverSession.status != CashSessionStatus.CASH_DRAWER_OPENED.id && serverSession.status != CashSessionStatus.CASH_DRAWER_NA.id)
		{
			return cashSessionRepository.updateCashSessionStatus(serverSession,false).map(new Func1<Boolean, CashSession>() {
				@Override
				public CashSession call(Boolean result) {
					AppLogger.log(" server reply with new cash session didn't include in DB, directly insert new cash session into DB: %s", serverSession.clientId);


					return serverSession;
				}
			});
		} else if (serverSession.status == CashSessionStatus.CASH_DRAWER_OPENED.id ){
			// check whether a CURRENT session already exists in db
			return cashSessionRepository.getCurrentCashSession().concatMap(new Func1<CashSession, Observable<CashSession>>() {
				@Override
				public Observable<CashSession> call(CashSession currentLocalSession) {
					if (currentLocalSession == null)
					{
						return cashSessionRepository.updateCashSessionStatus(serverSession,false).map(new Func1<Boolean, CashSession>() {
							@Override
							public CashSession call(Boolean result) {
								AppLogger.log(" Success sync CURRENT CASH SESSION with server reply into DB ", serverSession.clientId);



								// after server sync, and update done
								communicator.post(new DiscountEvent(serverSession));
								return serverSession;
							}
						});
					} else {

						// a current cash session already exists in db, so mark the server session as unclosed

						serverSession.status = CashSessionStatus.CASH_DRAWER_UNCLOSED.id;

						return cashSessionRepository.updateCashSessionStatus(serverSession,true).map(new Func1<Boolean, CashSession>() {
							@Override
							public CashSession call(Boolean result) {


								AppLogger.log(" FORCE Update Cash Session into UNCLOSED Status, cause already Exist CURRENT SESSION in DB ", serverSession.clientId);



								return serverSession;
							}
						});

					}
				}
			});

		}

		// Reached only for status NA; the reply object is emitted unchanged and nothing is
		// written.
		AppLogger.log(" can't update Cash Session from server, due to db session is NULL for the clientId... also within invalid serverSession status... servers: %s", serverSession );
		return Observable.just(serverSession);
	}

	@Override
	protected Observable<CashSession> addFlows(CashSession serverSession, Boolean isBackgroundMode) {

		// Emits the session as given, with no further work.
		return Observable.just(serverSession);
	}
}
