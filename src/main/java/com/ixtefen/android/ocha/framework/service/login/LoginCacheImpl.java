/*
 * Stores and reads the login token reply under one fixed GCache key: save writes Gson JSON as
 * UTF-8 bytes, get decodes them the same way, and clear removes the entry.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import timber.log.Timber;

/**
 * Keeps the last login token reply as JSON in the GCache; a missing or unreadable entry reads as
 * null.
 */
public class LoginCacheImpl implements LoginCacheInteractor {
    /**
     * Get, save and clear all use this key, so changing it loses sight of any token already
     * stored.
     */
    private static final String KEY_LOGIN_TOKEN = "KEY_LOGIN_TOKEN_RESPONSE";
    private final GCache gCache;
    private final Gson gson;
    private final PostExecutionThread postExecutionThread;

    public LoginCacheImpl(GCache gCache, Gson gson, PostExecutionThread postExecutionThread) {
        this.gCache = gCache;
        this.gson = gson;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public Observable<GetLoginTokenResponseModel> getLoginToken() {
        // The cache read and JSON parse run when the Observable is subscribed, not when this
        // method is called; an absent entry emits null.
        return Observable.fromCallable(() -> {
            byte[] data = gCache.get(KEY_LOGIN_TOKEN);
            return data == null ? null : gson.fromJson(new String(data, StandardCharsets.UTF_8), GetLoginTokenResponseModel.class);
        });
    }

    @Override
    public void saveLoginToken(GetLoginTokenResponseModel loginResponse) {
        // Any exception from serializing or writing is logged and swallowed, so a failed save is
        // invisible to the caller.
        try {
            gCache.put(KEY_LOGIN_TOKEN, gson.toJson(loginResponse).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void clearLoginToken() {
        try {
            gCache.remove(KEY_LOGIN_TOKEN);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
