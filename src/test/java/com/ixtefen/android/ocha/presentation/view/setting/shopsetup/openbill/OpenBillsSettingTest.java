/*
 * Opens the open bills screen from the shop setup menu, flips its switch from whatever the backend
 * last saved, and saves with the action button. A fresh copy of the screen must then show the same
 * switch state, with the duration row shown only when open bills is on. ManagerSession.settle
 * gives the loads and the save time to finish between steps.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.openbill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26: from the shop setup menu, open bills switched on with the duration shown are saved and come back on reopening. */
@RunWith(RobolectricTestRunner.class)
public class OpenBillsSettingTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void savesOpenBillSettings() throws Exception {
        Screens.shopSetup().findViewById(R.id.oc_tab_open_bills).performClick();
        OpenBillsSettingActivity_ screen = Screens.follow(OpenBillsSettingActivity_.class);
        // Lets the saved settings load before the switch is read, so the flip starts from the
        // stored state.
        ManagerSession.settle(20);
        OcTitleSwitchRowView openBills = screen.findViewById(R.id.oc_switch_open_bills);
        // Flipping rather than setting a fixed value makes the test change the setting whichever
        // state the backend holds.
        openBills.setChecked(!openBills.isChecked());
        boolean enabled = openBills.isChecked();
        // The duration switch is turned on only when open bills is on; when open bills is off, the
        // reopened screen is expected to hide the duration row.
        if (enabled) ((OcTitleSwitchRowView) screen.findViewById(R.id.oc_switch_open_bill_duration)).setChecked(true);
        // A change enables the action button; after the save it is expected to be disabled again.
        assertTrue(screen.findViewById(R.id.oc_btn_action).isEnabled());
        screen.findViewById(R.id.oc_btn_action).performClick();
        ManagerSession.settle(30);
        assertFalse("saved", screen.findViewById(R.id.oc_btn_action).isEnabled());

        // A new screen instance reads the settings again, so the checks below see what was saved,
        // not the first screen's state.
        OpenBillsSettingActivity_ again = Robolectric.buildActivity(OpenBillsSettingActivity_.class).setup().get();
        ManagerSession.settle(30);
        Screens.show(again);
        assertTrue(((OcTitleSwitchRowView) again.findViewById(R.id.oc_switch_open_bills)).isChecked() == enabled);
        assertTrue(again.findViewById(R.id.oc_switch_open_bill_duration).getVisibility() == (enabled ? View.VISIBLE : View.GONE));
    }
}
