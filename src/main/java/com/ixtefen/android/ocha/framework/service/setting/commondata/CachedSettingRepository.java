/*
 * Serves shop settings from the server and keeps the last copy in a byte cache as UTF-8 JSON under
 * "COMPACT_SETTING" plus the shop id, so settings can still be read when the request fails.
 * getConfig fetches, hands the reply to cacheSetting and to the host info repository, and on any
 * error in that chain logs it and switches to getCachedConfig. cacheSetting merges a reply into
 * the stored copy instead of replacing it. getCachedConfig reads that copy back and fills in empty
 * email defaults.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;
import com.logging.core.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public final class CachedSettingRepository implements ConfigDataStore {

  private final GCache cache;
  private final Gson gson;
  private final SettingRequest settingRequest;
  private final HostInfoRepository hostInfoDataStore;

  public CachedSettingRepository(GCache gCache, Gson gson, SettingRequest settingRequest,
      HostInfoRepository hostInfoDataStore) {
    this.cache = gCache;
    this.gson = gson;
    this.settingRequest = settingRequest;
    this.hostInfoDataStore = hostInfoDataStore;
  }

  /**
   * The request itself carries shop id 0; the shopId argument only picks the cache key. A reply
   * with no compactSetting is passed on as null, and it is neither cached nor used for host info.
   */
  @Override
  public Observable<ShopSettings> getConfig(long shopId) {

    return settingRequest.getSetting(0).map((CompactSettingGetReply reply) -> {
      ShopSettings setting = reply.compactSetting;
      if (setting != null) {
        cacheSetting(setting, shopId);

        // Host info goes to its repository only when the reply has it, so an absent value leaves
        // the stored host info untouched.
        if (setting.hostInfo != null) {
          hostInfoDataStore.setHostInfo(setting.hostInfo);
        }
      }
      return setting;
    }).onErrorResumeNext(e -> {
      AppLogger.logError(e.getMessage());
      return this.getCachedConfig(shopId);
    });
  }

  private void cacheSetting(ShopSettings setting, long shopId) {
    try {
      ShopSettings save;

      // Example: shop 42 reads and writes the key "COMPACT_SETTING42".
      byte[] data = cache.get("COMPACT_SETTING" + shopId);
      if (data != null) {
        save = gson.fromJson(new String(data, StandardCharsets.UTF_8), ShopSettings.class);
      } else {
        save = null;
      }

      // keep the locally stored settings, refreshing only the server-owned parts
      if (save != null) {
        save.featureSettings = setting.featureSettings;
        save.hostInfo = setting.hostInfo;
        save.shopProfile = setting.shopProfile;
      } else {
        save = setting;
      }

      cache.put("COMPACT_SETTING" + shopId, gson.toJson(save).getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      Logger2.logError(e);
    }
  }

  /**
   * Wrapping the work in concatMap over just(shopId) delays the cache read until subscription, so
   * each subscriber sees the cache as it is at that moment.
   */
  @Override
  public Observable<ShopSettings> getCachedConfig(long shopId) {
    return Observable.just(shopId).concatMap(new Func1<Long, Observable<ShopSettings>>() {
      @Override
      public Observable<ShopSettings> call(Long shopId) {
        // Starting from an empty settings object means a missing key, a null parse result or a
        // read error all yield defaults rather than an error.
        ShopSettings setting = new ShopSettings();

        try {
          byte[] data = cache.get("COMPACT_SETTING" + shopId);
          if (data != null) {
            ShopSettings cached = gson.fromJson(new String(data, StandardCharsets.UTF_8), ShopSettings.class);
            if (cached != null) {
              setting = cached;
            }
          }
        } catch (Exception e) {
        }

        // Callers can rely on emailSetting and its emails list being non-null in what this method
        // emits.
        if (setting.emailSetting == null) {
          setting.emailSetting = new EmailSettings();
        }

        if (setting.emailSetting.emails == null) {
          setting.emailSetting.emails = new ArrayList<>();
        }

        return Observable.just(setting);
      }
    });
  }
}
