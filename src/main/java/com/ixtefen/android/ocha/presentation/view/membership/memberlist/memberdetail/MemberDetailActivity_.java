/*
 * Builds the member detail screen on top of MemberDetailActivity. Before the superclass onCreate
 * runs, it reads the member and mode extras from the launching intent. It then sets the layout,
 * and each setContentView call fires onViewChanged, which wires the two tab buttons, the previous
 * and next day buttons and the date picker to superclass methods and then calls setupView. The
 * static intent() builder produces the launching intent and stores member and mode under the same
 * keys the extras reader looks up. Results from screens started for result come back through
 * onActivityResult, which unpacks their extras and forwards them to the matching superclass
 * handler.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberDetailActivity_
    extends MemberDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current static notifier (this activity,
     * from initialize) and notifies them each time a content view is set.
     */
    private final OnViewChangedNotifier viewInjectorHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's helper the current static notifier so that the registration in
        // initialize lands on it; the previous notifier is kept so it can be put back afterwards.
        OnViewChangedNotifier previousViewInjectorHelper = OnViewChangedNotifier.replaceNotifier(viewInjectorHelper);
        // Runs before super.onCreate, so member and mode are already filled from the intent extras
        // when the superclass creates itself.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier before the layout is set, so registrations made elsewhere
        // later do not attach to this activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousViewInjectorHelper);
        // Setting the layout triggers onViewChanged through the overridden setContentView, which
        // binds the click listeners and calls setupView, so the views are usable only after this
        // line.
        setContentView(R.layout.ocha_manager_activity_member_detail);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up through this activity; the cast is unchecked, so asking
        // for the wrong view type fails with a ClassCastException where the caller uses the
        // result.
        return ((T) findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // activity's helper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showActionMenu();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the superclass has put the views in
        // place, so onViewChanged can find them; a second call binds the listeners and runs
        // setupView again.
        viewInjectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjectorHelper.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this screen; chain member() and mode() on the returned builder
     * before starting it.
     */
    public static MemberDetailActivity_ .MemberDetailIntentBuilder intent(Context context) {
        return new MemberDetailActivity_ .MemberDetailIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks that id, and the null checks
        // below then skip that listener instead of failing.
        View btnBasicInfoTab = hasViews.internalFindViewById(R.id.oc_basic_info_tab);
        View btnPointHistoryTab = hasViews.internalFindViewById(R.id.oc_point_history_tab);
        View btnPrevious = hasViews.internalFindViewById(R.id.oc_previous_date);
        View btnNext = hasViews.internalFindViewById(R.id.oc_next_date);
        View btnDatePicker = hasViews.internalFindViewById(R.id.oc_date_picker);
        if (btnBasicInfoTab!= null) {
            btnBasicInfoTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberDetailActivity_ .this.showBasicInfoTab();
                }

            });
        }
        if (btnPointHistoryTab!= null) {
            btnPointHistoryTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberDetailActivity_ .this.showPointHistoryTab();
                }

            });
        }
        if (btnPrevious!= null) {
            btnPrevious.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberDetailActivity_ .this.previousDay();
                }

            });
        }
        if (btnNext!= null) {
            btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberDetailActivity_ .this.nextDay();
                }

            });
        }
        if (btnDatePicker!= null) {
            btnDatePicker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberDetailActivity_ .this.showPointHistoryDatePicker();
                }

            });
        }
        // Runs after all click listeners are attached, once per content-view change.
        setupView();
    }

    private void showActionMenu() {
        // Copies the launch extras into the superclass fields member and mode; a missing key
        // leaves that field unchanged, and a missing extras bundle changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("member")) {
                this.member = ((MemberAccountInfo) extras_.getSerializable("member"));
            }
            if (extras_.containsKey("mode")) {
                this.mode = ((MemberDetailActivity.EditMode) extras_.getSerializable("mode"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads member and mode from the replacement intent; the views are not bound again
        // here.
        super.setIntent(newIntent);
        showActionMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the three below reach only the superclass call above.
        switch (requestCode) {
            case 4101:
                {
                    // A null result intent, or one without extras, is replaced by an empty Bundle,
                    // so each getSerializable below yields null and the handler still runs with
                    // the result code.
                    Bundle data_ = data!= null && data.getExtras()!= null?data.getExtras(): new Bundle();
                    super.onMemberEditResult(resultCode, ((MemberAccountInfo) data_ .getSerializable("MEMBER_ACCOUNT_INFO")), ((Address) data_ .getSerializable("EXTRA_ADDRESS")), ((ArrayList) data_ .getSerializable("EXTRA_LOCATION_NODES_IN_ADDRESS")));
                    break;
                }
            case 4102:
                {
                    Bundle data_ = data!= null && data.getExtras()!= null?data.getExtras(): new Bundle();
                    super.onAddressResult(resultCode, ((Address) data_ .getSerializable("EXTRA_ADDRESS")), ((ArrayList) data_ .getSerializable("EXTRA_LOCATION_NODES_IN_ADDRESS")));
                    break;
                }
            case 4104:
                {
                    Bundle data_ = data!= null && data.getExtras()!= null?data.getExtras(): new Bundle();
                    // With no extras, the empty Bundle makes getLong return 0, so in that case the
                    // handler receives 0 as the new point value.
                    super.onPointBalanceResult(resultCode, data_ .getLong("NEW_MEMBER_POINT"));
                    break;
                }
        }
    }

    /**
     * Holds the intent being built; the extras added by member() and mode() are read back by
     * showActionMenu under the same keys.
     */
    public static class MemberDetailIntentBuilder
        extends ActivityIntentBuilder<MemberDetailActivity_ .MemberDetailIntentBuilder>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public MemberDetailIntentBuilder(Context context) {
            super(context, MemberDetailActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses how to launch: a support fragment first, then a platform fragment, then an
            // Activity context. The support fragment path passes no options bundle, and a plain
            // Context cannot receive a result, so it falls back to startActivity and the request
            // code is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the member as a serializable extra; the key must match the one showActionMenu
         * reads.
         */
        public MemberDetailActivity_ .MemberDetailIntentBuilder member(MemberAccountInfo member) {
            return super.extra("member", member);
        }

        public MemberDetailActivity_ .MemberDetailIntentBuilder mode(MemberDetailActivity.EditMode mode) {
            return super.extra("mode", mode);
        }

    }

}
