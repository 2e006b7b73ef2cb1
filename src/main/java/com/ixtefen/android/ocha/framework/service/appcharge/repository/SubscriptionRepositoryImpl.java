/*
 * Keeps the subscription, hardware rental and free-trial records on the shared login token in step
 * with the server and with a byte cache. getSubscriptionSync fetches through SubscriptionClient
 * and maps each reply through processSubscriptionResponse, which copies changed records onto the
 * token. saveSubscription and saveFreeTrial do the same for a single record and then post an
 * event. Whenever a record changes, persistToCache rewrites all three records from the token, so
 * the token must be updated before the cache is written.
 */
package com.ixtefen.android.ocha.framework.service.appcharge.repository;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PaymentDetailEvent;
import com.ixtefen.android.ocha.domain.communication.event.SettingEvent;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.RentalHardwareData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionModelsHolder;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionSyncData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.interactor.subscription.datastore.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.ClientIdUtil;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import rx.Observable;

public final class SubscriptionRepositoryImpl implements SubscriptionDataStore {
    private final EventBus eventBus;

    private final GCache gCache;

    private final Gson gson;

    private final SubscriptionClient subscriptionApi;

    public SubscriptionRepositoryImpl(GCache gCache, Gson gson, EventBus mEventBus, SubscriptionClient request) {
        Intrinsics.checkNotNullParameter(gCache, "gCache");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(mEventBus, "mEventBus");
        Intrinsics.checkNotNullParameter(request, "request");
        this.gCache = gCache;
        this.gson = gson;
        this.eventBus = mEventBus;
        this.subscriptionApi = request;
    }

    /**
     * Runs inside the Rx map step. A reply whose isSuccess is false becomes null downstream;
     * otherwise the reply itself is returned after merging. A record is taken only when it is
     * present and changed: rental is tested with isDifferent, subscription with isExpiryChanged
     * and free trial with isExpiryDifferent. A reply that repeats the stored values therefore
     * leaves both token and cache untouched.
     */
    private static final SubscriptionSyncData processSubscriptionResponse(SubscriptionRepositoryImpl this$0, SubscriptionSyncData it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!it.isSuccess()) {
            return null;
        }

        // Set by any of the three merges, so the cache is written once per reply rather than once
        // per record.
        boolean updated = false;

        RentalHardwareData hardwareRental = it.getRentalHardware();
        if (hardwareRental != null && hardwareRental.isDifferent(ClientIdUtil.getLoginToken().hardwareRental)) {
            ClientIdUtil.getLoginToken().hardwareRental = hardwareRental;
            updated = true;
        }

        SubscriptionV2Data subscription = it.getSubscription();
        if (subscription != null && (ClientIdUtil.getLoginToken().subscription == null || (ClientIdUtil.getLoginToken().subscription).isExpiryChanged(subscription))) {
            ClientIdUtil.getLoginToken().subscription = subscription;
            updated = true;
        }

        FreeTrialData freeTrial = it.getFreeTrial();
        if (freeTrial != null && (ClientIdUtil.getLoginToken().freeTrial == null || (ClientIdUtil.getLoginToken().freeTrial).isExpiryDifferent(freeTrial))) {
            ClientIdUtil.getLoginToken().freeTrial = freeTrial;
            updated = true;
        }

        // Cache errors are logged inside persistToCache and do not stop the reply from flowing on.
        if (updated) {
            this$0.persistToCache();
        }
        return it;
    }

    /**
     * Writes subscription, then rental, then free trial, each as Gson JSON encoded in UTF-8 under
     * its prefix plus the current client ID; for client 42 the rental key is KEY_SHOP_RENTAL_42.
     * All three are rewritten even when only one changed, and a null record is written as the JSON
     * text null. Any exception is logged and returns false, but keys written before the failure
     * stay written.
     */
    private final boolean persistToCache() {
        try {
            byte[] bytes;
            GCache gCache;
            String keyableData;
            GCache subscriptionCache = this.gCache;
            keyableData = "KEY_SHOP_SUBSCRIPTION_" + ClientIdUtil.getClientId();
            String json = this.gson.toJson(ClientIdUtil.getLoginToken().subscription);
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(ClientIdUtil\u2026oginToken().subscription)");
            Charset charset = Charsets.UTF_8;
            bytes = json.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            subscriptionCache.put(keyableData, bytes);
            GCache rentalCache = this.gCache;
            keyableData = "KEY_SHOP_RENTAL_" + ClientIdUtil.getClientId();
            String json2 = this.gson.toJson(ClientIdUtil.getLoginToken().hardwareRental);
            Intrinsics.checkNotNullExpressionValue(json2, "gson.toJson(ClientIdUtil\u2026inToken().hardwareRental)");
            Charset charset2 = Charsets.UTF_8;
            byte[] bytes2 = json2.getBytes(charset2);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            rentalCache.put(keyableData, bytes2);
            gCache = this.gCache;
            keyableData = "KEY_SHOP_FREE_TRIAL_" + ClientIdUtil.getClientId();
            String json3 = this.gson.toJson(ClientIdUtil.getLoginToken().freeTrial);
            Intrinsics.checkNotNullExpressionValue(json3, "gson.toJson(ClientIdUtil\u2026etLoginToken().freeTrial)");
            Charset charset3 = Charsets.UTF_8;
            bytes = json3.getBytes(charset3);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            gCache.put(keyableData, bytes);
        } catch (Exception exception) {
            AppLogger.logException((Throwable) exception);
            return false;
        }
        return true;
    }

    @Override
    public Observable<SubscriptionSyncData> getSubscriptionSync() {
        Timber.i("loadSubscriptionAndRentalFromNetwork");
        final SubscriptionRepositoryImpl repository = this;
        Observable<SubscriptionSyncData> observable = this.subscriptionApi.verifyLogin(new SubscriptionModelsHolder()).map(it -> processSubscriptionResponse(repository,it));
        Intrinsics.checkNotNullExpressionValue(observable, "request.loadSubscription\u2026return@map null\n        }");
        return observable;
    }

    @Override
    public void saveSubscription(SubscriptionV2Data v2Data) {
        if (v2Data == null) {
            return;
        }
        if (ClientIdUtil.getLoginToken().subscription == null || (ClientIdUtil.getLoginToken().subscription).isExpiryChanged(v2Data)) {
            storeSubscription(v2Data);
            this.eventBus.post(new SettingEvent(v2Data));
        }
    }

    @Override
    public void saveFreeTrial(FreeTrialData freeTrialData) {
        Intrinsics.checkNotNullParameter(freeTrialData, "data");
        if (ClientIdUtil.getLoginToken().freeTrial == null || (ClientIdUtil.getLoginToken().freeTrial).isExpiryDifferent(freeTrialData)) {
            storeFreeTrial(freeTrialData);
            this.eventBus.post(new PaymentDetailEvent(freeTrialData));
        }
    }

    /**
     * Replaces the token's subscription, rewrites all three cache entries and returns whether that
     * write succeeded.
     */
    private final boolean storeSubscription(SubscriptionV2Data v2Data) {
        ClientIdUtil.getLoginToken().subscription = v2Data;
        return persistToCache();
    }

    /**
     * Same as storeSubscription, but for the free-trial record.
     */
    private final boolean storeFreeTrial(FreeTrialData freeTrialData) {
        ClientIdUtil.getLoginToken().freeTrial = freeTrialData;
        return persistToCache();
    }
}
