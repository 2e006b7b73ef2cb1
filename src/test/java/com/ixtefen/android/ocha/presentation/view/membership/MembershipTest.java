/*
 * Runs the membership screens under Robolectric against a shared backend and checks both what the
 * screens show and what the backend log records. Every test reaches the screens through
 * `settings()`, which logs in by OTP and stores the home activity in the static `home` field;
 * `hub()` reads that field, so it only works after a login. Screens are chained by clicking and
 * then following the next started intent. Results are handed back by hand with `receiveResult`
 * (`addMember`, `returnTo`), because separately built activities do not pass results to each
 * other. `ManagerSession.settle` calls between steps let queued work finish before the next check.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint.EditPointActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.LocationNodeSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.MemberAddressActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.MemberDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.PointHistoryDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MembershipPickerActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.PointRewardItemActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MemberSettingActivity_;
import com.ochapos.manager.th.R;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J17: membership switched on and a point rule set in the member settings; members added on the
 * member list are kept, found by search, viewed and edited; members on the server are synced to
 * the list; points set with a remark show in the point history; an address picked level by level;
 * pay, redeem and expiry rules from the option picker; items included in the point system, saved
 * and shown. Each reaches membership from the manager home's More tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    /**
     * Runs once per class before any test, so whatever `SharedBackend.get()` sets up is in place
     * before the first login.
     */
    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    /**
     * Fills in and saves a member detail screen opened by the given intent. It serves both the add
     * path (intent from the list's add button) and the edit path (intent from the popup's edit
     * item). The screen is returned so the caller can check `isFinishing()`, which is how a
     * successful save shows here.
     */
    private static MemberDetailActivity_ type(Intent next, String name, String mobile) {
        MemberDetailActivity_ detail = Robolectric.buildActivity(MemberDetailActivity_.class, next).setup().get();
        ManagerSession.settle(5);
        ((OcTitleEditRowView) detail.findViewById(R.id.oc_name_edit_row)).getContentView().setText(name);
        ((OcTitleEditRowView) detail.findViewById(R.id.oc_mobile_number_edit_row)).getContentView().setText(mobile);
        Screens.show(detail);
        detail.findViewById(R.id.oc_btn_action).performClick();
        // The save goes to the backend, so this settle is longer than the one before typing.
        ManagerSession.settle(20);
        return detail;
    }

    /**
     * Adds one member through the list's add button. The list only learns of the new member
     * because the detail's result code and intent are passed to it by hand on the last line.
     */
    private static void addMember(MemberListActivity_ list, String name, String mobile) {
        list.findViewById(R.id.oc_image_action).performClick();
        Intent next = Screens.nextScreen();
        // Fails early if the add button opened some other screen, before any fields are typed.
        assertEquals(MemberDetailActivity_.class.getName(), next.getComponent().getClassName());
        MemberDetailActivity_ detail = type(next, name, mobile);
        assertTrue("member saved", detail.isFinishing());
        shadowOf(list).receiveResult(next, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void membersAreAddedSearchedAndEdited() throws Exception {
        // Switching membership and points on is needed before a signup reward rule can be set.
        MemberSettingActivity_ settings = settings();
        ((OcTitleEditRowView) settings.findViewById(R.id.oc_signup_reward_rule_edit_row)).getContentView().setText("500");
        ManagerSession.settle(10);
        // `(?s)` lets `.` cross line breaks in the log. `[^}]*` keeps the search inside the
        // `signup_reward` object, so `"points":500` must sit inside that object and not in a later
        // one.
        assertTrue("signup reward rule sent", sent().matches("(?s).*\"signup_reward\":\\{[^}]*\"points\":500.*"));

        MembershipActivity_ membership = hub();
        assertEquals(View.VISIBLE, membership.findViewById(R.id.oc_tab_member_list).getVisibility());
        membership.findViewById(R.id.oc_tab_member_list).performClick();
        MemberListActivity_ list = Screens.follow(MemberListActivity_.class);
        ManagerSession.settle(20);
        Screens.show(list);
        addMember(list, "Somchai Dee", "0891112222");
        addMember(list, "Malee Suk", "0893334444");
        RecyclerView rows = list.findViewById(R.id.member_list_view);
        // At least two, not exactly two, since the list may already hold members from the server
        // or from earlier tests in the class.
        assertTrue(rows.getAdapter().getItemCount() >= 2);

        ((TextView) list.findViewById(R.id.oc_search_input)).setText("Malee");
        ManagerSession.settle(10);
        // Only one of the two added names contains the search text, so the filter must leave a
        // single row.
        assertEquals("search finds one", 1, rows.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // `findViewHolderForAdapterPosition` would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        MemberDetailActivity_ view = Screens.follow(MemberDetailActivity_.class);
        ManagerSession.settle(10);
        assertEquals("Malee Suk", ((OcTitleEditRowView) view.findViewById(R.id.oc_name_edit_row)).getContent());

        view.findViewById(R.id.oc_image_action).performClick();
        // The edit item lives in a popup window, not in the activity's view tree, so it is reached
        // through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.oc_menu_edit_member).performClick();
        Intent editIntent = Screens.nextScreen();
        MemberDetailActivity_ edit = type(editIntent, "Malee Suksan", "0893334444");
        assertTrue("member edited", edit.isFinishing());
        // Captures the `client_id` logged with the member's original name. `[^\n]*?` keeps the
        // name and the id on the same log line.
        java.util.regex.Matcher added = java.util.regex.Pattern.compile("\"name\":\"Malee Suk\",[^\\n]*?\"client_id\":\"([^\"]+)\"").matcher(sent());
        assertTrue(added.find());
        // The edited name must be logged with the same `client_id`, which shows the edit updated
        // the existing member rather than creating a second one.
        assertTrue("edited under its own client id", sent().matches("(?s).*\"name\":\"Malee Suksan\"[^\\n]*?\"client_id\":\"" + added.group(1) + "\".*"));
    }

    /**
     * Set by each `settings()` call, which replaces the value from any earlier test, and read by
     * `hub()`.
     */
    private static ManagerHomeActivity_ home;

    /** The membership hub from the manager home's More tab. */
    private static MembershipActivity_ hub() {
        // Each call opens a fresh hub activity from the More tab of the current `home`.
        MembershipActivity_ membership = Screens.fromMore(home, R.id.om_membership_button, MembershipActivity_.class);
        ManagerSession.settle(20);
        return membership;
    }

    /** After an OTP login: the membership hub, then its member-settings tab with membership (and points) on. */
    private static MemberSettingActivity_ settings() throws Exception {
        home = Screens.loginByOtp();
        ManagerSession.settle(20); // the home loads the owner's permissions
        MembershipActivity_ membership = hub();
        membership.findViewById(R.id.oc_tab_member_settings).performClick();
        MemberSettingActivity_ settings = Screens.follow(MemberSettingActivity_.class);
        ManagerSession.settle(10);
        // For each of the two switch rows, the first `CompoundButton` child is clicked only while
        // the row is unchecked. A switch that is already on gets zero clicks and is not turned
        // off; a row with no such child is left as it is.
        for (int row : new int[] {R.id.oc_enable_membership_switch_row, R.id.oc_enable_point_system_switch_row}) {
            OcTitleSwitchRowView view = settings.findViewById(row);
            for (int i = 0; i < view.getChildCount() && !view.isChecked(); i++) {
                if (view.getChildAt(i) instanceof CompoundButton) view.getChildAt(i).performClick();
            }
            // Settles after each switch so the first toggle is sent before the second row is
            // touched.
            ManagerSession.settle(10);
        }
        return settings;
    }

    /**
     * Calls `settings()` for its login and switches, then opens a second hub instance to reach the
     * member list tab.
     */
    private static MemberListActivity_ memberList() throws Exception {
        settings();
        MembershipActivity_ membership = hub();
        membership.findViewById(R.id.oc_tab_member_list).performClick();
        MemberListActivity_ list = Screens.follow(MemberListActivity_.class);
        ManagerSession.settle(20);
        return list;
    }

    /** A member added on the member list and opened in its detail screen. */
    private static MemberDetailActivity_ newMember(String name, String mobile) throws Exception {
        MemberListActivity_ list = memberList();
        addMember(list, name, mobile);
        ((TextView) list.findViewById(R.id.oc_search_input)).setText(name);
        ManagerSession.settle(10);
        RecyclerView rows = list.findViewById(R.id.member_list_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        MemberDetailActivity_ view = Screens.follow(MemberDetailActivity_.class);
        ManagerSession.settle(10);
        return view;
    }

    /**
     * Opens the detail's popup menu and picks edit. The result is a new detail activity in edit
     * mode; the screen passed in stays as it was.
     */
    private static MemberDetailActivity_ edit(MemberDetailActivity_ view) {
        view.findViewById(R.id.oc_image_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.oc_menu_edit_member).performClick();
        MemberDetailActivity_ edit = Screens.follow(MemberDetailActivity_.class);
        ManagerSession.settle(10);
        return edit;
    }

    /** Past the settings rows' one-second click guard. */
    private static void waitASecond() {
        // Loops for 1100 ms, a margin of 100 ms over the guard, calling `Screens.settle()`
        // throughout so queued work keeps running while the clock passes.
        for (long end = System.currentTimeMillis() + 1100; System.currentTimeMillis() < end; ) Screens.settle();
    }

    /**
     * Uses the finished screen's own starting intent as the request intent, so the caller receives
     * it as the answer to the screen it launched.
     */
    private static void returnTo(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        ManagerSession.settle(10);
    }

    @Test
    public void membersKeptOnTheServerAreSyncedToTheList() throws Exception {
        MemberListActivity_ list = memberList(); // a new device: the local list starts empty
        RecyclerView rows = list.findViewById(R.id.member_list_view);
        // Re-measures and re-lays out on every pass, because rows arrive from the server
        // asynchronously and only laid-out rows have views whose texts can be read.
        Screens.settleUntil(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 4000);
            return ManagerSession.texts(rows).contains("Preecha Saengdee");
        });
        String shown = ManagerSession.texts(rows);
        // The shown texts are the failure message, so a miss lists what the list held instead.
        assertTrue(shown, shown.contains("Preecha Saengdee")); // stubs/backend/seed.json
    }

    @Test
    public void pointsAreSetWithARemarkAndShownInThePointHistory() throws Exception {
        MemberDetailActivity_ view = newMember("Niran Point", "0895556666");
        String joined = ((OcTitleContentRowView) view.findViewById(R.id.oc_joined_since_content_row)).getContent();
        // The join date must end in the current calendar year plus 543, the way the app writes the
        // year, so a member added now matches.
        assertTrue("joined today: " + joined, joined.endsWith(String.valueOf(java.time.Year.now().getValue() + 543)));
        MemberDetailActivity_ edit = edit(view);
        edit.findViewById(R.id.oc_point_balance_content_row).performClick();
        EditPointActivity_ points = Screens.follow(EditPointActivity_.class);
        ((OcTitleEditRowView) points.findViewById(R.id.oc_new_point_edit_row)).getContentView().setText("1250");
        ((OcTitleEditRowView) points.findViewById(R.id.oc_remarks_edit_row)).getContentView().setText("Welcome gift");
        points.findViewById(R.id.oc_btn_action).performClick();
        // Saving points is asynchronous, so the test waits until the screen finishes instead of
        // settling a fixed number of times.
        assertTrue("points saved", Screens.settleUntil(points::isFinishing));
        // The points update must be one log line carrying both the new total of 1250 and the
        // remark as `note`.
        assertTrue(sent().matches("(?s).*point/update/ \\{\"member\":\\{[^\\n]*\"total_point\":1250[^\\n]*\"note\":\"Welcome gift\".*"));
        returnTo(edit, points);
        // After the result is passed back, the edit screen shows the new balance with a grouping
        // separator: 1250 becomes "1,250".
        assertEquals("1,250", ((OcTitleContentRowView) edit.findViewById(R.id.oc_point_balance_content_row)).getContent());

        // A fresh detail built from the first screen's intent loads the member again, so the
        // history reflects what was saved, not the edit screen's state.
        MemberDetailActivity_ again = Robolectric.buildActivity(MemberDetailActivity_.class, view.getIntent()).setup().get();
        ManagerSession.settle(10);
        again.findViewById(R.id.oc_point_history_tab).performClick();
        RecyclerView history = again.findViewById(R.id.oc_point_history_rv);
        Screens.settleUntil(() -> history.getAdapter().getItemCount() > 0);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        PointHistoryDetailActivity_ entry = Screens.follow(PointHistoryDetailActivity_.class);
        assertEquals("Welcome gift", ((OcTitleContentRowView) entry.findViewById(R.id.oc_remarks_row)).getContent());
        // The history entry shows the change as an increment with a sign and grouping, "+1,250",
        // matching the total set from zero.
        assertTrue(((OcTitleContentRowView) entry.findViewById(R.id.oc_point_increment_row)).getContent().contains("+1,250"));
    }

    @Test
    public void anAddressIsPickedLevelByLevel() throws Exception {
        MemberDetailActivity_ view = newMember("Kanya Home", "0897778888");
        MemberDetailActivity_ edit = edit(view);
        edit.findViewById(R.id.oc_address_content_row).performClick();
        MemberAddressActivity_ address = Screens.follow(MemberAddressActivity_.class);
        ManagerSession.settle(10);
        ViewGroup levels = address.findViewById(R.id.oc_location_meta_node_container);
        // The form must offer at least two levels for the level-by-level check to mean anything.
        assertTrue("levels: " + levels.getChildCount(), levels.getChildCount() >= 2);
        // Before anything is picked, the second level is disabled.
        assertFalse("a lower level waits for the one above", levels.getChildAt(1).isEnabled());
        // The levels are picked top to bottom. Each pick's result is passed back before the next
        // level is clicked, so the lower level becomes enabled.
        for (int level = 0; level < levels.getChildCount(); level++) {
            levels.getChildAt(level).performClick();
            LocationNodeSelectActivity_ pick = Screens.follow(LocationNodeSelectActivity_.class);
            ManagerSession.settle(10);
            RecyclerView nodes = pick.findViewById(R.id.oc_node_list);
            nodes.measure(0, 0);
            nodes.layout(0, 0, 1000, 2000);
            // Position 1, because position 0 holds the letter header.
            nodes.findViewHolderForAdapterPosition(1).itemView.performClick(); // after the letter header
            pick.findViewById(R.id.oc_btn_action).performClick();
            assertTrue("picked", pick.isFinishing());
            returnTo(address, pick);
        }
        ((OcTitleEditRowView) address.findViewById(R.id.oc_row_postcode)).getContentView().setText("10110");
        ((TextView) address.findViewById(R.id.oc_street_address_input)).setText("99 Rama IV Rd");
        address.findViewById(R.id.oc_btn_action).performClick();
        // The address screen's result must reach the edit screen before the member is saved, or
        // the save would carry no address.
        returnTo(edit, address);
        edit.findViewById(R.id.oc_btn_action).performClick();
        assertTrue("member saved", Screens.settleUntil(edit::isFinishing));
        // The member's record must carry the typed street and the `location_id` of the picks, all
        // on one log line.
        assertTrue(sent().matches("(?s).*\"name\":\"Kanya Home\"[^\\n]*\"street_address\":\"99 Rama IV Rd\"[^\\n]*\"location_id\":\"1001\".*"));
        MemberDetailActivity_ again = Robolectric.buildActivity(MemberDetailActivity_.class, view.getIntent()).setup().get();
        // Reopening from the first screen's intent checks that the address was kept. The district
        // name may show in English or Thai, depending on the app's language.
        Screens.settleUntil(() -> ((OcTitleContentRowView) again.findViewById(R.id.oc_address_content_row)).getContent().contains("99 Rama IV Rd"));
        String shown = ((OcTitleContentRowView) again.findViewById(R.id.oc_address_content_row)).getContent();
        assertTrue("kept: " + shown, shown.contains("99 Rama IV Rd") && shown.matches(".*(Khlong Toei|คลองเตย).*"));
    }

    @Test
    public void anotherProvinceClearsTheDistrictPickedUnderTheFirst() throws Exception {
        // Picks a province and a district under it, then changes only the province, and saves.
        MemberDetailActivity_ edit = edit(newMember("Somsak Moved", "0896665555"));
        edit.findViewById(R.id.oc_address_content_row).performClick();
        MemberAddressActivity_ address = Screens.follow(MemberAddressActivity_.class);
        ManagerSession.settle(10);
        ViewGroup levels = address.findViewById(R.id.oc_location_meta_node_container);
        pickLocation(address, levels.getChildAt(0), "Bangkok|กรุงเทพมหานคร");
        pickLocation(address, levels.getChildAt(1), "Khlong Toei|คลองเตย");
        pickLocation(address, levels.getChildAt(0), "Chiang Mai|เชียงใหม่");
        address.findViewById(R.id.oc_btn_action).performClick();
        returnTo(edit, address);
        edit.findViewById(R.id.oc_btn_action).performClick();
        assertTrue("member saved", Screens.settleUntil(edit::isFinishing));
        // Only the final save is checked: the member's line must carry `location_id` "50".
        assertTrue(sent().matches("(?s).*\"name\":\"Somsak Moved\"[^\\n]*\"location_id\":\"50\".*"));
    }

    /**
     * Opens one level's picker and clicks every row whose text matches the `names` alternative,
     * for example "Bangkok|กรุงเทพมหานคร" matches either language. If no row matches, the action
     * is still pressed with nothing newly chosen. `names` goes straight into a regex, so it must
     * not hold other regex metacharacters.
     */
    private static void pickLocation(MemberAddressActivity_ address, View level, String names) {
        level.performClick();
        LocationNodeSelectActivity_ pick = Screens.follow(LocationNodeSelectActivity_.class);
        ManagerSession.settle(10);
        RecyclerView nodes = pick.findViewById(R.id.oc_node_list);
        nodes.measure(0, 0);
        nodes.layout(0, 0, 1000, 2000);
        for (int i = 0; i < nodes.getAdapter().getItemCount(); i++) {
            View row = nodes.findViewHolderForAdapterPosition(i).itemView;
            if (ManagerSession.texts(row).matches(".*(" + names + ").*")) row.performClick();
        }
        pick.findViewById(R.id.oc_btn_action).performClick();
        returnTo(address, pick);
    }

    @Test
    public void aMemberWithoutAnAddressOpensForEditingWithNothingToSave() throws Exception {
        MemberDetailActivity_ edit = edit(newMember("Wipa Plain", "0892223333"));
        // A member opened for editing with no changes and no address has its save button disabled.
        assertFalse("nothing to save yet", edit.findViewById(R.id.oc_btn_action).isEnabled());
    }

    @Test
    public void pointRulesArePickedFromPresetsOrACustomAmount() throws Exception {
        MemberSettingActivity_ settings = settings();
        settings.findViewById(R.id.oc_member_pay_reward_rule_row).performClick();
        MembershipPickerActivity_ pay = Screens.follow(MembershipPickerActivity_.class);
        RecyclerView options = pay.findViewById(R.id.oc_recyclerview_picker_list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        // Position 1 is the "100.00 spent to 1 point" preset.
        options.findViewHolderForAdapterPosition(1).itemView.performClick(); // 100.00 spent to 1 point
        pay.findViewById(R.id.oc_btn_action).performClick();
        returnTo(settings, pay);
        // Money may be logged as a number or a string, with or without decimals: `100`, `"100.00"`
        // and `100.0` all match.
        assertTrue(sent().matches("(?s).*\"pay_reward\":\\{[^}]*\"money\":\"?100(\\.0+)?\"?[^}]*\"points\":1.*"));

        // Each settings row ignores a click within a second of the last one, so each rule waits
        // before its row is clicked.
        waitASecond();
        settings.findViewById(R.id.oc_member_redeem_for_money_rule_row).performClick();
        MembershipPickerActivity_ redeem = Screens.follow(MembershipPickerActivity_.class);
        redeem.findViewById(R.id.oc_custom_text).performClick();
        // Choosing a custom amount leaves the value at zero at first, and the action stays
        // disabled until a non-zero value is typed.
        assertFalse("a custom amount of zero is refused", redeem.findViewById(R.id.oc_btn_action).isEnabled());
        ((TextView) redeem.findViewById(R.id.oc_custom_value)).setText("2");
        redeem.findViewById(R.id.oc_btn_action).performClick();
        returnTo(settings, redeem);
        assertTrue(sent().matches("(?s).*\"redeem_for_money\":\\{[^}]*\"money\":\"?2(\\.0+)?\"?[^}]*\"points\":1.*"));

        waitASecond();
        settings.findViewById(R.id.oc_point_expiry_row).performClick();
        MembershipPickerActivity_ expiry = Screens.follow(MembershipPickerActivity_.class);
        RecyclerView months = expiry.findViewById(R.id.oc_recyclerview_picker_list);
        months.measure(0, 0);
        months.layout(0, 0, 1000, 2000);
        // Position 2 is the 12-month preset. The log is then checked for the value "360" sent with
        // a `setting/update/` request, and the row for the label it shows.
        months.findViewHolderForAdapterPosition(2).itemView.performClick(); // 12 months
        expiry.findViewById(R.id.oc_btn_action).performClick();
        returnTo(settings, expiry);
        assertTrue(sent().matches("(?s).*setting/update/ [^\\n]*\"value\":\"360\".*"));
        assertEquals("12 months", ((OcTitleContentRowView) settings.findViewById(R.id.oc_point_expiry_row)).getContent());
    }

    @Test
    public void itemsIncludedInThePointSystemArePicked() throws Exception {
        MemberSettingActivity_ settings = settings();
        settings.findViewById(R.id.oc_item_included_row).performClick();
        PointRewardItemActivity_ items = Screens.follow(PointRewardItemActivity_.class);
        RecyclerView rows = items.findViewById(R.id.oc_item_list);
        // Items load asynchronously. The taller 4000-pixel layout gives every row a view holder
        // for the scan below.
        Screens.settleUntil(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // Rows are grouped by category, so the first text read is the category header, not an
        // item.
        assertTrue(ManagerSession.texts(rows), ManagerSession.texts(rows).startsWith("Drinks|")); // by category
        CheckBox tea = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Header rows have no `oc_check_item` and give null, which the check skips.
            CheckBox row = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.oc_check_item);
            if (row != null && row.getText().toString().equals("Thai Iced Tea")) tea = row;
        }
        // The starting state is recorded first, so the test holds whether the item began included
        // or not.
        boolean included = tea.isChecked();
        tea.performClick();
        items.findViewById(R.id.oc_btn_action).performClick();
        assertTrue(items.isFinishing());
        // The returned item-id list contains the tea's id exactly when the click turned it on.
        assertEquals(!included, shadowOf(items).getResultIntent().getStringArrayListExtra("EXTRA_POINT_REWARD_ITEM").contains("item-thai-tea"));
        returnTo(settings, items);
        assertTrue("item rule sent", sent().matches("(?s).*\"object_cid\":\"item-thai-tea\".*"));
        String shown = ((OcTitleContentRowView) settings.findViewById(R.id.oc_item_included_row)).getContent();
        // The row shows the "all" label exactly when the tea ends up included.
        assertEquals("shown as saved: " + shown, !included, settings.getString(R.string.oc_label_all).equals(shown));
    }

    /**
     * The whole backend log as one string, searched with regexes by the tests.
     */
    private static String sent() throws Exception {
        return Screens.backendLog();
    }
}
