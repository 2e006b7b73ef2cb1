package com.ixtefen.android.ocha.presentation.view.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.login.MobileLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * J18: staff added on the staff list are kept and listed, then edited and given a new password,
 * which (and not the old one) logs the staff in after the editor is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    /**
     * Writes the value into the inner text view of an OcTitleEditRowView row.
     */
    private static void text(android.app.Activity screen, int row, String value) {
        ((OcTitleEditRowView) screen.findViewById(row)).getContentView().setText(value);
    }

    /**
     * Opens the add form from the list, fills the name, the user name and the same password twice,
     * and taps save. It returns the form so callers can check whether it closed.
     */
    private static AddStaffActivity_ addStaff(StaffsActivity_ list, String fullName, String userName) {
        list.findViewById(R.id.oc_btn_add_new_staff).performClick();
        AddStaffActivity_ add = Screens.follow(AddStaffActivity_.class);
        text(add, R.id.oc_title_full_name, fullName);
        ((TextView) add.findViewById(R.id.oc_title_user_name)).setText(userName);
        text(add, R.id.oc_title_staff_password, "secret1");
        text(add, R.id.oc_title_staff_confirm_password, "secret1");
        add.findViewById(R.id.oc_btn_action).performClick();
        ManagerSession.settle(20);
        return add;
    }

    @Test
    public void staffAreAddedEditedAndGivenNewPassword() throws Exception {
        // The login form is opened before the owner logs in, so this same instance can be used for
        // the staff login at the end.
        MobileLoginActivity_ form = Screens.openLoginForm();
        ManagerSession.login();
        ActivityController<StaffsActivity_> controller = Robolectric.buildActivity(StaffsActivity_.class).setup();
        StaffsActivity_ list = controller.get();
        ManagerSession.settle(20);
        Screens.show(list);
        assertTrue("first staff saved", addStaff(list, "Nok Jaidee", "nok").isFinishing());
        assertTrue("second staff saved", addStaff(list, "Ploy Rakdee", "ploy").isFinishing());
        // Puts the list through onPause and onResume before it is read again after the adds.
        controller.pause().resume();
        ManagerSession.settle(60);
        Screens.show(list);
        RecyclerView rows = list.findViewById(R.id.staff_tab_list);
        // Measuring and laying out gives the RecyclerView its view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        int before = rows.getAdapter().getItemCount();
        // At least two rather than exactly two, because other staff such as the owner can also be
        // listed.
        assertTrue("listed: " + before, before >= 2);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick(); // sorted by name: Nok, Ploy, owner
        EditStaffActivity_ edit = Screens.follow(EditStaffActivity_.class);
        ManagerSession.settle(20);
        assertEquals("Ploy Rakdee", ((OcTitleEditRowView) edit.findViewById(R.id.oc_title_full_name)).getContent());
        text(edit, R.id.oc_title_full_name, "Ploy Rakdee-Sook");
        edit.findViewById(R.id.oc_title_change_pass).performClick();
        ChangePasswordActivity_ password = Screens.follow(ChangePasswordActivity_.class);
        text(password, R.id.oc_edit_staff_password, "newpass2");
        text(password, R.id.oc_edit_staff_confirm_password, "newpass2");
        password.findViewById(R.id.oc_btn_action).performClick();
        ManagerSession.settle(20);
        assertTrue("password changed", password.isFinishing());
        edit.findViewById(R.id.oc_btn_action).performClick();
        ManagerSession.settle(20);
        assertTrue("staff edited", edit.isFinishing());
        assertTrue(Screens.backendLog().contains("Ploy Rakdee-Sook"));

        form.findViewById(R.id.oc_manager_sign_in_btn).performClick();
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText(Screens.OWNER_MOBILE);
        ((OcTitleEditRowView) form.findViewById(R.id.oc_username_input)).setContent("ploy");
        ((OcTitleEditRowView) form.findViewById(R.id.oc_password_input)).setContent("secret1");
        // The toast count before the tap lets the wait below end as soon as the refusal toast
        // appears.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.oc_next_button).performClick();
        Screens.settleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // No started activity means the old password did not log in.
        assertNull("the old password is refused", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((OcTitleEditRowView) form.findViewById(R.id.oc_password_input)).setContent("newpass2");
        form.findViewById(R.id.oc_next_button).performClick();
        // The new password must lead on to the manager home.
        Screens.follow(ManagerHomeActivity_.class);
    }

    /** The user name takes letters, digits, dots and underscores only: a space is refused on the form. */
    @Test
    public void aUserNameWithASpaceIsRefused() throws Exception {
        // Choreographer frames stay paused for the rest of this test.
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        StaffsActivity_ list = Robolectric.buildActivity(StaffsActivity_.class).setup().get();
        AddStaffActivity_ add = addStaff(list, "Som Refused", "som refused");
        // The form stays open because the name is refused.
        assertFalse(add.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String sent = Screens.backendLog();
        assertFalse(sent.contains("som refused"));
    }
}
