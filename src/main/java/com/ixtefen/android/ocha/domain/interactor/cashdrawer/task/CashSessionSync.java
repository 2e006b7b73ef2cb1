/*
 * Looks up the locally stored cash session two seconds after subscription and emits it once.
 * buildObservable delays a single trigger value and then calls syncWithServer. syncWithServer
 * reads the current session, fetches the session matching its clientId, keeps only the first
 * result and turns any error into a logged null item.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class CashSessionSync extends UseCase<CashSession> {
	private CashSessionRepository cashSessionRepo;
	private boolean started = false;

	protected CashSessionSync(CashSessionRepository cashSessionRepo, BatchExecutor executor, PostExecutionThread postExecutionThread) {
		super(executor, postExecutionThread);
		this.cashSessionRepo = cashSessionRepo;
	}

	@Override
	public Observable<CashSession> buildObservable() {
		// The emitted string is only a trigger; delay(long, TimeUnit) waits two seconds on
		// RxJava's computation scheduler before the lookup starts.
		return Observable.just("start")
				.delay(2L, TimeUnit.SECONDS)
				.concatMap(new Func1<String, Observable<CashSession>>() {
					@Override
					public Observable<CashSession> call(String filter) {
						AppLogger.log(" Cash Session Sync with Server Starts...");
						return syncWithServer();
					}
				});
	}

	private Observable<CashSession> syncWithServer() {
		return cashSessionRepo.getCurrentCashSession().concatMap(new Func1<CashSession, Observable<CashSession>>() {
			@Override
			public Observable<CashSession> call(CashSession current) {
				// With no current session, or one without a clientId, the lookup is still made,
				// with a null clientId, instead of ending the stream.
				if (current == null || current.clientId == null) {
					return cashSessionRepo.getCashSessionByClientId(null);
				}
				return cashSessionRepo.getCashSessionByClientId(current.clientId);
			}
		}).take(1).onErrorReturn(new Func1<Throwable, CashSession>() {
			@Override
			public CashSession call(Throwable throwable) {
				AppLogger.error(throwable);
				return null;
			}
		});
	}
}
