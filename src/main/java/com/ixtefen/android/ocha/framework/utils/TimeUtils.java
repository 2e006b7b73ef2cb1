/*
 * Gives the current time in seconds from a server offset kept in TimeCalibrationStore. It falls
 * back to the device clock when no offset is stored or the device clock has moved since
 * calibration. setCalibrationStore must run before any other method.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.os.SystemClock;

import com.ixtefen.android.ocha.domain.util.AppLogger;

/**
 *  服务端时间对齐
 *  time utils
 */

public final class TimeUtils {

  /**
   * time utils
   */
  public static final TimeUtils INSTANCE = new TimeUtils();
  private static volatile boolean calibrated;
  private static TimeCalibrationStore calibrationStore;

  private TimeUtils(){}

  /**
   * 当前使用的时间计算 store
   */
  public final void setCalibrationStore(TimeCalibrationStore store) {
    calibrationStore = store;
  }

  /**
   * 记录服务端时间（秒）与开机时间的差值
   */
  public final void calibrate(long serverTime) {
    synchronized (this) {
      //存储
      TimeCalibrationStore store = calibrationStore;
      // Server time 1000 s at elapsedRealtime 200000 ms stores 800000; at 260000 ms, getNowSeconds
      // then gives (800000 + 260000) / 1000 = 1060.
      store.setServerDiff(serverTime * 1000L - SystemClock.elapsedRealtime());
      // remember client diff for checking time drift
      store = calibrationStore;
      store.setClientDiff(System.currentTimeMillis() - SystemClock.elapsedRealtime());
      calibrated = true;
    }
  }
  //现在的时间---秒
  public final long getNowSeconds() {
    //从何处获取现在的时间
    TimeCalibrationStore store = calibrationStore;
    //已校准且客户端时钟未被修改时，使用校准后的时间
    long time;
    // A stored offset of 0 counts as uncalibrated, and a non-positive computed time also falls
    // back to the device clock.
    if (store.getServerDiff() != 0L && isClockDriftSmall()) {
      store = calibrationStore;
      time = (store.getServerDiff() + SystemClock.elapsedRealtime()) / 1000L;
      AppLogger.log("checkTimeType : saved time");
      if (time <= 0L) {
        time = System.currentTimeMillis() / 1000L;
      }
    } else {
      AppLogger.log("checkTimeType : client time");
      time = System.currentTimeMillis() / 1000L;
    }
    return time;
  }

  public final boolean isClockDriftSmall() {
    long clientDiff = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    TimeCalibrationStore store = calibrationStore;
    // Wall clock minus boot clock stays constant unless the device time is changed; a shift of 5
    // ms or more counts as drift.
    return Math.abs(clientDiff - store.getClientDiff()) < 5L;
  }

  public final boolean isCalibrated() {
    return calibrated;
  }

  public final void setCalibrated(boolean calibrated) {
    synchronized (this) {
      TimeUtils.calibrated = calibrated;
    }
  }

}
