/*
 * Uploads the device's push token and records that it was sent. The upload is skipped when the
 * stored flag says the token already went out, unless forceUpload is set. The stream reads that
 * flag when subscribed and fills in the token info from the store. It uploads only when merchant,
 * shop and token are all present, and on a true result resets forceUpload and saves the flag.
 */
package com.ixtefen.android.ocha.domain.interactor.push.token;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.enumdata.MobileAppPushTokenStatus;
import com.ixtefen.android.ocha.domain.interactor.notification.PushTokenInfo;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 上传推送token信息
 */
public class UploadPushTokenInteractor extends UseCase<Boolean> {

    private String deviceToken;
    private String pendingToken;
    private boolean forceUpload;
    private AppStateStore repository;

    protected UploadPushTokenInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, AppStateStore repo) {
        super(batchExecutor, postExecutionThread);
        this.repository = repo;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    /** Runs the upload in the background; the result is not observed. */
    public void upload() {
        execute(true);
    }

    @Override
    public Observable<Boolean> buildObservable() {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // fromCallable defers this read until subscription, so each run sees the flag as
                // stored at that moment.
                return repository.isTokenUploaded();
            }
        }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean tokenSent) {
                // For example, a stored flag of true with forceUpload false emits true without
                // uploading. That true still passes through the map below, which saves the flag
                // again.
                if (tokenSent && !forceUpload) {
                    return Observable.just(true);
                }

                if (!StringUtils.isEmpty(pendingToken)) {
                    repository.saveGcmToken(pendingToken);
                }

                PushTokenInfo tokenInfo = repository.getPushTokenInfo();
                if (StringUtils.isEmpty(tokenInfo.gcmToken)) {
                    // The stored token wins; deviceToken is used only when the stored one is
                    // empty.
                    tokenInfo.gcmToken = deviceToken;
                }

                // A zero merchant or shop id, or an empty token, emits false, which leaves both
                // the stored flag and forceUpload unchanged.
                if (tokenInfo.merchantId != 0L && tokenInfo.shopId != 0L && !StringUtils.isEmpty(tokenInfo.gcmToken)) {

                    AppLogger.log("UploadToken started " + tokenInfo.merchantId + " " + tokenInfo.shopId + " " + tokenInfo.gcmToken);

                    tokenInfo.status = MobileAppPushTokenStatus.STATUS_VALID.id;  // 不管token是否valid, 在这里都假设其是valid
                    return repository.uploadPushToken(tokenInfo);
                } else {
                    return Observable.just(false);
                }
            }
        }).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean success) {
                if (success) {
                    AppLogger.log("UploadToken successful");
                    // Reset only on success, so a forced run that fails or is skipped stays forced
                    // for the next run.
                    forceUpload = false; //reset
                    repository.saveUploadedFlag(true);
                }
                return success;
            }
        });
    }
}
