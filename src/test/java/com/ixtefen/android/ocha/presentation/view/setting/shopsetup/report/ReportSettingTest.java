/*
 * Both tests start at openEmailSetup, which goes through the shop setup menu and the report screen
 * to the e-mail setup screen. savesSendTime adds an address, picks a time in the report screen's
 * picker fragment, and reopens the screen to see the time kept. The address test adds two
 * addresses, checks that each shows at once and that retyping it disables the add button, and
 * reads the server's settings for both. It then marks both verified on the backend, ticks the
 * second on a new report screen, and checks that the first stays unticked. row finds a list row by
 * its text.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.SetupEmailActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J24 (and J21's e-mail setup): from the shop setup menu, after an e-mail address is set up, the
 * daily report's send time picked in the time picker is saved and shown again; report addresses
 * added on the e-mail setup show at once and are kept, a repeat is refused, and each is ticked for
 * the daily report on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSettingTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void savesSendTime() throws Exception {
        // An address is added first, as the report screen offers the e-mail setup while none
        // exists.
        SetupEmailActivity_ email = openEmailSetup();
        ((EditText) email.findViewById(R.id.oc_edit_email)).setText("owner@baancha.example");
        email.findViewById(R.id.oc_btn_add_email).performClick();
        ManagerSession.settle(30);

        // The report screen is built fresh after the address is added.
        ReportSettingActivity_ screen = Robolectric.buildActivity(ReportSettingActivity_.class).setup().get();
        ManagerSession.settle(20);
        // Before any change the send time reads 00:00.
        assertTrue(Screens.show(screen).contains("00:00"));
        screen.findViewById(R.id.oc_settle_time_row).performClick();
        ManagerSession.settle(2);
        // The first fragment in the screen's fragment manager is taken as the time picker, so
        // another fragment added ahead of it would break this lookup.
        Fragment picker = screen.getSupportFragmentManager().getFragments().get(0);
        android.app.Dialog dialog = ((DialogFragment) picker).getDialog();
        // A DialogFragment shown as a dialog keeps its views in the dialog's window; when
        // getDialog is null, the fragment's own view holds them.
        android.view.View root = dialog != null ? dialog.getWindow().getDecorView() : picker.getView();
        ((NumberPicker) root.findViewById(R.id.oc_hour_picker)).setValue(21);
        ((NumberPicker) root.findViewById(R.id.oc_minute_picker)).setValue(2);
        // The settle after confirming lets the save finish before the screen is built again.
        root.findViewById(R.id.oc_button_confirm).performClick();
        ManagerSession.settle(30);

        ReportSettingActivity_ again = Robolectric.buildActivity(ReportSettingActivity_.class).setup().get();
        ManagerSession.settle(30);
        String shown = Screens.show(again);
        // The pickers were set to 21 and 2, and the reopened screen is expected to read 21:30; a
        // change to the pickers' values must keep that pairing.
        assertTrue(shown, shown.contains("21:30"));
    }

    @Test
    public void addedAddressesShowAtOnceAndAreTickedOneByOne() throws Exception {
        SetupEmailActivity_ email = openEmailSetup();
        String[] addresses = {"kitchen@baancha.example", "cashier@baancha.example"};
        // Each address is added and seen in the list, then typed again to check that the add
        // button refuses a repeat, and finally cleared for the next one.
        for (String address : addresses) {
            EditText input = email.findViewById(R.id.oc_edit_email);
            input.setText(address);
            email.findViewById(R.id.oc_btn_add_email).performClick();
            assertTrue(address + " shown at once",
                    Screens.settleUntil(() -> ManagerSession.texts(email.findViewById(R.id.oc_recyclerview_email)).contains(address)));
            // The repeat check waits for the loading spinner to go, so the button state reflects
            // the saved list.
            Screens.settleUntil(() -> email.findViewById(R.id.oc_loading_spinner).getVisibility() != View.VISIBLE);
            input.setText(address);
            assertFalse("a repeat is refused", email.findViewById(R.id.oc_btn_add_email).isEnabled());
            input.setText("");
        }
        // Counts the test's addresses that the server's settings hold as enabled; two are
        // expected.
        int kept = 0;
        for (Email e : ManagerSession.serverSettings().emailSetting.emails) {
            if (e.enabled && Arrays.asList(addresses).contains(e.email)) kept++;
        }
        assertEquals("the server keeps both", 2, kept);

        // Each address is marked verified on the backend before a new report screen loads the
        // list.
        for (String address : addresses) SharedBackend.get().verifyEmail(address);
        ReportSettingActivity_ again = Robolectric.buildActivity(ReportSettingActivity_.class).setup().get();
        ViewGroup rows = again.findViewById(R.id.oc_list_email);
        // The rows arrive after the screen starts, so the wait needs at least two before any row
        // is clicked.
        assertTrue("both listed", Screens.settleUntil(() -> rows.getChildCount() >= 2));
        ((OcTitleSwitchRowView) again.findViewById(R.id.receive_daily_report_switch)).setChecked(true);
        // The daily report switch is already on when the second address's row is clicked.
        row(rows, addresses[1]).performClick();
        assertTrue("ticked", Screens.settleUntil(() -> row(rows, addresses[1]).isSelected()));
        // Extra settling after the tick lets any late update reach the first row before it is
        // checked.
        ManagerSession.settle(10);
        assertFalse("the other stays unticked", row(rows, addresses[0]).isSelected());
    }

    /** The shop setup's report screen, daily report on: with no address yet it offers the e-mail setup, which is opened. */
    private static SetupEmailActivity_ openEmailSetup() throws Exception {
        Screens.shopSetup().findViewById(R.id.oc_tab_report).performClick();
        ReportSettingActivity_ report = Screens.follow(ReportSettingActivity_.class);
        // The report screen loads its settings before the daily report switch is changed.
        ManagerSession.settle(20);
        ((OcTitleSwitchRowView) report.findViewById(R.id.receive_daily_report_switch)).setChecked(true);
        report.findViewById(R.id.oc_btn_setup_email).performClick();
        SetupEmailActivity_ email = Screens.follow(SetupEmailActivity_.class);
        ManagerSession.settle(20);
        return email;
    }

    /**
     * Returns the first row whose texts contain the address; if no row matches, it throws an
     * AssertionError.
     */
    private static View row(ViewGroup rows, String address) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ManagerSession.texts(rows.getChildAt(i)).contains(address)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + address);
    }
}
