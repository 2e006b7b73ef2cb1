/*
 * Opens the shop profile from shop setup and checks that the form shows the seeded shop name and
 * phone. It then edits the address by picking a region and a district, typing a postcode and
 * saving. A newly built address screen must show the district and the postcode. The backend's
 * stored profile must still hold the same name and phone beside the new postcode, so saving the
 * address must not wipe the other profile fields.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreHomeTest;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: the shop profile form fills in; the shop address is edited from it: region and district
 * picked, postcode typed, saved and shown again, and the shop's name and phone are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void savesAddressWithRegionAndDistrict() throws Exception {
        Screens.shopSetup().findViewById(R.id.oc_tab_shop_profile).performClick();
        ShopProfileSettingActivity_ profile = Screens.follow(ShopProfileSettingActivity_.class);
        ManagerSession.settle(30);
        // Name and phone are kept so they can be compared with the stored profile at the end.
        String name = ((OcTitleEditRowView) profile.findViewById(R.id.oc_row_shop_name)).getContent();
        String phone = ((OcTitleEditRowView) profile.findViewById(R.id.oc_row_shop_phone)).getContent();
        assertEquals("the form shows the shop", "Baan Cha Cafe 0812345678", name + " " + phone); // stubs/backend/seed.json
        profile.findViewById(R.id.oc_row_address).performClick();
        EditShopAddressActivity_ address = Screens.follow(EditShopAddressActivity_.class);
        ManagerSession.settle(20);
        address.findViewById(R.id.oc_row_region).performClick();
        RegionSelectActivity_ region = Screens.follow(RegionSelectActivity_.class);
        ChainStoreHomeTest.tapFirst(region, R.id.region_list);
        // returnTo brings the address screen back before its next row is tapped.
        ChainStoreHomeTest.returnTo(address, region);
        address.findViewById(R.id.oc_row_district).performClick();
        DistrictSelectActivity_ district = Screens.follow(DistrictSelectActivity_.class);
        ChainStoreHomeTest.tapFirst(district, R.id.oc_district_list);
        // Unlike the region screen, the district screen needs its own action button tapped before
        // returning.
        district.findViewById(R.id.oc_btn_action).performClick();
        ChainStoreHomeTest.returnTo(address, district);
        ((OcTitleEditRowView) address.findViewById(R.id.oc_row_postcode)).getContentView().setText("10120");
        address.findViewById(R.id.oc_btn_action).performClick();
        // The screen finishes only once the save completes, so the test waits on isFinishing.
        assertTrue("saved and closed", Screens.settleUntil(address::isFinishing));

        EditShopAddressActivity_ again = Robolectric.buildActivity(EditShopAddressActivity_.class).setup().get();
        ManagerSession.settle(30);
        String shown = Screens.show(again);
        assertTrue(shown, shown.contains("คลองเตย") && shown.contains("10120")); // the district as the app's language (Thai) names it
        // Read from the server's settings rather than the screen; with the seed the compared text
        // is "Baan Cha Cafe 0812345678 10120".
        ShopProfile kept = ManagerSession.serverSettings().shopProfile;
        assertEquals(name + " " + phone + " 10120", kept.name + " " + kept.phone + " " + kept.address.postalCode);
    }
}
