/*
 * Logs the user out in order: first it removes the push token through the MembershipInteractor,
 * then it sends the logout request and clears the cached login token. The removal task is not a
 * constructor argument. LogoutTaskFactory injects it after construction, so it must be set before
 * buildUseCaseObservable runs.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipInteractor;

import rx.Observable;
import rx.functions.Func1;

public final class LogoutTask2 extends UseCase<Boolean> {
    public final MembershipInteractor getRemovePushTokenTask() {
        return this.removePushTokenTask;
    }

    /**
     * This is public so LogoutTaskMembersInjector can assign it. It is null until that injection
     * happens.
     */
    public MembershipInteractor removePushTokenTask;
    private final LoginAuthInteractor loginRequest;
    private final LoginCacheInteractor loginTokenDataStore;

    public LogoutTask2(LoginAuthInteractor loginAuthInteractor, LoginCacheInteractor loginCacheInteractor, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.loginRequest = loginAuthInteractor;
        this.loginTokenDataStore = loginCacheInteractor;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // If push-token removal emits false, the stream fails with NetworkException(1) and no
        // logout request is made. If it emits true, the logout request runs.
        Observable<Boolean> observable = getRemovePushTokenTask().buildUseCaseObservable().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public final Observable<Boolean> call(Boolean bool) {
                // The local login token is cleared even when the logout request fails
                return bool.booleanValue() ? loginRequest.logout().map(new Func1<BaseResponse, Boolean>() {

                    @Override
                    public final Boolean call(BaseResponse baseResponse) {
                        loginTokenDataStore.clearLoginToken();
                        return Boolean.valueOf(true);
                    }
                }).onErrorReturn(new Func1<Throwable, Boolean>() {

                    @Override
                    public final Boolean call(Throwable throwable) {
                        // The throwable is dropped, so a subscriber cannot tell a failed logout
                        // from a successful one, because both emit true.
                        loginTokenDataStore.clearLoginToken();
                        return Boolean.valueOf(true);
                    }
                }) : Observable.error(new NetworkException(1));
            }
        });
        return observable;
    }
}
