/*
 * Requests an OTP for the phone stored by setPhone, which must be called before the observable is
 * built; buildObservable hands that phone straight to LoginApi.requestOtp and emits its reply
 * unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;

import rx.Observable;

public class RequestOtpUseCase extends UseCase<OtpResponse> {

    private LoginApi loginApi;

    private String phone;

    protected RequestOtpUseCase(LoginApi loginApi, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.loginApi = loginApi;
    }

    /**
     * Stays null until set, and a null phone is passed to the API as is.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    protected Observable<OtpResponse> buildObservable() {
        return loginApi.requestOtp(phone);
    }
}
