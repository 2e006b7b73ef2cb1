package com.ixtefen.android.ocha.presentation.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: the Notification tab lists the shop's notifications; one with a link opens in the web view. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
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
