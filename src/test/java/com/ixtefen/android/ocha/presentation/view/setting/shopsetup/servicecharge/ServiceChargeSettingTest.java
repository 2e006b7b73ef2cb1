package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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

/** J23: from the shop setup menu, a 10 % service charge switched on and saved comes back when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChargeSettingTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void savesServiceCharge() throws Exception {
        Screens.shopSetup().findViewById(R.id.oc_tab_service_charge).performClick();
        ServiceChargeSettingActivity_ screen = Screens.follow(ServiceChargeSettingActivity_.class);
        ManagerSession.settle(20);
        ((OcTitleSwitchRowView) screen.findViewById(R.id.oc_switch_active)).setChecked(true);
        ((EditText) screen.findViewById(R.id.oc_edit_service_charge_percentage)).setText("10");
        // The filled form must be accepted before saving, since a disabled button would make the
        // click do nothing.
        assertTrue(screen.findViewById(R.id.oc_btn_action).isEnabled());
        screen.findViewById(R.id.oc_btn_action).performClick();
        ManagerSession.settle(30);

        // Built fresh so its values come from what was saved, not from the first screen's fields.
        ServiceChargeSettingActivity_ again = Robolectric.buildActivity(ServiceChargeSettingActivity_.class).setup().get();
        ManagerSession.settle(30);
        Screens.show(again);
        assertTrue(((OcTitleSwitchRowView) again.findViewById(R.id.oc_switch_active)).isChecked());
        // Any percent sign and padding in the shown field are stripped, so both "10 %" and "10"
        // pass.
        assertEquals("10", ((EditText) again.findViewById(R.id.oc_edit_service_charge_percentage)).getText().toString().replace("%", "").trim());
    }
}
