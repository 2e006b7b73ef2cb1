/*
 * Checks the push path from service to screen. push starts MyFirebaseMessagingService with an
 * intent carrying FCM's notification extras and a server id, then picks that push's notification
 * out of all posted ones by the id saved in its content intent. The test signs in, checks the
 * shown title and the text with its markup tags removed, and hands each content intent to
 * tapOpensTheNotificationTab. That method builds the splash from the intent, resolves the splash's
 * next intent to ManagerHomeActivity_ and waits for the notification list to appear. The three
 * pushes cover no link, a link, and a splash started again with a tapped push passed as its
 * previous intent.
 */
package com.ixtefen.android.ocha.presentation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J34: a push that FCM hands to the app is shown as a notification; tapped, with or without a
 * link, it opens the splash, which goes on (once) to the notification tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend must be up before the app's classes load.
        SharedBackend.get();
    }

    @Test
    public void aTappedPushOpensTheNotificationTab() throws Exception {
        // The sign-in comes first so that the splash, once tapped, goes on to the manager home and
        // not to the login.
        Screens.loginByOtp();
        Notification shown = push("77", "Low stock", "Thai Iced Tea <a>runs low</a>", null);
        assertEquals("Low stock", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Thai Iced Tea runs low", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the intent the PendingIntent wraps, so a tap can be replayed
        // without sending it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity_.class.getName(), open.getComponent().getClassName());
        tapOpensTheNotificationTab(open);

        tapOpensTheNotificationTab(shadowOf(push("78", "News", "Refunds show their reason",
                "https://pos-vendor.example/news/8003").contentIntent).getSavedIntent());

        // the splash started again with a tapped push handed on, its own intent without the link
        tapOpensTheNotificationTab(SplashActivity_.intentBuilder(RuntimeEnvironment.getApplication()).withPrevIntent(shadowOf(
                push("79", "News", "Menus show their prices", "https://pos-vendor.example/news/8004").contentIntent).getSavedIntent()).get());
    }

    private static void tapOpensTheNotificationTab(Intent open) {
        Robolectric.buildActivity(SplashActivity_.class, open).setup();
        // The splash's next intent may be implicit, so it is resolved through the package manager;
        // the assertion message prints the intent when it resolves elsewhere or to nothing.
        Intent next = Screens.nextScreen();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals(next.toString(), ManagerHomeActivity_.class.getName(), target == null ? null : target.activityInfo.name);
        // setClassName makes the resolved intent explicit for buildActivity while keeping its
        // action and extras.
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class,
                new Intent(next).setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup().get();
        // The notification tab's list is looked up by id until it exists or Screens.settleUntil's
        // 60 s run out.
        assertTrue(Screens.settleUntil(() -> home.findViewById(R.id.oc_recyclerview_notification) != null));
    }

    /** A push that FCM hands to the app, with a link or none; the notification it shows. */
    private static Notification push(String serverId, String title, String body, String link) {
        Context app = RuntimeEnvironment.getApplication();
        // The title and body go under FCM's gcm.notification keys, and the time goes in epoch
        // seconds.
        Intent push = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", body)
                .putExtra("server_id", serverId)
                .putExtra("time", String.valueOf(System.currentTimeMillis() / 1000));
        if (link != null) {
            push.putExtra("link", link);
        }
        // create then startCommand delivers the intent the way the system would start the service,
        // with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Notifications from earlier pushes in the same test stay posted, so the
        // NOTIFICATION_SERVER_ID extra decides which one belongs to this push.
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (serverId.equals(shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("NOTIFICATION_SERVER_ID"))) {
                return shown;
            }
        }
        // Fails when no posted notification carries this server id.
        throw new AssertionError("push " + serverId + " not shown");
    }
}
