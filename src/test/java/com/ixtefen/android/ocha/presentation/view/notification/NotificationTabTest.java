package com.ixtefen.android.ocha.presentation.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ochapos.manager.th.R;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * J10: the Notification tab lists the shop's notifications; a web link opens in the web view, an
 * in-app link opens its tab and the payment records link the records page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTabTest {

    /** When the backend started (it delivers its seeded notifications as it stores them, on its start). */
    private static long starting, started;

    @BeforeClass
    public static void backend() throws Exception {
        starting = System.currentTimeMillis();
        SharedBackend.get();
        started = System.currentTimeMillis();
    }

    @Test
    public void listsNotificationsAndOpensTheirLinks() throws Exception {
        SharedBackend.get().addNotification("notification", JsonParser.parseString("{\"client_id\": \"noti-more\", \"id\": 8003, \"title\": \"Shop settings\", "
                + "\"body\": \"See the More tab\", \"delivery_time\": 1797007200, \"link\": \"ocha://pos.example/more\", \"enabled\": true}").getAsJsonObject());
        SharedBackend.get().addNotification("notification", JsonParser.parseString("{\"client_id\": \"noti-paid\", \"id\": 8004, \"title\": \"Payment received\", "
                + "\"body\": \"Your rental bill\", \"delivery_time\": 1797010800, \"link\": \"ocha://pos.example/payment/history\", \"enabled\": true}").getAsJsonObject());
        long added = System.currentTimeMillis();
        ManagerHomeActivity_ home = Screens.loginByOtp();
        RecyclerView list = notifications(home, 4);
        assertEquals(4, list.getAdapter().getItemCount());
        String rows = ManagerSession.texts(list);
        assertTrue(rows, rows.contains("Your daily report is ready") && rows.contains("New in Ocha Manager"));
        // the newest two delivered today, as the stand-in stored them (the time in the app's language)
        Set<String> today = new HashSet<>();
        for (long t : new long[] {starting, started, added}) {
            today.add(String.format(home.getString(R.string.oc_label_today_notification),
                    new SimpleDateFormat("hh:mm aa", new Locale(OchaManagerApp.getInstance().getLanguage())).format(t)));
        }
        for (int i = 0; i < 2; i++) {
            String date = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.oc_date)).getText().toString();
            assertTrue(date + " not in " + today, today.contains(date));
        }

        // a web link opens in the web view
        tap(list, "New in Ocha Manager");
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ManagerWebviewActivity_.class.getName(), target.activityInfo.name);
        ManagerWebviewActivity_ page = Robolectric.buildActivity(ManagerWebviewActivity_.class,
                new Intent(link).setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.oc_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://pos-vendor.example/news/8002?lang="));
        // a page from elsewhere gets no bridge with the login info
        assertNull(shadowOf((WebView) page.findViewById(R.id.oc_webview)).getJavascriptInterface("Android"));

        // an in-app link goes to the home on top (single top), which shows its tab (a tap within a
        // second of the last is dropped)
        Thread.sleep(1000);
        tap(list, "Shop settings");
        link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ManagerHomeActivity_.class.getName(), target == null ? null : target.activityInfo.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.activityInfo.launchMode);
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, link));
        assertTrue(Screens.settleUntil(() -> home.findViewById(R.id.om_payment_button) != null));

        // the payment records link opens the records page
        tap(notifications(home, 4), "Payment received");
        ManagerWebviewActivity_ records = Screens.follow(ManagerWebviewActivity_.class);
        url = shadowOf((WebView) records.findViewById(R.id.oc_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SharedBackend.get().url() + "portal/mobile/history?shop_id=7001&"));
        String recordsPage = Screens.webPage(url);
        assertTrue(recordsPage, recordsPage.contains("Payment records"));
        // the app's own page keeps its bridge, and a link from it to another site opens outside it
        WebView own = records.findViewById(R.id.oc_webview);
        assertNotNull(shadowOf(own).getJavascriptInterface("Android"));
        assertTrue(shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, "https://pos-vendor.example/news/8002"));
    }

    /** The Notification tab, once it lists at least count notifications, laid out tall enough to show them. */
    private static RecyclerView notifications(ManagerHomeActivity_ home, int count) {
        home.findViewById(R.id.action_notification).performClick();
        Screens.settleUntil(() -> {
            RecyclerView shown = home.findViewById(R.id.oc_recyclerview_notification);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() >= count;
        });
        RecyclerView list = home.findViewById(R.id.oc_recyclerview_notification);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3840, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3840);
    }

    private static void tap(RecyclerView list, String title) {
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (ManagerSession.texts(row).contains(title)) row.performClick();
        }
    }
}
