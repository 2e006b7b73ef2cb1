package com.ixtefen.android.ocha.domain.interactor.datastore;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ReceiptSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;

import java.util.List;

import rx.d_2;

/**
 * Shop settings and key-value flags, each result delivered as an observable.
 */
public interface SettingDataStore {

  void clearAll();

  boolean isReady();

  /**
   * The force flag is passed straight through to the implementation.
   */
  void updateConfig(ShopSettings config, boolean force);

  d_2<Boolean> isSynced();

  d_2<ShopSettings> getConfig();

  /**
   * LoadConfigWithNotifyTask reloads from here after the sync check.
   */
  d_2<ShopSettings> getCurrentConfig();

  d_2<Boolean> isConfigSaved(ShopSettings config);

  d_2<Boolean> saveConfig(ShopSettings config);

  d_2<Boolean> saveSetting(String key, String value);

  d_2<Boolean> getSetting(String key);

  /**
   * LoadSettingFlagTask passes its key here as set, even if null.
   */
  d_2<Boolean> isSettingEnabled(String key);

  d_2<Boolean> hasSetting(String key);

  d_2<Boolean> clearSetting(String key);

  /**
   * CheckSettingsTask relies on this for first-run detection.
   */
  d_2<Boolean> isFirstLaunch();

  d_2<Boolean> saveSettings(ReceiptSetting receipt, List<MiscSetting> misc);

  d_2<Boolean> saveLocation(TaxInfo taxInfo);

}
