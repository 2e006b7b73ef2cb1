/*
 * Use case that starts an OTP login: buildObservable passes the mobile number set through
 * setMobile to the login interactor's prepareOtpLogin and returns its LoginModel stream unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;

import rx.Observable;

public class LoginPrepareTask extends UseCase<LoginModel> {

    private String mobile;

    private final LoginInteractor prepareApi;

    public LoginPrepareTask(LoginInteractor prepareApi, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.prepareApi = prepareApi;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    protected Observable<LoginModel> buildObservable() {
        // Reads mobile when the observable is built, so setMobile must run first; if it never ran,
        // null is passed on.
        return prepareApi.prepareOtpLogin(mobile);
    }

}
