/*
 * The owner's path opens the shop setup menu through Screens.shopSetup, checks that four tabs are
 * visible, and follows the taxes tab to its screen. The staff path opens the mobile login form
 * first, then uses an owner session to add a staff member. It signs in on that form with the
 * owner's mobile plus the staff member's user name and password, and waits on the home screen for
 * role 2's permissions. It then checks that the setup menu hides only the shop profile tab.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionChecker;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.login.MobileLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxSettingActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** J20: the owner's shop setup menu shows every tab and opens the tax settings; a staff login sees only its role's tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShopSetupTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void ownerSeesAllTabsAndOpensTaxes() throws Exception {
        ShopSetupActivity_ menu = Screens.shopSetup();
        // The owner sees all four tabs, shop profile included, while the staff test expects that
        // last tab hidden.
        for (int id : new int[]{R.id.oc_tab_taxes, R.id.oc_tab_service_charge, R.id.oc_tab_open_bills, R.id.oc_tab_shop_profile}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        menu.findViewById(R.id.oc_tab_taxes).performClick();
        Screens.follow(TaxSettingActivity_.class);
    }

    @Test
    public void staffOfRole2DoesNotSeeTheShopProfile() throws Exception {
        // The form is opened before the owner session logs in and adds the staff member, and is
        // used afterwards for the staff sign in.
        MobileLoginActivity_ form = Screens.openLoginForm();
        // the owner gives a staff member of role 2 a password, as the staff screen saves it
        ManagerSession.login();
        ManagerSession.addStaff("mai", "Mai Sook", "secret1");

        // The manager sign in button is pressed before the fields are filled; the shop is named by
        // the owner's mobile and the staff member by user name.
        form.findViewById(R.id.oc_manager_sign_in_btn).performClick();
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText(Screens.OWNER_MOBILE);
        ((OcTitleEditRowView) form.findViewById(R.id.oc_username_input)).setContent("mai");
        ((OcTitleEditRowView) form.findViewById(R.id.oc_password_input)).setContent("secret1");
        form.findViewById(R.id.oc_next_button).performClick();
        ManagerHomeActivity_ home = Screens.follow(ManagerHomeActivity_.class);
        // The wait needs both the setup button and the two permission answers, since clicking
        // earlier could open the menu before role 2's rights are known.
        home.findViewById(R.id.action_more).performClick();
        // the home loads role 2's permissions from the server (tax settings, no shop profile)
        Screens.settleUntil(() -> home.findViewById(R.id.om_setup_button) != null
                && PermissionChecker.isAllowed(UserAction.TAX_SETTING) && !PermissionChecker.isAllowed(UserAction.SHOP_PROFILE_SETTING));
        home.findViewById(R.id.om_setup_button).performClick();
        ShopSetupActivity_ menu = Screens.follow(ShopSetupActivity_.class);
        for (int id : new int[]{R.id.oc_tab_taxes, R.id.oc_tab_service_charge, R.id.oc_tab_open_bills}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        // Only the shop profile tab is GONE for role 2; the other three stay visible.
        assertEquals(View.GONE, menu.findViewById(R.id.oc_tab_shop_profile).getVisibility());
    }
}
