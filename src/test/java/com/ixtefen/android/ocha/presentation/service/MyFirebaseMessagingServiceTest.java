package com.ixtefen.android.ocha.presentation.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J34: a push that FCM hands to the app is shown as a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void aPushIsShownAsANotificationThatOpensTheSplash() throws Exception {
        Screens.loginByOtp();
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("gcm.notification.title", "Low stock")
                .putExtra("gcm.notification.body", "Thai Iced Tea <a>runs low</a>")
                .putExtra("server_id", "77")
                .putExtra("time", String.valueOf(System.currentTimeMillis() / 1000));
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Low stock", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Thai Iced Tea runs low", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("77", open.getStringExtra("NOTIFICATION_SERVER_ID"));
    }
}
