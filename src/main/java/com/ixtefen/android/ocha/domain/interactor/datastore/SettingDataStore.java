/*
 * Declares the shop-settings store. It covers whole-config reads and saves, readiness and sync
 * checks, phone and email verification steps, and partial saves of receipt, misc and tax settings,
 * with async results as rx Observables. Among the tasks here, CheckSettingsTask reads
 * isFirstLaunch, LoadConfigWithNotifyTask chains getConfig, isSynced and getCurrentConfig,
 * LoadAddressDetailsTask takes the first getCurrentConfig item, and LoadSettingFlagTask calls
 * verifyOldPhoneOtp.
 */
package com.ixtefen.android.ocha.domain.interactor.datastore;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ReceiptSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;

import java.util.List;

import rx.Observable;

public interface SettingDataStore {

  void clearAll();

  boolean isReady();

  void updateConfig(ShopSettings config, boolean force);

  Observable<Boolean> isSynced();

  Observable<ShopSettings> getConfig();

  Observable<ShopSettings> getCurrentConfig();

  Observable<Boolean> isConfigSaved(ShopSettings config);

  Observable<Boolean> saveConfig(ShopSettings config);

  Observable<Boolean> updateNewPhone(String phone, String otpToken);

  Observable<Boolean> sendOldPhoneOtp(String phone);

  /**
   * LoadSettingFlagTask passes its token here as set, even if null.
   */
  Observable<Boolean> verifyOldPhoneOtp(String otpToken);

  Observable<Boolean> verifyEmail(String email);

  Observable<Boolean> sendNewPhoneOtp(String phone);

  Observable<Boolean> isFirstLaunch();

  Observable<Boolean> saveSettings(ReceiptSetting receipt, List<MiscSetting> misc);

  Observable<Boolean> saveLocation(TaxInfo taxInfo);

}
