/*
 * Broadcast receiver that, on a client time change, stores a fresh offset between the wall clock
 * and the uptime clock.
 */
package com.ixtefen.android.ocha.framework.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.utils.TimeCalibrationStore;
import com.ixtefen.android.ocha.framework.utils.TimeUtils;

public class ClientTimeChangeStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("Client time has been changed");

        // The offset is stored only once TimeUtils reports calibration; otherwise the broadcast is
        // only logged.
        if (TimeUtils.INSTANCE.isCalibrated()) {
            long elapsedTime = SystemClock.elapsedRealtime();
            long systemTime = System.currentTimeMillis();

            // Wall clock minus uptime, e.g. 1,000,000 ms on the wall clock and 200,000 ms since
            // boot give 800,000.
            long newDiff = systemTime - elapsedTime;
            TimeCalibrationStore timeCalibrationStore = TimeCalibrationStore.Companion.getInstance(context);
            timeCalibrationStore.setClientDiff(newDiff);
        }

    }
}
