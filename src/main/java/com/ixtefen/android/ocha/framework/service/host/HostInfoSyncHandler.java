/*
 * Links host-server information from the backend to the local slave and host session layer, as a
 * HostInfoRepository. saveHostInfo posts the info through HostInfoUpdater and, only on a
 * successful response, writes it to GCache under KEY_HOST_INFO and into the shop's cached compact
 * setting. updateHostInfo handles a pushed host change: it caches the info, then clears the
 * session, stops the setting listener or posts an ErrorEvent, depending on slave or host mode. The
 * cart and order methods pass deletions to SlaveDataStore only while connected and emit false
 * otherwise. updateHostInfo, markCartsDeleted, removeCarts and removeCart each emit a single null
 * when communicator, slaveCartRepo or slaveSettingRepo is null.
 */
package com.ixtefen.android.ocha.framework.service.host;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ErrorEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import rx.Observable;
import rx.functions.Func1;

public final class HostInfoSyncHandler implements HostInfoRepository {

    private final HostInfoUpdater hostInfoRequest;
    private final GCache gCache;
    private final Gson gson;
    private final EventBus communicator;
    /**
     * Reports isSlaveMode, isHost and isRunning and carries out the deletions sent to the host;
     * its connected host address decides whether a pushed host counts as new.
     */
    private final SlaveDataStore slaveCartRepo;
    /**
     * Only stopListening is called on it, and only when a pushed host is turned off.
     */
    private final SlaveRepository slaveSettingRepo;

    /**
     * Nothing is checked here; the three collaborators that may be null are tested on each call
     * instead, which is why those methods fall back to just(null).
     */
    public HostInfoSyncHandler(HostInfoUpdater request, GCache gCache, Gson gson, EventBus communicator, SlaveDataStore slaveCartRepo, SlaveRepository slaveSettingRepo) {
        this.hostInfoRequest = request;
        this.gCache = gCache;
        this.gson = gson;
        this.communicator = communicator;
        this.slaveCartRepo = slaveCartRepo;
        this.slaveSettingRepo = slaveSettingRepo;
    }

    @Override
    public Observable<Boolean> saveHostInfo(HostInfo shopHostInfo) {
        // Throws at once on a null argument, before any request is built.
        Intrinsics.checkNotNullParameter(shopHostInfo, "shopHostInfo");
        Observable observable = hostInfoRequest.updateHostInfo(shopHostInfo).map(new Func1<BaseResponse, Boolean>() {
            @Override
            public Boolean call(BaseResponse resp) {
                // Caching happens only on success, so a failed or null response leaves both the
                // KEY_HOST_INFO entry and the compact setting untouched; the same test is repeated
                // to build the emitted Boolean.
                if (resp != null && resp.isSuccess()) {
                    HostInfoSyncHandler.this.setHostInfo(shopHostInfo);
                    HostInfoSyncHandler.this.saveCompactSetting(shopHostInfo);
                }
                return resp != null && resp.isSuccess();
            }
        });

        // Kotlin runtime null check on the mapped Observable; the message text is used only if the
        // check fails.
        Intrinsics.checkNotNullExpressionValue(observable, "request.updateHostInfo(s\u2026 resp.isSuccess\n        }");
        return observable;
    }


    @Override
    public Observable<HostInfo> updateHostInfo(HostInfo request) {
        // If any collaborator is missing, the whole reaction is skipped and the fallback at the
        // end emits a single null.
        if (communicator != null && slaveCartRepo != null && slaveSettingRepo != null) {
            Observable observable = Observable.just(request).map(new Func1<HostInfo, HostInfo>() {
                @Override
                public HostInfo call(HostInfo hostInfo) {

                    if (hostInfo == null) return null;
                    // Sets the flag to 1 when the pushed host IP equals this device's current
                    // local address, and to 0 otherwise.
                    hostInfo.isPreviuosHost = Intrinsics.areEqual(hostInfo.hostIP, NetworkUtil.getLocalIpAddress()) ? 1 : 0;
                    // The info is cached before any branch is chosen, so even the ignored own-host
                    // case below updates KEY_HOST_INFO.
                    setHostInfo(hostInfo);

                    // 如果是自己，而且状态是开启，那么无需处理
                    if (hostInfo.isEnabled() && hostInfo.hostIP != null && Intrinsics.areEqual(hostInfo.hostIP, NetworkUtil.getLocalIpAddress())) {
                        Logger2.info("HostClient Receive Backend Push Notify new Host Server, but it's mine info, so Ignore it at all! ");
                        return null;
                    }
                    boolean enabled = hostInfo.isEnabled();
                    // An enabled host causes a re-login unless this device is already a slave
                    // connected to exactly that IP. For example, a slave attached to host A that
                    // receives host B takes this branch, and so does a device not in slave mode
                    // that receives any enabled host.
                    if (enabled && !(slaveCartRepo.isSlaveMode() && Intrinsics.areEqual(hostInfo.hostIP, slaveCartRepo.getHostAddress())))
                    {
                        Logger2.info("HostClient Receive Backend Server Push Notify to set up a new Host server! Begin Logout&Login Again...%s", hostInfo.toString());
                        // Posting this event is the branch's only side effect; the log above ties
                        // it to logging out and in again.
                        communicator.post(ErrorEvent.Companion.createErrorCode1());
                        return hostInfo;
                    }
                    // Enabled and already connected to the same host: nothing changes and the info
                    // passes through.
                    if (enabled) {
                        return hostInfo;
                    } else {
                        Logger2.debug("HostClient Receive Backend Server Push Notify to TurnOFF Host server! TurnOff Host server...%s", hostInfo.toString());
                        if (slaveCartRepo.isSlaveMode()) {
                            // Running state is read before clearSession, so the choice between
                            // error codes 2 and 3 reflects the state before teardown.
                            boolean isRunning = slaveCartRepo.isRunning();
                            slaveCartRepo.clearSession();
                            slaveSettingRepo.stopListening();
                            if (isRunning) {
                                Logger2.debug("HostClient  TurnOFF Host server and then EXIT...%s", hostInfo.toString());
                                communicator.post(ErrorEvent.Companion.createErrorCode2());
                                return hostInfo;

                            } else {
                                Logger2.debug("HostClient  No need TurnOff Host server Directly EXIT...%s", hostInfo.toString());
                                communicator.post(ErrorEvent.Companion.createErrorCode3());
                                return hostInfo;
                            }

                        } else if (slaveCartRepo.isHost()) {
                            // On the host device itself the session is cleared and listening
                            // stopped, as for a slave, but code 3 is always posted.
                            slaveCartRepo.clearSession();
                            slaveSettingRepo.stopListening();
                            Logger2.debug("HostClient  Currently Not Connected to the host server, No need to TurnOff Host server Directly EXIT...%s", hostInfo.toString());
                            communicator.post(ErrorEvent.Companion.createErrorCode3());
                            return hostInfo;
                        } else {
                            // Neither slave nor host: the push is only logged, with no state
                            // change or event.
                            Logger2.debug("HostClient DO NOTHING !! Receive Backend Server Push Notify to TurnOFF...%s", hostInfo.toString());
                            return hostInfo;
                        }
                    }

                }
            });

            Intrinsics.checkNotNullExpressionValue(observable, "just(request).map {\n    \u2026  return@map it\n        }");
            return observable;
        }
        // Fallback when a collaborator is null: one null item, not an error or an empty stream.
        Observable just = Observable.just(null);
        Intrinsics.checkNotNullExpressionValue(just, "just(null)");
        return just;
    }

    @Override
    public Observable<Boolean> markCartsDeleted(List<Long> orderId, boolean needCheckConnectedHost) {
        if (communicator != null && slaveCartRepo != null && slaveSettingRepo != null) {
            // concatMap flattens the Observable returned by deleteOrders into the result of this
            // one-item pipeline.
            Observable concatMap = Observable.just(orderId).concatMap((Func1) (Func1<List, Observable>) ids -> {
                if (ids == null) {
                    return Observable.just(false);
                }
                // needCheckConnectedHost picks the gate: true requires slave mode, false requires
                // the session to be running.
                if (needCheckConnectedHost ? slaveCartRepo.isSlaveMode() : slaveCartRepo.isRunning()) {
                    Logger2.debug("HostClient begin to send Sync Order Push to Host Server to execute the synchronization... size: " + (orderId == null ? null : orderId.size()));
                    // Passes the original orderId argument, which is the same list as ids here.
                    return slaveCartRepo.deleteOrders(orderId);
                } else {
                    Logger2.debug("HostClient Can DO NOTHING !! Receive Backend Server Push Order[" + ids + "] Update Notify but not connected to the host server! ");
                    return Observable.just(false);
                }

            });
            Intrinsics.checkNotNullExpressionValue(concatMap, "just(orderId).concatMap \u2026Orders(orderId)\n        }");
            return concatMap;
        }
        Observable just = Observable.just(null);
        Intrinsics.checkNotNullExpressionValue(just, "just(null)");
        return just;
    }

    @Override
    public Observable<Boolean> removeCarts(List<? extends Cart> carts) {
        Intrinsics.checkNotNullParameter(carts, "carts");
        if (communicator != null && slaveCartRepo != null && slaveSettingRepo != null) {
            Observable concatMap = Observable.just(carts).concatMap((Func1) (Func1<List, Observable>) cartList -> {
                if (cartList == null) {
                    return Observable.just(false);
                }

                // Unlike markCartsDeleted, there is no running-state option: only slave mode
                // passes the carts to clearCarts.
                if (slaveCartRepo.isSlaveMode()) {
                    Logger2.debug("HostClient begin to send Sync Cart Push to Host Server to execute the synchronization... size: " + cartList.size());
                    return slaveCartRepo.clearCarts(cartList);
                } else {
                    Logger2.debug("HostClient Can DO NOTHING !! Receive Backend Server Push Cart Update Notify but not connected to the host server! ");
                    return Observable.just(false);
                }

            });
            Intrinsics.checkNotNullExpressionValue(concatMap, "just(carts).concatMap { \u2026dated(cartList)\n        }");
            return concatMap;
        }
        Observable just = Observable.just(null);
        Intrinsics.checkNotNullExpressionValue(just, "just(null)");
        return just;
    }

    @Override
    public Observable<Boolean> removeCart(final long cartId) {
        if (communicator != null && slaveCartRepo != null && slaveSettingRepo != null) {
            // The mode check runs when the method is called, not on subscription, because no
            // Observable wraps it.
            if (!slaveCartRepo.isSlaveMode()) {
                Logger2.debug("HostClient Can DO NOTHING !! Receive Sync Cart Remote Data Notify but not connected to the host server! ");
                Observable just = Observable.just(false);
                Intrinsics.checkNotNullExpressionValue(just, "just(false)");
                return just;
            } else {
                Logger2.debug("HostClient begin to Sync Cart Remote Data to Host Server to execute the synchronization... ");
                return slaveCartRepo.removeSlave(cartId);
            }
        } else {
            Observable just = Observable.just(null);
            Intrinsics.checkNotNullExpressionValue(just, "just(null)");
            return just;
        }
    }

    @Override
    public void setHostInfo(HostInfo hostInfo) {
        Intrinsics.checkNotNullParameter(hostInfo, "hostInfo");
        // Serializes the whole HostInfo with Gson into UTF-8 bytes and stores them under the fixed
        // key KEY_HOST_INFO.
        try {
            GCache cache = this.gCache;
            String json = gson.toJson(hostInfo);
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(hostInfo)");
            Charset charset = Charsets.UTF_8;
            byte[] bytes = json.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            cache.put("KEY_HOST_INFO", bytes);
        } catch (DiskIoOnMainThreadException e) {
            Logger2.error(e);
        } catch (IOException e) {
            Logger2.error(e);
        } catch (InvalidKeyException e) {
            Logger2.error(e);
        } catch (FileLockedException e) {
            Logger2.error(e);
        }

    }

    /**
     * Patches the hostInfo field of the shop's cached ShopSettings, stored under COMPACT_SETTING
     * plus the shop id (shop 42 gives COMPACT_SETTING42). When no entry exists nothing is created,
     * so only a setting already in the cache is updated.
     */
    private final void saveCompactSetting(HostInfo shopHostInfo) {
        // Any failure in this block, including a JSON parse error or a cache exception, is
        // swallowed, so saveHostInfo still emits true.
        try {
            byte[] data = this.gCache.get("COMPACT_SETTING" + SessionManager2.getShopId());
            ShopSettings setting;


            if (data != null) {
                Intrinsics.checkNotNullExpressionValue(data, "data");
                Charset charset = Charsets.UTF_8;
                String cacheSetting = new String(data, charset);
                // The cached JSON is round-tripped through ShopSettings, so fields that class does
                // not declare are dropped when it is written back.
                setting =  gson.fromJson(cacheSetting, ShopSettings.class);

                setting.hostInfo = shopHostInfo;

                GCache cache = this.gCache;
                String key = "COMPACT_SETTING" + SessionManager2.getShopId();
                String settingJson = this.gson.toJson(setting);
                Intrinsics.checkNotNullExpressionValue(settingJson, "gson.toJson(setting)");
                byte[] bytes = settingJson.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                cache.put(key, bytes);
            }
        } catch (Exception e) {
            // ignore
        }

    }


}
