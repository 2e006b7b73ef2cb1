/*
 * Fetches version update info for login as an Rx stream, taking either the repository's cached
 * copy or a fresh copy for the given credentials. setCredentials supplies the phone number and
 * login type used on the fresh path, and setCachedOnly chooses the path. buildObservable wraps the
 * chosen repository call and turns any error into a logged null emission.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Observable;
import rx.functions.Func1;

public class LoginTokenInteractor extends UseCase<VersionUpdateInfo> {

    private String phoneNumber;
    private int loginType;
    private LoginRepository repository;
    private boolean cachedOnly;

    public LoginTokenInteractor(BatchExecutor batchExecutor, LoginRepository loginRepository,
            PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.repository = loginRepository;
    }

    public void setCredentials(String phoneNumber, int loginType) {
        this.phoneNumber = phoneNumber;
        this.loginType = loginType;
    }

    public void setCachedOnly(boolean cachedOnly) {
        this.cachedOnly = cachedOnly;
    }

    @Override
    protected Observable<VersionUpdateInfo> buildObservable() {
        // cachedOnly is captured when the observable is built, so set it first; changing it
        // later does not affect a stream that is already built.
        return Observable.just(cachedOnly).flatMap(new Func1<Boolean, Observable<VersionUpdateInfo>>() {
            @Override
            public Observable<VersionUpdateInfo> call(Boolean cachedOnly) {
                if (cachedOnly) {
                    return repository.getCachedVersion();
                } else {
                    // phoneNumber and loginType are read here, when the value flows through at
                    // subscription, so they take the values current then rather than at build
                    // time; the cached path ignores them.
                    return repository.getVersionUpdate(phoneNumber, loginType);
                }
            }
        }).onErrorReturn(new Func1<Throwable, VersionUpdateInfo>() {
            @Override
            public VersionUpdateInfo call(Throwable throwable) {
                AppLogger.logException(throwable);
                // Errors from either repository call end here: the stream emits one null and
                // completes, so subscribers must accept a null result.
                return null;
            }
        });
    }
}
