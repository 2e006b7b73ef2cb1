/*
 * Turns host status broadcasts into events on the app's bus. Setup finished and host running post
 * EnabledEvent(true), and setup failed posts EnabledEvent(false). Turn-off sync finished or failed
 * posts VisibleEvent(true) or VisibleEvent(false), and a kitchen print failure posts QuantityEvent
 * with the failure total. The dirty cart and dirty order actions post FlagEvent and ToggleEvent;
 * any other action is only logged.
 */
package com.ixtefen.android.ocha.framework.service.host.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EnabledEvent;
import com.ixtefen.android.ocha.domain.communication.event.FlagEvent;
import com.ixtefen.android.ocha.domain.communication.event.QuantityEvent;
import com.ixtefen.android.ocha.domain.communication.event.ToggleEvent;
import com.ixtefen.android.ocha.domain.communication.event.VisibleEvent;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;

/**
 * Broadcast receiver for host status updates.
 *
 */
public class HostStatusBroadcastReceiver extends BroadcastReceiver {
  /**
   * Reassigned at the start of every onReceive rather than injected.
   */
  EventBus eventBus;

  @Override
  public void onReceive(Context context, Intent intent) {
    AppLogger2.INSTANCE.info(
        "HostStatusBroadcastReceiver received: intent action: " + intent.getAction());
    // Maps each host action to one EventBus event on the app's bus (the system makes a new
    // receiver for each broadcast).
    eventBus = OchaManagerApp.getInstance().getAppComponent().getCommunication();
    if ("com.ixtefen.android.ocha.host_setup_finish".equals(intent.getAction())
        || "com.ixtefen.android.ocha.host_is_running".equals(intent.getAction())) {
      eventBus.post(new EnabledEvent(true));
    } else if ("com.ixtefen.android.ocha.host_turnoff_sync_finish".equals(intent.getAction())) {
      eventBus.post(new VisibleEvent(true));
    } else if ("com.ixtefen.android.ocha.host_turnoff_sync_fail".equals(intent.getAction())) {
      eventBus.post(new VisibleEvent(false));
    } else if ("com.ixtefen.android.ocha.host_setup_fail".equals(intent.getAction())) {
      eventBus.post(new EnabledEvent(false));
    } else if ("com.ixtefen.android.ocha.host_kitchen_print_fail".equals(intent.getAction())) {
      // post hostPrintingFailedReqEvent with totalQueueSize
      eventBus.post(new QuantityEvent(intent.getIntExtra("total", 0)));
      // A missing "total" extra reads as 0 both in the event and in this log line.
      AppLogger2.INSTANCE.logInfo("[Printer Log]",
          "HostStatusBroadcastReceiver received HostPrintingFailedReqEvent: " + intent.getIntExtra(
              "total", 0));
    } else if ("com.ixtefen.android.ocha.host_dirty_cart_updated".equals(intent.getAction())) {
      // The boolean is read under the action name, which matches broadcastWithExtra; a missing or
      // non-boolean extra falls back to true.
      eventBus.post(new FlagEvent(intent.getBooleanExtra(intent.getAction(), true)));
    } else if ("com.ixtefen.android.ocha.host_dirty_order_updated".equals(intent.getAction())) {
      eventBus.post(new ToggleEvent(intent.getBooleanExtra(intent.getAction(), true)));
    } else {
      AppLogger2.INSTANCE.info("HostStatusBroadcastReceiver received: unrecognized action");
    }
  }
}
