/*
 * Fetches the free-trial configuration from the repository and hands each reply to a reply
 * listener before emitting it unchanged to the subscriber. Scheduling comes from the UseCase base
 * class, which receives the batch executor and the post-execution thread.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;

import java.util.concurrent.Executor;

import rx.Observable;

public final class FreeTrialConfigInteractor extends UseCase<ConfigResponse> {
    private final ConfigReplyListener freeTrialConfigDataStore;
    private final FreeTrialConfigRepository freeTrialConfigRequest;

    public FreeTrialConfigInteractor(final FreeTrialConfigRepository freeTrialConfigRequest,
                                     final ConfigReplyListener freeTrialConfigDataStore,
                                     final BatchExecutor batchExecutor,
                                     final PostExecutionThread postExecutionThread) {
        // The batch executor is cast to a plain Executor so that it matches the type handed to the
        // base constructor.
        super((Executor) batchExecutor, postExecutionThread);
        this.freeTrialConfigRequest = freeTrialConfigRequest;
        this.freeTrialConfigDataStore = freeTrialConfigDataStore;
    }

    @Override
    protected Observable<ConfigResponse> buildObservable() {
        Observable<ConfigResponse> observable = freeTrialConfigRequest
            .fetchFreeTrialConfig()
            .map(reply -> {
                ConfigReplyListener dataStore = freeTrialConfigDataStore;
                dataStore.onConfigReply(reply);
                return reply;
            });
        return observable;
    }
}
