/*
 * After an OTP login, a long press on the version label in the settings opens the report issue
 * screen. Sending from it should show the thanks text and leave an upload entry in the backend's
 * log naming a .log file and the cart and order CSV dumps.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ochapos.manager.th.R;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: report an issue (long press on the version) uploads the log files and the cart and order tables. */
@RunWith(RobolectricTestRunner.class)
public class ReportIssueTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void sendsLogsAndTables() throws Exception {
        Screens.loginByOtp();
        ManagerSettingsActivity_ settings = Robolectric.buildActivity(ManagerSettingsActivity_.class).setup().get();
        // The report issue screen is reached only by a long press, not a click.
        settings.findViewById(R.id.oc_text_about_version).performLongClick();
        ManagerReportIssueActivity_ report = Screens.follow(ManagerReportIssueActivity_.class);
        report.findViewById(R.id.oc_send_report_btn).performClick();
        TextView text = report.findViewById(R.id.oc_report_issue_text);
        String thanks = report.getString(R.string.oc_label_thanks_for_inform);
        // The wait's outcome is checked only after Screens.show, so the assertion still runs when
        // the wait times out.
        Screens.settleUntil(() -> thanks.contentEquals(text.getText()));
        Screens.show(report);
        assertTrue("thanked", thanks.contentEquals(text.getText()));
        String log = Screens.backendLog();
        // lastIndexOf takes the newest upload entry through to the end of the log; with no entry
        // it returns -1 and substring throws.
        String upload = log.substring(log.lastIndexOf("log upload "));
        // File names are matched by their endings followed by a quote, so each must appear as a
        // quoted name ending that way.
        assertTrue(upload, upload.contains(".log\"") && upload.contains("-dbcart.csv\"") && upload.contains("-dborder.csv\""));
    }
}
