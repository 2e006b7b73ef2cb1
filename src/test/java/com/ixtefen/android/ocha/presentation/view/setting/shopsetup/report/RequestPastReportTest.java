package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.ShopSetupActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.SetupEmailActivity_;
import com.ochapos.manager.th.R;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: once a verified address receives the daily report, a past day's report is requested by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RequestPastReportTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void requestsAPastDaysReport() throws Exception {
        ShopSetupActivity_ menu = Screens.shopSetup();
        // The e-mail screen is built directly rather than opened from the menu; the menu activity
        // is kept so the report tab can be reached later.
        SetupEmailActivity_ email = Robolectric.buildActivity(SetupEmailActivity_.class).setup().get();
        ManagerSession.settle(20);
        ((EditText) email.findViewById(R.id.oc_edit_email)).setText("owner@baancha.example");
        email.findViewById(R.id.oc_btn_add_email).performClick();
        ManagerSession.settle(30);
        // verifyEmail only marks addresses already stored in the shop's compact setting, so it
        // must run after the add has been sent and settled.
        SharedBackend.get().verifyEmail("owner@baancha.example"); // the owner opens the link in the e-mail
        ManagerSession.login(); // and signs in again: the settings are synced
        ManagerSession.settle(30);

        menu.findViewById(R.id.oc_tab_report).performClick();
        ReportSettingActivity_ settings = Screens.follow(ReportSettingActivity_.class);
        ManagerSession.settle(30);
        ((OcTitleSwitchRowView) settings.findViewById(R.id.receive_daily_report_switch)).setChecked(true);
        ViewGroup emails = settings.findViewById(R.id.oc_list_email);
        assertEquals("the verified address is listed", 1, emails.getChildCount());
        emails.getChildAt(0).performClick(); // it receives the daily report
        ManagerSession.settle(30);

        // A fresh settings screen reads back what was saved, and the row for past reports is only
        // asserted visible on this new instance.
        ReportSettingActivity_ again = Robolectric.buildActivity(ReportSettingActivity_.class).setup().get();
        ManagerSession.settle(30);
        assertEquals(View.VISIBLE, again.findViewById(R.id.oc_request_past_email_row).getVisibility());
        again.findViewById(R.id.oc_request_past_email_row).performClick();
        RequestPastReportActivity_ request = Screens.follow(RequestPastReportActivity_.class);
        assertTrue("no date yet", !request.findViewById(R.id.oc_btn_send).isEnabled());
        request.findViewById(R.id.oc_select_date_row).performClick();
        ManagerSession.settle(2);
        // The date picker is taken as the first fragment of the request screen, so nothing else
        // may be attached to its fragment manager at this point.
        DialogFragment picker = (DialogFragment) request.getSupportFragmentManager().getFragments().get(0);
        // Works whether the picker is shown as a dialog window or as an inline fragment view.
        View root = picker.getDialog() != null ? picker.getDialog().getWindow().getDecorView() : picker.getView();
        ((android.widget.DatePicker) root.findViewById(R.id.oc_date_picker)).updateDate(2026, 11, 1);
        root.findViewById(R.id.oc_button_confirm).performClick();
        ManagerSession.settle(2);
        // On failure the assertion message is whatever Screens.show returns for the request
        // screen.
        assertTrue(Screens.show(request), request.findViewById(R.id.oc_btn_send).isEnabled());
        request.findViewById(R.id.oc_btn_send).performClick();
        assertTrue("sent and closed", Screens.settleUntil(request::isFinishing));
        String log = Screens.backendLog();
        assertTrue(log.contains("daily report e-mail requested for 2026-12-01")); // the picked day
    }
}
