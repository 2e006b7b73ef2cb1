/*
 * Checks server reachability: the ping response maps to true only when it is present and
 * successful, and any error becomes false.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;

import rx.Observable;

public final class PingTask extends UseCase<Boolean> {
    private LoginAuthInteractor loginRequest;

    public PingTask(LoginAuthInteractor loginRequest
            , BatchExecutor executor, PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);
        this.loginRequest = loginRequest;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        return loginRequest.ping()
                .map(pingResponse -> {
                    // A null response counts as failure, so false is emitted rather than an error.
                    return pingResponse != null && pingResponse.isSuccess();
                })
                .onErrorReturn(e -> {
                    // Swallows every error, including network failures, so subscribers get false
                    // instead of onError.
                    return false;
                });
    }
}
