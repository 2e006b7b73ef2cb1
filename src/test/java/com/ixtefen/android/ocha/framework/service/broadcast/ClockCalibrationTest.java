package com.ixtefen.android.ocha.framework.service.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import backend.SharedBackend;

import com.ixtefen.android.ocha.framework.utils.TimeCalibrationStore;
import com.ixtefen.android.ocha.framework.utils.TimeUtils;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J40: from the app's start the first server answer's x-ocha-timestamp calibrates the clock; a
 * change of the device clock (TIME_SET) re-bases the stored client offset.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockCalibrationTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void firstServerAnswerCalibratesAndTimeSetRebases() throws Exception {
        Screens.prepare(true);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        // Calibration waits on the first server answer after the splash starts, so the stored diff
        // is read only once it is set.
        assertTrue(Screens.settleUntil(TimeUtils.INSTANCE::isCalibrated));
        TimeCalibrationStore store = TimeCalibrationStore.Companion.getInstance(RuntimeEnvironment.getApplication());
        // server seconds * 1000 - time since boot: the server time less boot time, within a second or two
        long serverBoot = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // The 3000 ms tolerance covers the whole-second server timestamp and the time the request
        // and settling took.
        assertEquals(serverBoot, store.getServerDiff(), 3000);

        // Zeroing the diff first means the change can be seen, because a re-based value is current
        // time less time since boot, never 0 here.
        store.setClientDiff(0); // as if the device clock had been set elsewhere
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // The broadcast is handled off this thread, so the test waits for the receiver to write
        // the new diff.
        Screens.settleUntil(() -> store.getClientDiff() != 0);
        assertEquals(System.currentTimeMillis() - SystemClock.elapsedRealtime(), store.getClientDiff(), 3000);
    }
}
