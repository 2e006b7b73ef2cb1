package com.ixtefen.android.ocha.presentation.view.setting.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxSettingActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J20: the owner's shop setup menu shows every tab and opens the tax settings. */
@RunWith(RobolectricTestRunner.class)
public class ShopSetupTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void ownerSeesAllTabsAndOpensTaxes() throws Exception {
        Screens.prepare(true);
        ManagerSession.login();
        // opened from the home's "more" tab, once the home has loaded the owner's permissions
        Robolectric.buildActivity(ManagerHomeActivity_.class).setup();
        ManagerSession.settle(30);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        ShopSetupActivity_ menu = Robolectric.buildActivity(ShopSetupActivity_.class).setup().get();
        Screens.show(menu);
        for (int id : new int[]{R.id.oc_tab_taxes, R.id.oc_tab_service_charge, R.id.oc_tab_open_bills, R.id.oc_tab_shop_profile}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        menu.findViewById(R.id.oc_tab_taxes).performClick();
        Screens.follow(TaxSettingActivity_.class);
    }
}
