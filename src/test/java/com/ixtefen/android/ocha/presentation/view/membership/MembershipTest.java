package com.ixtefen.android.ocha.presentation.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.MemberDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MemberSettingActivity_;
import com.ochapos.manager.th.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * J17: membership switched on and a point rule set in the member settings; members added on the
 * member list are kept, found by search, viewed and edited.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    private static MemberDetailActivity_ type(Intent next, String name, String mobile) {
        MemberDetailActivity_ detail = Robolectric.buildActivity(MemberDetailActivity_.class, next).setup().get();
        ManagerSession.settle(5);
        ((OcTitleEditRowView) detail.findViewById(R.id.oc_name_edit_row)).getContentView().setText(name);
        ((OcTitleEditRowView) detail.findViewById(R.id.oc_mobile_number_edit_row)).getContentView().setText(mobile);
        Screens.show(detail);
        detail.findViewById(R.id.oc_btn_action).performClick();
        ManagerSession.settle(20);
        return detail;
    }

    private static void addMember(MemberListActivity_ list, String name, String mobile) {
        list.findViewById(R.id.oc_image_action).performClick();
        Intent next = Screens.nextScreen();
        assertEquals(MemberDetailActivity_.class.getName(), next.getComponent().getClassName());
        MemberDetailActivity_ detail = type(next, name, mobile);
        assertTrue("member saved", detail.isFinishing());
        shadowOf(list).receiveResult(next, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void membersAreAddedSearchedAndEdited() throws Exception {
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        MembershipActivity_ membership = Robolectric.buildActivity(MembershipActivity_.class).setup().get();
        ManagerSession.settle(20);
        membership.findViewById(R.id.oc_tab_member_settings).performClick();
        MemberSettingActivity_ settings = Screens.follow(MemberSettingActivity_.class);
        ManagerSession.settle(10);
        ViewGroup enable = settings.findViewById(R.id.oc_enable_membership_switch_row);
        for (int i = 0; i < enable.getChildCount(); i++) {
            if (enable.getChildAt(i) instanceof CompoundButton) {
                enable.getChildAt(i).performClick();
            }
        }
        ((OcTitleEditRowView) settings.findViewById(R.id.oc_signup_reward_rule_edit_row)).getContentView().setText("500");
        ManagerSession.settle(10);
        assertTrue("signup reward rule sent", sent().matches("(?s).*\"signup_reward\":\\{[^}]*\"points\":500.*"));

        membership = Robolectric.buildActivity(MembershipActivity_.class).setup().get();
        ManagerSession.settle(20);
        assertEquals(View.VISIBLE, membership.findViewById(R.id.oc_tab_member_list).getVisibility());
        membership.findViewById(R.id.oc_tab_member_list).performClick();
        MemberListActivity_ list = Screens.follow(MemberListActivity_.class);
        ManagerSession.settle(20);
        Screens.show(list);
        addMember(list, "Somchai Dee", "0891112222");
        addMember(list, "Malee Suk", "0893334444");
        RecyclerView rows = list.findViewById(R.id.member_list_view);
        assertEquals(2, rows.getAdapter().getItemCount());

        ((TextView) list.findViewById(R.id.oc_search_input)).setText("Malee");
        ManagerSession.settle(10);
        assertEquals("search finds one", 1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        MemberDetailActivity_ view = Screens.follow(MemberDetailActivity_.class);
        ManagerSession.settle(10);
        assertEquals("Malee Suk", ((OcTitleEditRowView) view.findViewById(R.id.oc_name_edit_row)).getContent());

        view.findViewById(R.id.oc_image_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.oc_menu_edit_member).performClick();
        Intent editIntent = Screens.nextScreen();
        MemberDetailActivity_ edit = type(editIntent, "Malee Suksan", "0893334444");
        assertTrue("member edited", edit.isFinishing());
        assertTrue(sent().contains("Malee Suksan"));
    }

    private static String sent() throws Exception {
        return new String(Files.readAllBytes(SharedBackend.get().logFile().toPath()), StandardCharsets.UTF_8);
    }
}
