/*
 * Adds local storage and change events on top of the dual screen network calls.
 * loadDualScreenEnabled maps the equipment check to a Boolean, writes it to the shared preference,
 * and returns the stored value instead when the request fails. loadOchaDualScreenAd passes each ad
 * response to handleOchaAdData. That method compares the response with the copy cached in GCache
 * under a per-shop key, posts a DualScreenAdListEvent for each changed standby or bill list, and
 * then overwrites the cache. The isFirstLoadOchaAd flag is kept across calls on one instance, so
 * the first load always posts the standby ads.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.CheckShopDualScreenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaAdImageData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenAdStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.dualscreen.preference.DualScreenSharedPreference;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import rx.Observable;

public final class DualScreenDataStoreImpl implements DualScreenDataStore {

  public static final DualScreenDataStoreCompanion companion = new DualScreenDataStoreCompanion(
      null);
  private final DualScreenAdStore dualScreenRequest;
  private final EventBus eventBus;
  private final GCache gCache;
  private final Gson gson;
  private final DualScreenSharedPreference sharedPreference;
  /**
   * True until this instance has posted standby ads once, from either the network path or the
   * local path. After that, standby ads are posted only when they differ from the cached copy.
   */
  private boolean isFirstLoadOchaAd;

  public DualScreenDataStoreImpl(
      DualScreenAdStore _dualScreenRequest,
      EventBus _eventBus,
      GCache _gcache,
      Gson _gson,
      DualScreenSharedPreference _sharedPreference) {
    this.dualScreenRequest = _dualScreenRequest;
    this.eventBus = _eventBus;
    this.gCache = _gcache;
    this.gson = _gson;
    this.sharedPreference = _sharedPreference;
    this.isFirstLoadOchaAd = true;
  }

  @Override
  public Observable<Boolean> loadDualScreenEnabled() {
    // The error handler also covers the NetworkException that DualScreenRequestImpl emits when
    // offline. Request failures therefore reach subscribers as the last stored Boolean, not as an
    // error.
    Observable<Boolean> using = this.dualScreenRequest.loadAdList()
        .map(
            (rx.functions.Func1<CheckShopDualScreenResponseModel, Boolean>) new rx.functions.Func1() {
              public final Boolean call(Object obj) {
                return handleEquipmentResult(DualScreenDataStoreImpl.this,
                    ((CheckShopDualScreenResponseModel) obj));
              }
            })
        .onErrorResumeNext(
            (rx.functions.Func1<Throwable, ? extends Observable<? extends Boolean>>) new rx.functions.Func1() {
              public final Observable call(Object obj) {
                return onEquipmentError(DualScreenDataStoreImpl.this,
                    ((Throwable) obj));
              }
            });
    return using;
  }

  private static final Boolean handleEquipmentResult(
      final DualScreenDataStoreImpl dataStore,
      final CheckShopDualScreenResponseModel it) {
    AppLogger2.INSTANCE
        .logInfo("DualScreenDataStoreImpl", Intrinsics.stringPlus("loadSettingNetwork() -> ", it));
    // Writing the result before returning it gives onEquipmentError a value to fall back on later.
    dataStore.sharedPreference.setDualScreenEquipment(it.result);
    return Boolean.valueOf(it.result);
  }

  // Falls back to the last stored equipment check result when the request fails.
  private static final Observable onEquipmentError(DualScreenDataStoreImpl dataStore,
      Throwable it) {
    AppLogger2.INSTANCE.logError("DualScreenDataStoreImpl",
        Intrinsics
            .stringPlus("loadShopDualScreenEquipmentResult() -> onErrorResumeNext() -> ", it));
    // false is returned when no check has ever succeeded for this preference file, so a first
    // start while offline reports the dual screen as disabled.
    return Observable.just(Boolean.valueOf(dataStore.sharedPreference.getDualScreenEquipment(false)));
  }

  @Override
  public Observable<OchaDualScreenAdResponse> loadOchaDualScreenAd() {
    // Only a map is applied here. Errors from loadOchaAd, such as the offline NetworkException,
    // reach the subscriber unchanged, and the cache is neither read nor written in that case.
    Observable<OchaDualScreenAdResponse> map = this.dualScreenRequest.loadOchaAd()
        .map((rx.functions.Func1<OchaDualScreenAdResponse, OchaDualScreenAdResponse>) new rx.functions.Func1() {
          public final OchaDualScreenAdResponse call(Object obj) {
            return handleOchaAdData(
                DualScreenDataStoreImpl.this,
                ((OchaDualScreenAdResponse) obj));
          }
        });
    return map;
  }

  // Posts standby and bill ad lists when they differ from the cached copy, then caches the
  // network data; without network data the cached copy is used instead.
  private static final OchaDualScreenAdResponse handleOchaAdData(
      final DualScreenDataStoreImpl dataStore,
      OchaDualScreenAdResponse it) {
    OchaDualScreenAdResponse ochaDualScreenAdResponse = it;
    // Without network data the cached copy is returned in its place. That copy is null when
    // nothing has been cached for this shop yet, and the first-load event then carries a null
    // list.
    if (!ochaDualScreenAdResponse.hasNetworkData()) {
      AppLogger2.INSTANCE
          .logInfo("DualScreenDataStoreImpl", "getOchaDualScreenAdDataFromLocal");
      OchaDualScreenAdResponse localData = dataStore.loadOchaDualScreenAdDataFromLocal();
      if (dataStore.isFirstLoadOchaAd) {
        dataStore.eventBus.post(new DualScreenAdListEvent(
            localData != null ? localData.getStandbyAds() : null,
            DualScreenAdType.OCHA_STANDBY_AD));
        dataStore.isFirstLoadOchaAd = false;
      }
      return localData;
    }
    AppLogger2.INSTANCE.logInfo("DualScreenDataStoreImpl",
        Intrinsics.stringPlus("getOchaDualScreenAdDataFromNetwork, isFirstLoadOchaAdData: ",
            Boolean.valueOf(dataStore.isFirstLoadOchaAd)));
    // On the first load the standby ads are posted without any comparison. Later, cached [A, B]
    // against received [A, B] posts nothing, while received [A, C] posts [A, C].
    boolean standbyAdsChanged = dataStore.isFirstLoadOchaAd;
    if (!standbyAdsChanged) {
      List<OchaAdImageData> standbyAds =
          ochaDualScreenAdResponse == null ? null : ochaDualScreenAdResponse.getStandbyAds();
      OchaDualScreenAdResponse localStandbyData = dataStore.loadOchaDualScreenAdDataFromLocal();
      standbyAdsChanged = dataStore.isAdDataChanged(standbyAds,
          localStandbyData == null ? null : localStandbyData.getStandbyAds());
    }
    if (standbyAdsChanged) {
      AppLogger2.INSTANCE
          .logInfo("DualScreenDataStoreImpl",
              Intrinsics.stringPlus("getOchaDualScreenAd, isFirstLoadOchaAdData: ",
                  Boolean.valueOf(dataStore.isFirstLoadOchaAd)));
      dataStore.eventBus.post(new DualScreenAdListEvent(
          ochaDualScreenAdResponse == null ? null : ochaDualScreenAdResponse.getStandbyAds(),
          DualScreenAdType.OCHA_STANDBY_AD));
      dataStore.isFirstLoadOchaAd = false;
    }
    // Bill ads have no first-load rule and are posted only when they differ from the cache. A
    // change also stores -1 as the bill Ocha ad index. When nothing is cached, any non-null bill
    // list counts as changed.
    List<OchaAdImageData> billAds =
        ochaDualScreenAdResponse == null ? null : ochaDualScreenAdResponse.getBillAds();
    OchaDualScreenAdResponse localBillData = dataStore.loadOchaDualScreenAdDataFromLocal();
    if (dataStore.isAdDataChanged(billAds,
        localBillData == null ? null : localBillData.getBillAds())) {
      DualScreenAdListEvent dualScreenAdListEvent = new DualScreenAdListEvent(
          ochaDualScreenAdResponse != null ? ochaDualScreenAdResponse.getBillAds() : null,
          DualScreenAdType.OCHA_BILL_AD);
      dataStore.eventBus.post(dualScreenAdListEvent);
      dataStore.resetOchaBillAdIndex();
    }
    // Saving must come after both comparisons. Written earlier, the comparisons would read the new
    // data back and never report a change. A failed save is only logged, so the next call compares
    // against the older cache.
    dataStore.saveOchaDualScreenAdDataToLocal(it);
    return it;
  }

  /**
   * Serialises the whole response with Gson as UTF-8 JSON under "KEY_OCHA_DUAL_SCREEN_DATA"
   * followed by the shop id. For example, shop 42 gives the key "KEY_OCHA_DUAL_SCREEN_DATA42". Any
   * exception results in false rather than being thrown.
   */
  private final boolean saveOchaDualScreenAdDataToLocal(OchaDualScreenAdResponse ochaDualScreenAdResponse) {
    try {
      GCache gCache = this.gCache;
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("KEY_OCHA_DUAL_SCREEN_DATA");
      stringBuilder.append(SessionManager2.getShopId());
      String json = this.gson.toJson(ochaDualScreenAdResponse);
      byte[] bytes = json.getBytes(Charsets.UTF_8);
      gCache.put(stringBuilder.toString(), bytes);
      return true;
    } catch (Exception exception) {
      AppLogger2.INSTANCE.logError("DualScreenDataStoreImpl",
          Intrinsics.stringPlus("saveOchaDualScreenAdDataToLocal failed, ",
              exception.getMessage()));
      exception.printStackTrace();
      return false;
    }
  }

  /**
   * Returns null both when the key is absent and when reading or JSON parsing throws. Callers
   * therefore cannot tell a missing entry from an unreadable one.
   */
  private final OchaDualScreenAdResponse loadOchaDualScreenAdDataFromLocal() {
    try {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("KEY_OCHA_DUAL_SCREEN_DATA");
      stringBuilder.append(SessionManager2.getShopId());
      byte[] bArr = this.gCache.get(stringBuilder.toString());
      if (bArr == null) {
        return null;
      }
      return this.gson.fromJson(new String(bArr, Charsets.UTF_8),
          OchaDualScreenAdResponse.class);
    } catch (Exception exception) {
      AppLogger2.INSTANCE.logError("DualScreenDataStoreImpl",
          Intrinsics.stringPlus("getOchaDualScreenAdDataFromLocal failed, ",
              exception.getMessage()));
      exception.printStackTrace();
      return null;
    }
  }

  // Lists count as changed when only one is null or their elements differ in order or value.
  private final boolean isAdDataChanged(List<OchaAdImageData> list, List<OchaAdImageData> list2) {
    // Examples: sizes 2 and 3 return true at once, and [A, B] against [B, A] returns true at index
    // 0. Elements are compared null-safely with OchaAdImageData's equals through
    // Intrinsics.areEqual.
    if (list != null && list2 != null) {
      if (list.size() != list2.size()) {
        return true;
      }
      int i = 0;
      for (OchaAdImageData ochaAdImageData : list) {
        int i2 = i + 1;
        if (!Intrinsics.areEqual(ochaAdImageData, list2.get(i))) {
          return true;
        }
        i = i2;
      }
      return false;
    }
    // Reached only when at least one list is null. Both null gives false, and exactly one null
    // gives true even if the other list is empty.
    return list != null || list2 != null;
  }

  private final void resetOchaBillAdIndex() {
    this.sharedPreference.setBillOchaAdIndex(-1);
  }

  public static final class DualScreenDataStoreCompanion {
    private DualScreenDataStoreCompanion() {
    }

    public DualScreenDataStoreCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
