/*
 * Runs the chain owner's flows through the app's own screens against the shared backend. Each test
 * logs in by OTP with loginAsChainOwner, which waits for the branch list, and then works the
 * screens by clicks. Screens.follow picks up each activity the previous one started, and returnTo
 * passes a picker's result back to its caller by hand. Billing is set per test through setBilling.
 * The branch OTP and the new shop id are read from the backend's log file. The card counts given
 * to waitForShops include the add card at the end of the list.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.login.MobileLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OTPVerificationActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.ManagerSettingsActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionSelectActivity_;
import com.ochapos.manager.th.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J27: a chain owner's OTP login opens the branch list; branches are added (with a manager's OTP or
 * without a manager) and edited, their address too; a revoked branch is reactivated; a shop is
 * entered and left again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainStoreHomeTest {
    static final String CHAIN_MOBILE = "0823456789"; // stubs/backend/seed.json chain_owner

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void unpaidChainListsItsShopButCannotAddBranches() throws Exception {
        // Billing with status 0 and no branch seats: the unpaid case this test is named for.
        SharedBackend.get().setBilling("premium", JsonParser.parseString(
                "{\"info\":{\"status\":0,\"branch_count\":0,\"active_branch_count\":0},\"usages\":[]}").getAsJsonObject());
        OchaChainStoreHomeActivity_ home = loginAsChainOwner();
        String shown = Screens.show(home);
        assertTrue(shown, shown.contains("Somchai Jaidee"));
        ViewGroup list = home.findViewById(R.id.oc_branch_grid_view);
        // Child 0 is the chain's own shop.
        assertTrue("the chain's own shop can be entered", list.getChildAt(0).findViewById(R.id.oc_enter_button).isEnabled());
        // The add card is shown but has no click listener.
        assertFalse("no premium: the add card does nothing", addCard(home).hasOnClickListeners());
    }

    @Test
    public void addsBranchWithManagerOtp() throws Exception {
        // Three seats with one taken, so a new branch fits.
        OchaChainStoreCreateActivity_ form = branchForm(3, "Baan Cha Silom");
        ((OcTitleEditRowView) form.findViewById(R.id.oc_branch_manager_name_edit_row)).getContentView().setText("Malee");
        ((OcTitleEditRowView) form.findViewById(R.id.oc_branch_mobile_no_edit_row)).getContentView().setText("0898765432");
        form.findViewById(R.id.oc_btn_action).performClick();
        OchaChainStoreOTPVerificationActivity_ otp = Screens.follow(OchaChainStoreOTPVerificationActivity_.class);
        ((TextView) otp.findViewById(R.id.oc_otp_input)).setText(branchOtp("0898765432"));
        otp.findViewById(R.id.oc_ok_button).performClick();
        OchaChainStoreHomeActivity_ again = Screens.follow(OchaChainStoreHomeActivity_.class);
        // Three cards: the chain's own shop, the new branch and the add card.
        waitForShops(again, 3);
        String shown = Screens.show(again);
        assertTrue(shown, shown.contains("Somchai Jaidee") && shown.contains("Baan Cha Silom")); // the chain's own shop (its owner heads the list) and the new branch
    }

    @Test
    public void editsTheShopName() throws Exception {
        OchaChainStoreHomeActivity_ home = loginAsChainOwner();
        rowOf(home, "Baan Cha Cafe").findViewById(R.id.oc_edit_button).performClick();
        OchaChainStoreEditActivity_ edit = Screens.follow(OchaChainStoreEditActivity_.class);
        ((OcTitleEditRowView) edit.findViewById(R.id.oc_branch_name_row)).getContentView().setText("Baan Cha Asok");
        // Stopped so that the save below fails on the network.
        SharedBackend.get().shutdown(); // the first save meets the network down
        edit.findViewById(R.id.oc_btn_action).performClick();
        // The spinner going away is taken as the end of the failed request; the edit screen stays
        // open.
        assertTrue("the request failed", Screens.settleUntil(() -> edit.findViewById(R.id.oc_loading_spinner).getVisibility() == View.GONE));
        SharedBackend.restart();
        ManagerSession.settle(30); // and past the action button's 500 ms debounce
        // Save is enabled again after the failure, so the user can retry.
        assertTrue("Save is offered again", edit.findViewById(R.id.oc_btn_action).isEnabled());
        edit.findViewById(R.id.oc_btn_action).performClick();
        // The edit screen finishes only after a save that succeeded.
        assertTrue("saved and closed", Screens.settleUntil(edit::isFinishing));
        // A new home screen is built so the list is loaded again after the save.
        OchaChainStoreHomeActivity_ again = Robolectric.buildActivity(OchaChainStoreHomeActivity_.class).setup().get();
        // Two cards: the one shop and the add card.
        waitForShops(again, 2);
        String shown = Screens.show(again);
        assertTrue(shown, shown.contains("Baan Cha Asok"));
    }

    @Test
    public void editsTheBranchAddressWithRegionAndDistrict() throws Exception {
        OchaChainStoreHomeActivity_ home = loginAsChainOwner();
        ((ViewGroup) home.findViewById(R.id.oc_branch_grid_view)).getChildAt(0).findViewById(R.id.oc_edit_button).performClick();
        OchaChainStoreEditActivity_ edit = Screens.follow(OchaChainStoreEditActivity_.class);
        edit.findViewById(R.id.oc_branch_address_row).performClick();
        EditChainShopAddressActivity_ address = Screens.follow(EditChainShopAddressActivity_.class);
        address.findViewById(R.id.oc_row_region).performClick();
        RegionSelectActivity_ region = Screens.follow(RegionSelectActivity_.class);
        tapFirst(region, R.id.region_list); // a region row returns at once
        // returnTo first asserts that the picker finished, then passes its result to the address
        // screen.
        returnTo(address, region);
        address.findViewById(R.id.oc_row_district).performClick();
        DistrictSelectActivity_ district = Screens.follow(DistrictSelectActivity_.class);
        tapFirst(district, R.id.oc_district_list);
        district.findViewById(R.id.oc_btn_action).performClick(); // a district is marked, then confirmed
        returnTo(address, district);
        ((OcTitleEditRowView) address.findViewById(R.id.oc_row_postcode)).getContentView().setText("10120");
        address.findViewById(R.id.oc_btn_action).performClick();
        // The address screen's result goes back to the edit screen, which then saves the whole
        // branch.
        returnTo(edit, address);
        edit.findViewById(R.id.oc_btn_action).performClick();
        assertTrue("saved and closed", Screens.settleUntil(edit::isFinishing));
        OchaChainStoreHomeActivity_ again = Robolectric.buildActivity(OchaChainStoreHomeActivity_.class).setup().get();
        waitForShops(again, 2);
        String shown = Screens.show(again);
        assertTrue(shown, shown.contains("คลองเตย") && shown.contains("10120")); // the district as the app's language (Thai) names it
    }

    @Test
    public void addsBranchWithoutManagerThatIsEditedAndReactivated() throws Exception {
        // Five seats with one taken.
        OchaChainStoreCreateActivity_ form = branchForm(5, "Baan Cha Ari");
        form.findViewById(R.id.oc_btn_action).performClick();
        // With no manager given, no OTP screen follows; the form finishes by itself once the
        // branch is created.
        assertTrue("created without an OTP", Screens.settleUntil(form::isFinishing));
        OchaChainStoreHomeActivity_ again = Robolectric.buildActivity(OchaChainStoreHomeActivity_.class).setup().get();
        waitForShops(again, 3);
        View card = rowOf(again, "Baan Cha Ari");
        assertEquals("the new branch takes a free seat", View.VISIBLE, card.findViewById(R.id.oc_edit_enter_button_layout).getVisibility());
        // The edit button is inside the layout checked above, so it can only be reached on a card
        // that holds a seat.
        card.findViewById(R.id.oc_edit_button).performClick();
        OchaChainStoreEditActivity_ edit = Screens.follow(OchaChainStoreEditActivity_.class);
        ((OcTitleEditRowView) edit.findViewById(R.id.oc_branch_name_row)).getContentView().setText("Baan Cha Ari 2");
        TextView manager = ((OcTitleEditRowView) edit.findViewById(R.id.oc_branch_manager_name_edit_row)).getContentView();
        manager.setText("Malee");
        edit.findViewById(R.id.oc_btn_action).performClick(); // refused: a manager's name needs a mobile number
        assertFalse(edit.isFinishing());
        // Clearing the manager name makes the form valid again, so only the name change is saved.
        manager.setText("");
        ManagerSession.settle(30); // and past the action button's 500 ms debounce
        assertTrue("the name is still to save", edit.findViewById(R.id.oc_btn_action).isEnabled());
        edit.findViewById(R.id.oc_btn_action).performClick();
        assertTrue("saved and closed", Screens.settleUntil(edit::isFinishing));

        // the chain's subscription lapsed and came back: the branch's seat is revoked
        SharedBackend.get().setBilling("premium", JsonParser.parseString("{\"info\":{\"status\":1,\"branch_count\":5,"
                + "\"active_branch_count\":1},\"usages\":[{\"shop_id\":" + createdShopId("Baan Cha Ari") + ",\"status\":2}]}").getAsJsonObject());
        OchaChainStoreHomeActivity_ lapsed = Robolectric.buildActivity(OchaChainStoreHomeActivity_.class).setup().get();
        waitForShops(lapsed, 3);
        // The row is found by its edited name, which also shows that the rename was saved.
        rowOf(lapsed, "Baan Cha Ari 2").findViewById(R.id.oc_reactivate_button).performClick();
        // Confirms the dialog with its yes button from the commonui resources.
        ShadowDialog.getLatestDialog().findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_text_yes).performClick();
        // Reactivated once the card shows its edit and enter buttons again.
        assertTrue("reactivated", Screens.settleUntil(
                () -> rowOf(lapsed, "Baan Cha Ari 2").findViewById(R.id.oc_edit_enter_button_layout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void entersAShopAndExitsToTheBranchList() throws Exception {
        OchaChainStoreHomeActivity_ home = loginAsChainOwner();
        ((ViewGroup) home.findViewById(R.id.oc_branch_grid_view)).getChildAt(0).findViewById(R.id.oc_enter_button).performClick();
        ManagerHomeActivity_ shop = Screens.follow(ManagerHomeActivity_.class);
        // Settings is reached from the shop home through the settings icon on its More screen.
        ManagerSettingsActivity_ settings = Screens.fromMore(shop, R.id.om_setting_icon, ManagerSettingsActivity_.class);
        settings.findViewById(R.id.oc_btn_sign_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_text_yes).performClick();
        // Signing out of a shop entered from the chain leads back to the branch list.
        OchaChainStoreHomeActivity_ back = Screens.follow(OchaChainStoreHomeActivity_.class);
        waitForShops(back, 2);
        String shown = Screens.show(back);
        assertTrue(shown, shown.contains("Enter")); // the branch list again, not "Session error."
    }

    /** Waits for the picker's list and taps its first row. */
    public static void tapFirst(Activity picker, int listId) {
        RecyclerView list = picker.findViewById(listId);
        // The picker's rows load asynchronously, so this waits until at least one is there.
        Screens.settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // A measure spec of 0 means UNSPECIFIED with size 0; the fixed layout that follows lets
        // row 0 get a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    public static void returnTo(Activity caller, Activity done) {
        assertTrue("picked", done.isFinishing());
        // receiveResult matches the picker's start intent to the request the caller made and
        // delivers the picker's result code and data to it.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Splash, login form, the chain owner's mobile and OTP: the app opens the branch list. */
    static OchaChainStoreHomeActivity_ loginAsChainOwner() throws Exception {
        MobileLoginActivity_ form = Screens.openLoginForm();
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText(CHAIN_MOBILE);
        form.findViewById(R.id.oc_next_button).performClick();
        OTPVerificationActivity_ otp = Screens.follow(OTPVerificationActivity_.class);
        ((TextView) otp.findViewById(R.id.oc_otp_input)).setText(Screens.otp(CHAIN_MOBILE));
        otp.findViewById(R.id.oc_signin_button).performClick();
        OchaChainStoreHomeActivity_ home = Screens.follow(OchaChainStoreHomeActivity_.class);
        // Two cards: the chain's own shop and the add card.
        waitForShops(home, 2);
        return home;
    }

    /** Until the list holds the given number of cards (the shops and the add card). */
    static void waitForShops(OchaChainStoreHomeActivity_ home, int cards) {
        RecyclerView list = home.findViewById(R.id.oc_branch_grid_view);
        // At least the given count, so extra cards do not stall the wait; settle then lets the
        // rows bind.
        Screens.settleUntil(() -> list.getAdapter().getItemCount() >= cards);
        Screens.settle();
    }

    /** With an active premium subscription of the given seats (one taken), the add card's form with the branch name typed. */
    private static OchaChainStoreCreateActivity_ branchForm(int seats, String name) throws Exception {
        SharedBackend.get().setBilling("premium", JsonParser.parseString(
                "{\"info\":{\"status\":1,\"branch_count\":" + seats + ",\"active_branch_count\":1},\"usages\":[]}").getAsJsonObject());
        addCard(loginAsChainOwner()).performClick();
        OchaChainStoreCreateActivity_ form = Screens.follow(OchaChainStoreCreateActivity_.class);
        ((OcTitleEditRowView) form.findViewById(R.id.oc_branch_name_edit_row)).getContentView().setText(name);
        return form;
    }

    /**
     * The add card is the last child of the list, after the shop cards.
     */
    static View addCard(OchaChainStoreHomeActivity_ home) {
        ViewGroup list = home.findViewById(R.id.oc_branch_grid_view);
        return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.oc_add_image);
    }

    static View rowOf(OchaChainStoreHomeActivity_ home, String shopName) {
        ViewGroup list = home.findViewById(R.id.oc_branch_grid_view);
        // Measured and laid out at a height that holds the lists these tests build, so the cards
        // exist as children before the names are scanned.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.oc_shop_name);
            // contentEquals compares with any CharSequence, so a styled name text is still
            // compared by its characters.
            if (shopName.contentEquals(name.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no branch " + shopName);
    }

    /** The id the stand-in gave the branch created under this name (its log of the reply). */
    static long createdShopId(String shopName) throws Exception {
        // Matches one log line: the create request whose JSON has this shop_name, followed by a
        // reply with error_code 0, capturing its shop_id. [^\n]* keeps the match within that line.
        Matcher m = Pattern.compile("/api/chain/branch/create/ \\{[^\\n]*\"shop_name\":\"" + shopName + "\"[^\\n]* -> \\{\"error_code\":0,\"shop_id\":(\\d+)").matcher(
                new String(Files.readAllBytes(SharedBackend.get().logFile().toPath()), StandardCharsets.UTF_8));
        // The first matching create is used.
        assertTrue("created " + shopName, m.find());
        return Long.parseLong(m.group(1));
    }

    /** The branch OTP the stand-in "sent" (its log stands in for the SMS). */
    static String branchOtp(String mobile) throws Exception {
        // substring(1) drops the first digit and \d* allows any digits before the rest, so
        // 0898765432 matches both mobile=898765432 and that number with a longer prefix.
        Matcher m = Pattern.compile("OTP branch mobile=\\d*" + mobile.substring(1) + " code=(\\d{6})").matcher(
                new String(Files.readAllBytes(SharedBackend.get().logFile().toPath()), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }
}
