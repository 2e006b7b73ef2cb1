/*
 * Shows one point-history record. During onCreate it reads the record from the launch intent's
 * "history" extra into pointHistory before the superclass onCreate runs, then sets the detail
 * layout. The view-change notification that follows calls bindPointHistory, which fills the rows.
 * The nested builder creates the launching intent and stores the record under the same "history"
 * key. Replacing the intent through setIntent reloads the record but does not bind it again.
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

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistory;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointHistoryDetailActivity_
    extends PointHistoryBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's registration from initialize and notifies it whenever a content
     * view is set.
     */
    private final OnViewChangedNotifier viewInjectorHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one so initialize registers with it;
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousViewInjectorHelper = OnViewChangedNotifier.replaceNotifier(viewInjectorHelper);
        // Runs before super.onCreate, so pointHistory is already loaded by the time binding
        // happens.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjectorHelper);
        // Triggers onViewChanged through the overridden setContentView, which binds the history;
        // binding before this point would find no views.
        setContentView(R.layout.ocha_manager_activity_point_history_details);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        // Extras are read before registering, so the record is in place before any notification
        // arrives.
        loadExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the views exist, and each call runs bindPointHistory again.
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

    public static PointHistoryDetailActivity_ .PointHistoryDetailIntentBuilder intent(Context context) {
        return new PointHistoryDetailActivity_ .PointHistoryDetailIntentBuilder(context);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key or extras bundle leaves pointHistory unchanged; if it is still null,
            // bindPointHistory only attaches the action bar listener.
            if (extras_.containsKey("history")) {
                this.pointHistory = ((MemberPointHistory) extras_.getSerializable("history"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloads the record from the new intent; the rows are not updated here.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        super.bindPointHistory();
    }

    public static class PointHistoryDetailIntentBuilder
        extends ActivityIntentBuilder<PointHistoryDetailActivity_ .PointHistoryDetailIntentBuilder>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public PointHistoryDetailIntentBuilder(Context context) {
            super(context, PointHistoryDetailActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: a support fragment, then a platform fragment, then an Activity
            // context, and last a plain startActivity that cannot deliver a result.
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
         * Stores the record under "history", the key loadExtras reads back.
         */
        public PointHistoryDetailActivity_ .PointHistoryDetailIntentBuilder pointHistory(MemberPointHistory history) {
            return super.extra("history", history);
        }

    }

}
