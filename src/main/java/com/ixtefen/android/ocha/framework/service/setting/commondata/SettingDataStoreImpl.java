/*
 * Keeps the shop settings in one in-memory ShopSettings, persists it as JSON in GCache under
 * "COMPACT_SETTING" plus the session suffix, and syncs it with the server using a version number
 * stored under settingKey. Reads go through isFirstLaunch, which loads the cached copy and then
 * asks the server whether its version differs. Writes go through saveConfig, which sends changes
 * to the server and writes them locally, marked dirty, when the failure is a NetworkException with
 * code -1. updateConfig merges each update into the in-memory copy, posts dual-screen ad events
 * for changed fields, rewrites the cache and host info, and posts an ItemEvent that
 * getCurrentConfig streams to subscribers.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import timber.log.Timber;
import rx.Subscription;
import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.InfoEvent;
import com.ixtefen.android.ocha.domain.communication.event.ItemEvent;
import com.ixtefen.android.ocha.domain.exception.ImageFailedException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdSettingEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdStringListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdSettingType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImageDataAction;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ReceiptSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.dualscreen.preference.DualScreenSharedPreference;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingRecord;
import com.ixtefen.android.ocha.framework.utils.ImageEncoder;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * getLong, putLong and eventBus are inherited from LocalDataSync; the stored settings version is
 * kept through getLong and putLong.
 */
public class SettingDataStoreImpl extends LocalDataSync implements SettingDataStore {
    private GCache gCache;
    private Gson gson;
    private OrderDataStore orderDataStore;

    private HostInfoRepository hostInfoRepository;
    private SettingRequest settingRequest;
    private DualScreenSharedPreference dualScreenSharedPreference;
    /**
     * Null until loaded; loadLocalConfigSync, loadDualScreenSettingInfo, isReady, updateConfig and
     * the ItemEvent handlers in getCurrentConfig all reassign it, and clearAll resets it to null.
     */
    private ShopSettings shopSettings;
    /**
     * Set to false after the first call to initStandbySettingOnce, so standby ad settings are
     * posted at most once per instance.
     */
    private boolean initPending = true;
    public static String TAG = "SettingDataStoreImpl";

    public SettingDataStoreImpl(DualScreenSharedPreference dualScreenSharedPreference, GCache gCache, Gson gson, DaoSession daoSession, EventBus eventBus, SettingRequest settingRequest, OrderDataStore orderDataStore, HostInfoRepository hostInfoRepository) {
        super(daoSession, eventBus);
        this.dualScreenSharedPreference = dualScreenSharedPreference;
        this.gCache = gCache;
        this.gson = gson;
        this.settingRequest = settingRequest;
        this.orderDataStore = orderDataStore;
        this.hostInfoRepository = hostInfoRepository;
    }

    @Override
    public Observable<Boolean> isFirstLaunch() {
        // With no cached settings the stored version is reset to 0, so the following isSynced
        // sends 0 instead of a version whose data is no longer stored locally; isSynced then
        // applies any version mismatch or a 0 reply.
        return loadLocalConfig().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean bool) {
                if (!bool.booleanValue()) {
                    putLong(DataVersionKeys.Keys.settingKey, 0L);
                }
                return isSynced().onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        if (throwable instanceof NetworkException) {
                            NetworkException networkException = (NetworkException) throwable;
                            // Only error code -1 falls back to the cached copy and reports whether
                            // it loaded; every other error reaches the subscriber.
                            if (networkException.getErrorCode() == -1) {
                                return loadLocalConfig();
                            }
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        });
    }

    @Override
    public Observable<ShopSettings> getConfig() {
        // A cached instance is returned at once; otherwise the load and sync run first, and the
        // field's value afterwards is emitted even when they fail, so the emitted value can be
        // null.
        ShopSettings shopSettings = this.shopSettings;
        return shopSettings != null ? Observable.just(shopSettings) : isFirstLaunch().map(new Func1<Boolean, ShopSettings>() {
            @Override
            public ShopSettings call(Boolean bool) {
                return SettingDataStoreImpl.this.shopSettings;
            }
        }).onErrorReturn(new Func1<Throwable, ShopSettings>() {
            @Override
            public ShopSettings call(Throwable th) {
                return SettingDataStoreImpl.this.shopSettings;
            }
        }).switchMap(new Func1<ShopSettings, Observable<ShopSettings>>() {
            @Override
            public Observable<ShopSettings> call(ShopSettings settings) {
                return Observable.just(SettingDataStoreImpl.this.shopSettings);
            }
        });
    }

    @Override
    public Observable<ShopSettings> getCurrentConfig() {
        // The stream emits the current settings and then the data of every ItemEvent on the bus;
        // with LATEST backpressure a slow consumer receives only the newest settings.
        if (this.shopSettings != null) {
            return Observable.create(new Action1<Emitter<ShopSettings>>() {
                @Override
                public void call(Emitter<ShopSettings> emitter) {
                    emitter.onNext(SettingDataStoreImpl.this.shopSettings);
                    Subscription subscription = SettingDataStoreImpl.this.eventBus.subscribe(ItemEvent.class, new rx.Subscriber() {
                        @Override
                        public void onCompleted() {
                            emitter.onCompleted();
                        }

                        @Override
                        public void onError(Throwable th) {
                            emitter.onError(th);
                        }

                        @Override
                        public void onNext(Object obj) {
                            handle((ItemEvent) obj);
                        }

                        public void handle(ItemEvent itemEvent) {
                            // Each event also replaces the shared field, so getConfig and later
                            // callers see the same settings this stream emits.
                            SettingDataStoreImpl.this.shopSettings = itemEvent.data;
                            emitter.onNext(itemEvent.data);
                        }
                    });
                    // Removes the bus subscription when the consumer unsubscribes; without it the
                    // subscriber would stay registered on the event bus.
                    emitter.setCancellation(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            SettingDataStoreImpl.this.eventBus.unsubscribe(ItemEvent.class, subscription);
                        }
                    });
                }
            }, Emitter.BackpressureMode.LATEST);
        }
        // Uncached path: load and sync first, swallow any error, then start the same event-driven
        // stream as above.
        return isFirstLaunch().map(new Func1<Boolean, ShopSettings>() {
            @Override
            public ShopSettings call(Boolean bool) {
                return SettingDataStoreImpl.this.shopSettings;
            }
        }).onErrorReturn(new Func1<Throwable, ShopSettings>() {
            @Override
            public ShopSettings call(Throwable th) {
                return SettingDataStoreImpl.this.shopSettings;
            }
        }).switchMap(new Func1<ShopSettings, Observable<? extends ShopSettings>>() {
            @Override
            public Observable<? extends ShopSettings> call(ShopSettings settings) {
                return Observable.create(new Action1<Emitter<ShopSettings>>() {
                    @Override
                    public void call(Emitter<ShopSettings> emitter) {
                        emitter.onNext(SettingDataStoreImpl.this.shopSettings);
                        Subscription subscription = SettingDataStoreImpl.this.eventBus.subscribe(ItemEvent.class, new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable th) {
                                emitter.onError(th);
                            }

                            @Override
                            public void onNext(Object obj) {
                                handle((ItemEvent) obj);
                            }

                            public void handle(ItemEvent itemEvent) {
                                SettingDataStoreImpl.this.shopSettings = itemEvent.data;
                                emitter.onNext(itemEvent.data);
                            }
                        });
                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                SettingDataStoreImpl.this.eventBus.unsubscribe(ItemEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.LATEST);
            }
        });
    }

    @Override
    public Observable<Boolean> saveConfig(final ShopSettings shopSettings) {
        // The server reply decides the result; with no connection (code -1) the settings are
        // merged locally with dirty=true and the result is true.
        return isConfigSaved(shopSettings).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(Throwable th) {
                if (th instanceof NetworkException) {
                    NetworkException networkException = (NetworkException) th;
                    if (networkException.getErrorCode() == -1) {
                        return updateConfigAsync(shopSettings);
                    }
                }
                return Observable.error(th);
            }
        });
    }

    @Override
    public Observable<Boolean> saveLocation(final TaxInfo taxInfo) {
        // The tax info is applied in place to the cached profile, and only that profile goes into
        // the new ShopSettings, so other sections are not sent again.
        ShopSettings shopSettings = this.shopSettings;
        if (shopSettings != null) {
            ShopProfile shopProfile = shopSettings.shopProfile;
            shopProfile.applyTaxInfo(taxInfo);
            ShopSettings shopSettings2 = new ShopSettings();
            shopSettings2.shopProfile = shopProfile;
            return saveConfig(shopSettings2);
        }
        return isFirstLaunch().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean bool) {
                // Retries after a load; if settings are still null afterwards, nothing is saved.
                if (SettingDataStoreImpl.this.shopSettings == null) {
                    return Observable.just(false);
                }
                // Recurses once the settings have loaded, now taking the non-null branch above.
                return saveLocation(taxInfo);
            }
        });
    }

    @Override
    public Observable<Boolean> verifyEmail(String str) {
        return this.settingRequest.verifyEmail(str).flatMap(new Func1<SettingRecord, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(SettingRecord settingRecord) {
                // Only a successful reply with a positive id triggers a re-sync through
                // isFirstLaunch, whose result becomes the result; any other reply gives false.
                return (!settingRecord.isSuccess() || settingRecord.id <= 0) ? Observable.just(Boolean.valueOf(false)) : SettingDataStoreImpl.this.isFirstLaunch();
            }
        });
    }

    @Override
    public Observable<Boolean> saveSettings(final ReceiptSetting receiptSetting, final List<MiscSetting> list) {
        // fromCallable defers encoding until subscription, and an ImageFailedException thrown here
        // arrives as onError instead of reaching saveConfig.
        return Observable.fromCallable(new Callable<ReceiptSetting>() {
            @Override
            public ReceiptSetting call() throws Exception {
                // A locally picked logo is sent inline as base64 under a generated file name
                if (receiptSetting != null && receiptSetting.logoData != null && receiptSetting.logoData.action == ImageDataAction.UPDATE.id) {
                    String str = receiptSetting.logoData.path;
                    // Empty paths and paths starting with "http" are sent unchanged; only other
                    // paths are read and encoded.
                    if (!TextUtils.isEmpty(str) && !str.startsWith("http")) {
                        String content = ImageEncoder.encodeToBase64(str);
                        if (TextUtils.isEmpty(content)) {
                            throw new ImageFailedException(String.format("Image %s failed to generate base64", str));
                        }
                        // The new name is the current millisecond timestamp followed by ".jpg",
                        // and the encoded image goes in content.
                        receiptSetting.logoData.path = System.currentTimeMillis() + ".jpg";
                        receiptSetting.logoData.content = content;
                    }
                }
                return receiptSetting;
            }
        }).flatMap(new Func1<ReceiptSetting, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ReceiptSetting receiptSetting2) {
                ShopSettings shopSettings = new ShopSettings();
                shopSettings.receiptSetting = receiptSetting2;
                // Null or empty lists leave miscSettings unset, so the update carries no misc
                // changes.
                if (list != null && !list.isEmpty()) {
                    shopSettings.miscSettings = new ArrayList();
                    shopSettings.miscSettings.addAll(list);
                }
                return SettingDataStoreImpl.this.saveConfig(shopSettings);
            }
        });
    }

    @Override
    public void clearAll() {
        // Only the in-memory copy is dropped; the cache and stored version remain, so the next
        // read reloads from cache.
        this.shopSettings = null;
    }

    @Override
    public Observable<Boolean> isSynced() {
        // The stored version is read at subscription and sent to the server. Example: stored 5,
        // reply 7 applies the returned settings clean and stores 7; stored 5, reply 5 keeps memory
        // or loads the cache; a reply of 0 is always applied and stores 0.
        return Observable.fromCallable(new Func0<Long>() {
            @Override
            public Long call() {
                return Long.valueOf(SettingDataStoreImpl.this.getLong(DataVersionKeys.Keys.settingKey));
            }
        }).flatMap(new Func1<Long, Observable<CompactSettingGetReply>>() {
            @Override
            public Observable<CompactSettingGetReply> call(Long l) {
                return SettingDataStoreImpl.this.settingRequest.getSetting(l.longValue());
            }
        }).flatMap(new Func1<CompactSettingGetReply, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(CompactSettingGetReply compactSettingGetReply) {
                // The version is read again here rather than taken from the value sent, so a
                // version written between request and reply is the one compared.
                if (SettingDataStoreImpl.this.getLong(DataVersionKeys.Keys.settingKey) != compactSettingGetReply.settingVersion || compactSettingGetReply.settingVersion == 0) {
                    if (compactSettingGetReply.compactSetting != null) {
                        SettingDataStoreImpl.this.updateConfig(compactSettingGetReply.compactSetting, false);
                    }
                    // The new version is stored even when the reply has no compactSetting.
                    SettingDataStoreImpl.this.putLong(DataVersionKeys.Keys.settingKey, compactSettingGetReply.settingVersion);
                    return Observable.just(true);
                } else if (SettingDataStoreImpl.this.shopSettings != null) {
                    return Observable.just(true);
                } else {
                    return SettingDataStoreImpl.this.loadLocalConfig();
                }
            }
        });
    }

    /**
     * Any exception from the synchronous load is logged and reported as false, the same result as
     * a missing cache entry.
     */
    private Observable<Boolean> loadLocalConfig() {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    return Boolean.valueOf(SettingDataStoreImpl.this.loadLocalConfigSync());
                } catch (Exception e) {
                    Timber.e(e);
                    return false;
                }
            }
        });
    }

    /**
     * Host info is stored under its own key; null means absent or unparsable, and updateConfig
     * treats either as different from the current host.
     */
    private HostInfo loadHostInfo() {
        try {
            byte[] bytes = this.gCache.get("KEY_HOST_INFO");
            if (bytes == null) {
                return null;
            }
            return this.gson.fromJson(new String(bytes), HostInfo.class);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Reads the settings as last written to the cache, which still holds the state before the
     * current update, and replaces the in-memory field with that cached copy.
     */
    private DualScreenSettingInfo loadDualScreenSettingInfo() {
        try {
            AppLogger2.INSTANCE.info(TAG, "getCurrentThreadName, %s", Thread.currentThread().getName());
            byte[] bytes = this.gCache.get("COMPACT_SETTING" + SessionManager2.getCacheKeySuffix());
            if (bytes == null) {
                return null;
            }
            this.shopSettings = this.gson.fromJson(new String(bytes), ShopSettings.class);
            return this.shopSettings.dualScreenSettingInfo;
        } catch (Exception e) {
            AppLogger2.INSTANCE.error(TAG, "loadDualScreenSettingInfoFromLocal failed， %s", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares saved and new dual-screen settings. With both present, only changed fields are
     * posted. With only the new one, both flags are posted, plus each list that is non-null. With
     * only the saved one, both flags reset to true and both lists to null. With neither, nothing
     * is posted.
     */
    private void notifyDualScreenChanges(DualScreenSettingInfo dualScreenSettingInfo, DualScreenSettingInfo dualScreenSettingInfo2) {
        if (dualScreenSettingInfo != null && dualScreenSettingInfo2 != null) {
            AppLogger2.INSTANCE.info(TAG, "saved billPageUseOcha :%s, newBillPageUseOcha :%s, saved billPathList: %s, new billPathList", Boolean.valueOf(dualScreenSettingInfo.billPageUseOcha), Boolean.valueOf(dualScreenSettingInfo2.billPageUseOcha), dualScreenSettingInfo.standbyPathList, dualScreenSettingInfo2.standbyPathList);
            if (dualScreenSettingInfo.billPageUseOcha != dualScreenSettingInfo2.billPageUseOcha) {
                postAdSetting(dualScreenSettingInfo2.billPageUseOcha, DualScreenAdSettingType.BILL_USE_OCHA);
            }
            if (dualScreenSettingInfo.standbyUseOcha != dualScreenSettingInfo2.standbyUseOcha) {
                postAdSetting(dualScreenSettingInfo2.standbyUseOcha, DualScreenAdSettingType.STANDBY_USE_OCHA);
            }
            if (isPathListChanged(dualScreenSettingInfo.billPathList, dualScreenSettingInfo2.billPathList)) {
                postAdList(dualScreenSettingInfo2.billPathList, DualScreenAdType.USER_BILL_AD);
            }
            if (isPathListChanged(dualScreenSettingInfo.standbyPathList, dualScreenSettingInfo2.standbyPathList)) {
                postAdList(dualScreenSettingInfo2.standbyPathList, DualScreenAdType.USER_STANDBY_AD);
            }
        } else if (dualScreenSettingInfo == null && dualScreenSettingInfo2 != null) {
            postAdSetting(dualScreenSettingInfo2.billPageUseOcha, DualScreenAdSettingType.BILL_USE_OCHA);
            postAdSetting(dualScreenSettingInfo2.standbyUseOcha, DualScreenAdSettingType.STANDBY_USE_OCHA);
            if (dualScreenSettingInfo2.billPathList != null) {
                AppLogger2.INSTANCE.info(TAG, "saved billpathList :%s, new billpathList :%s", null, dualScreenSettingInfo2.billPathList);
                postAdList(dualScreenSettingInfo2.billPathList, DualScreenAdType.USER_BILL_AD);
            }
            if (dualScreenSettingInfo2.standbyPathList != null) {
                AppLogger2.INSTANCE.info(TAG, "saved standBypathList :%s, new standBypathList :%s", null, dualScreenSettingInfo2.standbyPathList);
                postAdList(dualScreenSettingInfo2.standbyPathList, DualScreenAdType.USER_STANDBY_AD);
            }
        } else {
            if (dualScreenSettingInfo != null && dualScreenSettingInfo2 == null) {
                AppLogger2.INSTANCE.info(TAG, "saved setting is not null and new setting info is null");
                postAdSetting(true, DualScreenAdSettingType.BILL_USE_OCHA);
                postAdSetting(true, DualScreenAdSettingType.STANDBY_USE_OCHA);
                postAdList(null, DualScreenAdType.USER_STANDBY_AD);
                postAdList(null, DualScreenAdType.USER_BILL_AD);
            }
        }
    }

    /**
     * Changing the bill setting also resets both stored bill ad indexes to -1; the standby setting
     * leaves the indexes alone.
     */
    private void postAdSetting(boolean isUseOcha, DualScreenAdSettingType dualScreenAdSettingType) {
        this.eventBus.post(new DualScreenAdSettingEvent(isUseOcha, dualScreenAdSettingType));
        if (dualScreenAdSettingType == DualScreenAdSettingType.BILL_USE_OCHA) {
            resetBillUserAdIndex();
            resetBillOchaAdIndex();
        }
    }

    private void postAdList(List<String> list, DualScreenAdType dualScreenAdType) {
        this.eventBus.post(new DualScreenAdStringListEvent(list, dualScreenAdType));
        // Only the bill list resets the bill user ad index; standby list changes touch no index.
        if (dualScreenAdType == DualScreenAdType.USER_BILL_AD) {
            resetBillUserAdIndex();
        }
    }

    /**
     * On the first call the standby flag and list come from the current settings, or default to
     * true and null when there are none; bill settings are not posted here.
     */
    private void initStandbySettingOnce() {
        if (this.initPending) {
            if (this.shopSettings != null && this.shopSettings.dualScreenSettingInfo != null) {
                postAdSetting(this.shopSettings.dualScreenSettingInfo.standbyUseOcha, DualScreenAdSettingType.STANDBY_USE_OCHA);
                postAdList(this.shopSettings.dualScreenSettingInfo.standbyPathList, DualScreenAdType.USER_STANDBY_AD);
            } else {
                postAdSetting(true, DualScreenAdSettingType.STANDBY_USE_OCHA);
                postAdList(null, DualScreenAdType.USER_STANDBY_AD);
            }
            this.initPending = false;
        }
    }

    /**
     * Null and non-null count as changed, two nulls do not, and comparison is by position, so [a,
     * b] against [b, a] is changed while two equal lists of equal size are not.
     */
    private boolean isPathListChanged(List<String> list, List<String> list2) {
        if (list == null || list2 == null) {
            return list != null || list2 != null;
        } else if (list.size() != list2.size()) {
            return true;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).equals(list2.get(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    private void resetBillUserAdIndex() {
        this.dualScreenSharedPreference.setBillUserAdIndex(-1);
    }

    private void resetBillOchaAdIndex() {
        this.dualScreenSharedPreference.setBillOchaAdIndex(-1);
    }

    @Override
    public Observable<Boolean> isConfigSaved(final ShopSettings shopSettings) {
        // Returned settings are applied clean (dirty=false); a reply without compactSetting gives
        // false and changes nothing locally. Errors are passed to saveConfig's fallback.
        return this.settingRequest.updateSetting(shopSettings).map(new Func1<CompactSettingGetReply, Boolean>() {
            @Override
            public Boolean call(CompactSettingGetReply compactSettingGetReply) {
                if (compactSettingGetReply.compactSetting != null) {
                    SettingDataStoreImpl.this.updateConfig(compactSettingGetReply.compactSetting, false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Deferred so the local merge runs at subscription time; sections are marked dirty because the
     * server has not accepted them.
     */
    private Observable<Boolean> updateConfigAsync(final ShopSettings shopSettings) {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                SettingDataStoreImpl.this.updateConfig(shopSettings, true);
                return true;
            }
        });
    }

    @Override
    public void updateConfig(ShopSettings shopSettings, boolean dirty) {
        // Order matters: standby init, then the dual-screen comparison against the cached copy,
        // then the merge, and the cache write comes last.
        initStandbySettingOnce();
        if (shopSettings != null) {
            AppLogger2.INSTANCE.info("SettingDataStoreImpl", "saveSettingToLocal()->new setting is not null");
            // This must run before the cache write below, since loadDualScreenSettingInfo reads
            // the cache to obtain the previous state.
            notifyDualScreenChanges(loadDualScreenSettingInfo(), shopSettings.dualScreenSettingInfo);
        } else {
            AppLogger2.INSTANCE.info("SettingDataStoreImpl", "saveSettingToLocal()->new setting is null");
            notifyDualScreenChanges(loadDualScreenSettingInfo(), null);
        }
        // Without a loaded copy, the cache is tried once more and an empty ShopSettings is used
        // otherwise, so the merge always has a target.
        if (this.shopSettings == null) {
            try {
                loadLocalConfigSync();
            } catch (Exception e) {
                Timber.e(e);
            }
            if (this.shopSettings == null) {
                this.shopSettings = new ShopSettings();
            }
        }
        ShopProfile shopProfile = shopSettings.shopProfile;
        if (shopProfile != null) {
            // Profile and email are merged into an existing section or adopted whole; either way
            // the result carries the given dirty flag.
            if (this.shopSettings.shopProfile == null) {
                this.shopSettings.shopProfile = shopProfile;
            } else {
                this.shopSettings.shopProfile.merge(shopProfile);
            }
            this.shopSettings.shopProfile.dirty = dirty;
        }
        EmailSettings emailSettings = shopSettings.emailSetting;
        if (emailSettings != null) {
            if (this.shopSettings.emailSetting == null) {
                this.shopSettings.emailSetting = emailSettings;
            } else {
                this.shopSettings.emailSetting.merge(emailSettings);
            }
            this.shopSettings.emailSetting.dirty = dirty;
        }
        ReceiptSetting receiptSetting = shopSettings.receiptSetting;
        if (receiptSetting != null) {
            // The receipt section is replaced whole, not merged.
            this.shopSettings.receiptSetting = receiptSetting;
            this.shopSettings.receiptSetting.dirty = dirty;
        }
        this.shopSettings.mergeFeatureSettings(shopSettings.featureSettings);
        HostInfo hostInfo = shopSettings.hostInfo;
        // The host is replaced only when its IP, port, enable switch or isPreviuosHost flag
        // differs from the current one, or no host is set.
        if (hostInfo != null && (this.shopSettings.hostInfo == null || !hostInfo.hostIP.equals(this.shopSettings.hostInfo.hostIP) || shopSettings.hostInfo.hostPort != this.shopSettings.hostInfo.hostPort || shopSettings.hostInfo.hostEnableSwitch != this.shopSettings.hostInfo.hostEnableSwitch || shopSettings.hostInfo.isPreviuosHost != this.shopSettings.hostInfo.isPreviuosHost)) {
            this.shopSettings.hostInfo = shopSettings.hostInfo;
            // take(1) with an empty subscribe fires the repository update once and ignores its
            // result and errors.
            this.hostInfoRepository.updateHostInfo(shopSettings.hostInfo).take(1).subscribe();
        }
        this.shopSettings.mergeMiscSettings(shopSettings.miscSettings, dirty);
        // On every update the receipt count from the merged settings is copied to the order store.
        this.orderDataStore.saveReceiptCount(this.shopSettings.getReceiptCount());
        // A null dual-screen section in the update keeps the existing one.
        if (shopSettings.dualScreenSettingInfo != null) {
            this.shopSettings.dualScreenSettingInfo = shopSettings.dualScreenSettingInfo;
        }
        try {
            // A failed cache write is only logged; the ItemEvent below is still posted with the
            // merged settings.
            this.gCache.put("COMPACT_SETTING" + SessionManager2.getCacheKeySuffix(), this.gson.toJson(this.shopSettings).getBytes());
            if (this.shopSettings.hostInfo != null) {
                // The host is rewritten and an InfoEvent posted only when it differs from the
                // stored host; with no host set, the stored entry is removed.
                if (!this.shopSettings.hostInfo.isSameAs(loadHostInfo())) {
                    this.gCache.put("KEY_HOST_INFO", this.gson.toJson(this.shopSettings.hostInfo).getBytes());
                    this.eventBus.post(new InfoEvent(this.shopSettings.hostInfo));
                }
            } else {
                this.gCache.remove("KEY_HOST_INFO");
            }
        } catch (Exception e2) {
            Timber.e(e2);
        }
        // Posts the shared instance itself, which getCurrentConfig streams pick up and assign back
        // to the field.
        this.eventBus.post(new ItemEvent(this.shopSettings));
    }

    // Returns false once a non-empty language setting has been stored locally
    @Override
    public boolean isReady() {
        // Also replaces the in-memory field with the cached copy; a missing entry, null settings,
        // missing misc settings or any exception all give true.
        try {
            byte[] bytes = this.gCache.get("COMPACT_SETTING" + SessionManager2.getCacheKeySuffix());
            if (bytes == null) {
                return true;
            }
            this.shopSettings = this.gson.fromJson(new String(bytes), ShopSettings.class);
            if (this.shopSettings == null || this.shopSettings.miscSettings == null) {
                return true;
            }
            for (MiscSetting miscSetting : this.shopSettings.miscSettings) {
                if (miscSetting.fieldId == ShopSettingField.SHOP_SETTING_FIELD_LANGUAGE.id && !TextUtils.isEmpty(miscSetting.value)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return true;
        }
    }

    @Override
    public Observable<Boolean> sendOldPhoneOtp(String str) {
        // Each phone method maps the reply's success flag to the result; request errors propagate
        // unchanged.
        return this.settingRequest.sendOldPhoneOtp(str).flatMap(new Func1<BaseResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse baseResponse) {
                return Observable.just(Boolean.valueOf(baseResponse.isSuccess()));
            }
        });
    }

    @Override
    public Observable<Boolean> sendNewPhoneOtp(String str) {
        return this.settingRequest.sendNewPhoneOtp(str).flatMap(new Func1<BaseResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse baseResponse) {
                return Observable.just(Boolean.valueOf(baseResponse.isSuccess()));
            }
        });
    }

    @Override
    public Observable<Boolean> verifyOldPhoneOtp(String str) {
        return this.settingRequest.verifyOldPhoneOtp(str).flatMap(new Func1<BaseResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse baseResponse) {
                return Observable.just(Boolean.valueOf(baseResponse.isSuccess()));
            }
        });
    }

    @Override
    public Observable<Boolean> updateNewPhone(String str, String str2) {
        return this.settingRequest.updateNewPhone(str, str2).flatMap(new Func1<BaseResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse baseResponse) {
                return Observable.just(Boolean.valueOf(baseResponse.isSuccess()));
            }
        });
    }

    /**
     * Returns false only when nothing is cached; JSON that parses to null still gives true with a
     * null field.
     */
    private boolean loadLocalConfigSync() throws DiskIoOnMainThreadException {
        byte[] bytes = this.gCache.get("COMPACT_SETTING" + SessionManager2.getCacheKeySuffix());
        if (bytes == null) {
            return false;
        }
        this.shopSettings = this.gson.fromJson(new String(bytes), ShopSettings.class);
        // Runs after parsing, so the one-time standby post uses the cached values instead of
        // defaults.
        initStandbySettingOnce();
        ShopSettings shopSettings = this.shopSettings;
        if (shopSettings == null) {
            return true;
        }
        // Email settings and their list are guaranteed non-null after a successful load, so
        // callers can read and iterate them without null checks.
        if (shopSettings.emailSetting == null) {
            this.shopSettings.emailSetting = new EmailSettings();
        }
        if (this.shopSettings.emailSetting.emails == null) {
            this.shopSettings.emailSetting.emails = new ArrayList<>();
        }
        return true;
    }
}
