package com.ixtefen.android.ocha.presentation.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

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

/** J10: the Notification tab lists the shop's notifications; one with a link opens in the web view. */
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
    public void listsNotificationsAndOpensALink() throws Exception {
        ManagerHomeActivity_ home = Screens.loginByOtp();
        home.findViewById(R.id.action_notification).performClick();
        Screens.settleUntil(() -> {
            RecyclerView shown = home.findViewById(R.id.oc_recyclerview_notification);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() >= 2;
        });
        RecyclerView list = home.findViewById(R.id.oc_recyclerview_notification);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String rows = ManagerSession.texts(list);
        assertTrue(rows, rows.contains("Your daily report is ready") && rows.contains("New in Ocha Manager"));
        // both delivered today, when the backend started (the time in the app's language)
        Set<String> today = new HashSet<>();
        for (long t : new long[] {starting, started}) {
            today.add(String.format(home.getString(R.string.oc_label_today_notification),
                    new SimpleDateFormat("hh:mm aa", new Locale(OchaManagerApp.getInstance().getLanguage())).format(t)));
        }
        for (int i = 0; i < 2; i++) {
            String date = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.oc_date)).getText().toString();
            assertTrue(date + " not in " + today, today.contains(date));
        }

        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (ManagerSession.texts(row).contains("New in Ocha Manager")) row.performClick();
        }
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ManagerWebviewActivity_.class.getName(), target.activityInfo.name);
        ManagerWebviewActivity_ page = Robolectric.buildActivity(ManagerWebviewActivity_.class,
                new Intent(link).setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.oc_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://pos-vendor.example/news/8002?lang="));
    }
}
