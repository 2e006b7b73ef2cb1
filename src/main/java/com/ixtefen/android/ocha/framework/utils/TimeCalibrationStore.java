/*
 * Persists two millisecond offsets against the boot clock in a private preferences file: server
 * time minus elapsedRealtime, and device wall-clock time minus elapsedRealtime. Both read as 0
 * until written, and writes use apply, so they reach disk asynchronously. Instances are built only
 * through Companion, which gives Creator to SingletonHolder as the way to turn a Context into a
 * store.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SingletonHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 时间校准数据的存储
 */

public final class TimeCalibrationStore {

  public static final TimeCalibrationStore.Companion Companion = new TimeCalibrationStore.Companion((DefaultConstructorMarker) null);
  private final SharedPreferences prefs;

  private TimeCalibrationStore(Context context) {
    this.prefs = context
        .getSharedPreferences("OCHA_TIME_CALIBRATION", Context.MODE_PRIVATE);
  }

  public final long getServerDiff() {
    return this.prefs.getLong("OCHA_SERVER_DIFF_WITH_CLIENT_BOOT_TIME", 0L);
  }

  public final void setServerDiff(long value) {
    this.prefs.edit().putLong("OCHA_SERVER_DIFF_WITH_CLIENT_BOOT_TIME", value).apply();
  }

  public final long getClientDiff() {
    return this.prefs.getLong("OCHA_CLIENT_DIFF_WITH_CLIENT_BOOT_TIME", 0L);
  }

  public final void setClientDiff(long value) {
    this.prefs.edit().putLong("OCHA_CLIENT_DIFF_WITH_CLIENT_BOOT_TIME", value).apply();
  }

  public TimeCalibrationStore(Context context, DefaultConstructorMarker marker) {
    this(context);
  }

  public static final class Companion extends SingletonHolder<TimeCalibrationStore, Context> {

    private Companion() {
      super(Creator.INSTANCE);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  private static final class Creator implements Function1<Context, TimeCalibrationStore> {
    public static final Creator INSTANCE = new Creator();

    @Override
    public final TimeCalibrationStore invoke(Context context) {
      // The marker is always null here; it only selects the public constructor that wraps the
      // private one.
      return new TimeCalibrationStore(context, null);
    }

    Creator() {
    }
  }
}
