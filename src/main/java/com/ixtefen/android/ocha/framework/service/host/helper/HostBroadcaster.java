/*
 * Sends host status as app-wide broadcasts, mostly picked up by HostStatusBroadcastReceiver, and
 * sends control commands to HostService through startService. Every method works through one
 * static Context, which setContext must set first; all methods except broadcastWithExtra use it
 * without a null check and throw NullPointerException if it is unset. The setup-fail and
 * turn-off-finish paths first tell HostService to leave the foreground and then broadcast.
 */
package com.ixtefen.android.ocha.framework.service.host.helper;

import timber.log.Timber;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.ocha.framework.service.host.HostService;

import java.io.Serializable;

/**
 * Helper for broadcast sub-program status.
 */
public class HostBroadcaster {
  /**
   * Holds whatever Context was passed last, shared by every method.
   */
  private static Context context;
  private static HostStatusBroadcastReceiver statusReceiver = new HostStatusBroadcastReceiver();

  public static void setContext(Context host) {
    context = host;
  }

  /**
   * broadcast setup finish
   */
  public static void broadcastSetupFinish() {
    Intent intent = new Intent();
    intent.setAction("com.ixtefen.android.ocha.host_setup_finish");
    context.sendBroadcast(intent);
  }

  public static void broadcastIsRunning() {
    Intent intent = new Intent();
    intent.setAction("com.ixtefen.android.ocha.host_is_running");
    context.sendBroadcast(intent);
  }

  /**
   * broadcast to HostStatusBroadcastReceiver that there should be kitchen print task failed
   */
  public static void broadcastKitchenPrintFail(String idofRootCart, int totalQueueSize) {
    Intent intent = new Intent();
    intent.setAction("com.ixtefen.android.ocha.host_kitchen_print_fail");
    // The receiver reads only "total"; "id" is not read there.
    intent.putExtra("id", idofRootCart);
    intent.putExtra("total", totalQueueSize);
    context.sendBroadcast(intent);
  }

  /**
   * broadcast action
   */
  public static void broadcastAction(String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    context.sendBroadcast(intent);
  }

  /**
   * broadcast action with extra
   */
  public static void broadcastWithExtra(String action, Serializable extra) {
    // This is the only method that checks for a missing context; without one the broadcast is
    // dropped without notice.
    if (context != null) {
      Intent intent = new Intent(action);
      // The extra is keyed by the action string itself, which is the key the receiver uses in
      // getBooleanExtra for the dirty cart and dirty order actions.
      intent.putExtra(action, extra);
      Timber.d("[Host sendBroadCast] [offline transactions] post " + action);
      context.sendBroadcast(intent);
    }
  }

  /**
   * broadcast 关闭host时候同步结束
   */
  public static void broadcastTurnoffSyncFinish() {
    // Unlike the sync-fail path, a finished turn-off sync also stops the foreground service.
    stopForegroundAndBroadcast("com.ixtefen.android.ocha.host_turnoff_sync_finish");
  }

  /**
   * broadcast 关闭host时候同步失败
   */
  public static void broadcastTurnoffSyncFail() {
    broadcastAction("com.ixtefen.android.ocha.host_turnoff_sync_fail");
  }

  /**
   * broadcast setup fail
   */
  public static void broadcastSetupFail() {
    stopForegroundAndBroadcast("com.ixtefen.android.ocha.host_setup_fail");
  }

  /**
   * 销毁 Foreground 前台
   */
  private static void stopForegroundAndBroadcast(String intent) {
    // destroy foreground
    Intent intentTurnoff = new Intent(context, HostService.class);
    intentTurnoff.setAction("com.ochapos.host.stop_foreground");
    context.startService(intentTurnoff);
    // The stop command goes to HostService before the status broadcast is sent.
    broadcastAction(intent);
  }

  public static void openDebugLogOutput(boolean isLogOut) {
    Intent intentTurnoff = new Intent(context, HostService.class);
    intentTurnoff.setAction("com.ochapos.host.open_debug_log_output");
    // The isLogOut flag travels under the key "EXTRA_BOOLEAN_NEED_RESET".
    intentTurnoff.putExtra("EXTRA_BOOLEAN_NEED_RESET", isLogOut);
    context.startService(intentTurnoff);
  }
}
