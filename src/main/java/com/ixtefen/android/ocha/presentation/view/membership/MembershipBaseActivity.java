/*
 * Shared membership screen logic. setupActionBar creates and injects the presenter, makes the
 * action bar's navigate button finish the activity, and asks the presenter to load settings; the
 * answer comes back through setMemberListVisible. Views are found through findCachedView, which
 * keeps findViewById results in the map built by the constructor. openMemberList and
 * openMemberSettings start the member list and member settings activities.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.ResourceIds;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MemberSettingActivity_;

import java.util.LinkedHashMap;
import java.util.Map;

public class MembershipBaseActivity extends BaseActivity implements MembershipView {
    private MembershipPresenter presenter25;
    public Map<Integer, View> views;

    public final void setupActionBar() {
        // Without an activity component no presenter is made, and getPresenter returns null.
        if(getActivityComponent() == null) {
            return;
        }
        this.presenter25 = new MembershipPresenter(MembershipBaseActivity.this);
        getActivityComponent().inject(this.presenter25);

        ((OcActionBar) this.findCachedView(ResourceIds.Id.oc_action_bar)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                MembershipBaseActivity.this.finish();
            }

            @Override
            public void onAction() {
            }
        });
        MembershipPresenter presenter = this.presenter25;
        if (presenter != null) {
            presenter.loadSettings();
        }
    }

    public final void openMemberList() {
        MemberListActivity_.createIntent((Context) this).start();
    }

    public final void openMemberSettings() {
        MemberSettingActivity_.builder((Context) this).start();
    }

    @Override
    public void setMemberListVisible(boolean visible) {
        RelativeLayout memberListTab = (RelativeLayout) this.findCachedView(ResourceIds.Id.oc_tab_member_list);
        int visibility;
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden tab also takes no space in the layout.
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        memberListTab.setVisibility(visibility);
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return (BasePresenter) presenter25;
    }

    /** Looks up a view by id, caching found views. */
    public View findCachedView(int resId) {
        // Only found views are cached; a miss returns null without caching, so the lookup is
        // retried next time, while a found view stays cached for the activity's life.
        Map<Integer, View> cache = views;
        View view = cache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view == null) {
                return null;
            }
            cache.put(resId, view);
        }

        return view;
    }

    public MembershipBaseActivity() {
        views = (Map) (new LinkedHashMap());
    }
}
