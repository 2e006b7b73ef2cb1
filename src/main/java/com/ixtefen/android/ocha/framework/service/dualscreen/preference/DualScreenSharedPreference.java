/*
 * Keeps dual screen settings in one SharedPreferences file per shop: the last equipment check
 * result and two bill ad indexes. Instances come from the companion, a SingletonHolder given a
 * factory that builds one from a Context. Writes use apply, so the in-memory value changes at once
 * while the disk write runs in the background.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SingletonHolder;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DualScreenSharedPreference {

  public static final DualScreenPreferenceCompanion companion = new DualScreenPreferenceCompanion(
      null);
  /**
   * Evaluated once, when the class is initialised, so the file name keeps the shop id read at that
   * moment. For example, shop 42 gives "OCHA_DUAL_SCREEN_AD_CONFIG42".
   */
  private static String configName = Intrinsics
      .stringPlus("OCHA_DUAL_SCREEN_AD_CONFIG", Long.valueOf(SessionManager2.getShopId()));
  private final SharedPreferences preferences;

  private DualScreenSharedPreference(Context context) {
    SharedPreferences sharedPreferences = context
        .getSharedPreferences(configName, Context.MODE_PRIVATE);
    this.preferences = sharedPreferences;
  }

  public DualScreenSharedPreference(Context context, DefaultConstructorMarker marker) {
    this(context);
  }

  public final void setBillUserAdIndex(int i) {
    SharedPreferences sharedPreferences = this.preferences;
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putInt("KEY_DUAL_SCREEN_BILL_USER_AD", i);
    edit.apply();
  }

  public final void setBillOchaAdIndex(int i) {
    SharedPreferences sharedPreferences = this.preferences;
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putInt("KEY_DUAL_SCREEN_BILL_OCHA_AD", i);
    edit.apply();
  }

  public final void setDualScreenEquipment(boolean z) {
    AppLogger2.INSTANCE.logInfo("DualScreenAdSharedPreference",
        "setDualScreenEquipment()-> " + SessionManager2.getShopId() + " and result is " + z + "$");
    SharedPreferences sharedPreferences = this.preferences;
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putBoolean("CHECK_DUAL_SCREEN_EQUIPMENT_RESULT", z);
    edit.apply();
  }

  /**
   * The argument is returned when no equipment result has been stored in this file yet.
   */
  public final boolean getDualScreenEquipment(boolean z) {
    return this.preferences.getBoolean("CHECK_DUAL_SCREEN_EQUIPMENT_RESULT", z);
  }

  public static final class DualScreenPreferenceCompanion extends
      SingletonHolder<DualScreenSharedPreference, Context> {

    private DualScreenPreferenceCompanion() {
      super(context -> new DualScreenSharedPreference(context));
    }

    public DualScreenPreferenceCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
