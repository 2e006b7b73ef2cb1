/*
 * Concrete edit-point activity: it reads the member passed in the launching intent, inflates the
 * edit-point layout and, once the content view is set, calls the base class's initViews through a
 * view-changed notifier. It also offers an intent builder that puts the member into the extras and
 * starts the activity for a result from a support fragment, a framework fragment or an activity.
 * The member extra is read before super.onCreate and again on every setIntent, so the field
 * follows the latest intent, and initViews reads it when the layout is set in onCreate.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditPointActivity_
        extends EditPointBaseActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is the current notifier only while injection and super.onCreate run, so
        // registerOnViewChangedListener in initInjection attaches this activity to its own helper;
        // the previous notifier is put back afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout fires helper.notifyViewChanged, which calls onViewChanged and then
        // initViews, so the views are set up only after this line.
        setContentView(R.layout.ocha_manager_activity_edit_point);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged((HasViews) this);
    }

    public static EditPointActivity_.IntentBuilder intent(Context context) {
        return new EditPointActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initViews();
    }

    private void injectExtras_() {
        Bundle bundle_ = getIntent().getExtras();
        if (bundle_!= null) {
            // The launching intent has to carry this extra, because initViews reads the member's
            // total points as soon as the layout is set.
            if (bundle_.containsKey("member")) {
                this.member = ((MemberAccountInfo) bundle_.getSerializable("member"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<EditPointActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EditPointActivity_.class);
        }

        public EditPointActivity_.IntentBuilder member(MemberAccountInfo member) {
            return super.extra("member", member);
        }

        /**
         * Picks the first launcher available: the support fragment, then the framework fragment,
         * then the context if it is an activity; any other context gets a plain startActivity,
         * which returns no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
    }

}
