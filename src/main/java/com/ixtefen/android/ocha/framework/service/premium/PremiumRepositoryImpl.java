/*
 * All the work happens inside the returned Observable. readCache turns the stored UTF-8 JSON into
 * a SubscriptionInfoResponse or null, the API is called with that version or 0, and the map step
 * picks either the remote or the cached subscription. Cache read and write errors are logged
 * through Timber and swallowed, so a cache problem does not fail the stream. Usage updates go
 * straight to the API and never touch the cache.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionDetail;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumRepository;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import timber.log.Timber;

/**
 * The chain's premium subscription: the cached reply is sent with its version so the server can
 * answer relative to it, and a successful newer reply replaces the cache.
 */
public class PremiumRepositoryImpl implements PremiumRepository {
    /**
     * Key under which the whole reply, version included, is stored as UTF-8 JSON bytes.
     */
    private static final String CACHE_KEY = "KEY_PREMIUM_SUBSCRIPTION_INFO";
    private final GCache gCache;
    private final Gson gson;
    private final PremiumSubscriptionApi api;

    public PremiumRepositoryImpl(GCache gCache, Gson gson, PremiumSubscriptionApi api) {
        this.gCache = gCache;
        this.gson = gson;
        this.api = api;
    }

    @Override
    public Observable<SubscriptionDetail> loadSubscriptionInfo() {
        // fromCallable defers the cache read until subscription. If that happens on the main
        // thread, GCache refuses, readCache yields null and version 0 is sent.
        return Observable.fromCallable(this::readCache)
                .flatMap(cached -> api.fetchSubscriptionInfo(cached == null ? 0L : cached.version)
                        .map(remote -> {
                            // Example: cached version 5 and a successful remote version 7 rewrite
                            // the cache and return the remote subscription. A remote version of 5,
                            // or a failed reply, returns the cached subscription instead.
                            if (remote != null && remote.isSuccess() && (cached == null || remote.version > cached.version)) {
                                writeCache(remote);
                                return remote.subscription;
                            }
                            return cached == null ? null : cached.subscription;
                        }));
    }

    @Override
    public Observable<SubscriptionUsage> updateSubscriptionUsage(SubscriptionUsage subscriptionUsage) {
        // A null reply maps to null instead of failing.
        return api.submitSubscriptionUsage(subscriptionUsage).map(response -> response == null ? null : response.usage);
    }

    private SubscriptionInfoResponse readCache() {
        try {
            byte[] data = gCache.get(CACHE_KEY);
            return data == null ? null : gson.fromJson(new String(data, StandardCharsets.UTF_8), SubscriptionInfoResponse.class);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    private void writeCache(SubscriptionInfoResponse response) {
        try {
            gCache.put(CACHE_KEY, gson.toJson(response).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
