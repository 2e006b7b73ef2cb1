package com.ixtefen.android.ocha.domain.interactor.push.token;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.PushTokenInfo;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Removes this device's push token on logout: the token is sent again with status 0 so the server
 * stops pushing to it, and the uploaded flag is cleared so the next login uploads it afresh.
 */
public class MembershipInteractor extends UseCase<Boolean> {

    private final AppStateStore repository;

    protected MembershipInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, AppStateStore repository) {
        super(batchExecutor, postExecutionThread);
        this.repository = repository;
    }

    /**
     * Returns the observable without going through execute, so the caller chooses the threads and
     * subscribes itself.
     */
    public Observable<Boolean> cleanUp() {
        return buildUseCaseObservable();
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        return Observable.fromCallable(new Func0<PushTokenInfo>() {
            @Override
            public PushTokenInfo call() {
                return repository.getPushTokenInfo();
            }
        }).flatMap(new Func1<PushTokenInfo, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(PushTokenInfo tokenInfo) {
                // The flag is cleared before the upload starts, so even if the upload fails the
                // next login uploads the token again.
                repository.saveUploadedFlag(false);
                // This changes the info object returned by getPushTokenInfo itself before it is
                // sent.
                tokenInfo.status = 0;
                return repository.uploadPushToken(tokenInfo);
            }
        });
    }
}
