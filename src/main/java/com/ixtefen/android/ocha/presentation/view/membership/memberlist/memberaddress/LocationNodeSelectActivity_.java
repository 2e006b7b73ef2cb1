/*
 * Extends LocationNodeSelectActivity with AndroidAnnotations wiring: it fills the inherited fields
 * from intent extras and runs setupViews once the content view is set. onCreate swaps in this
 * activity's OnViewChangedNotifier, reads the extras and registers itself as listener. It then
 * calls the base onCreate, restores the previous notifier and sets the layout. That setContentView
 * call notifies this notifier, which calls onViewChanged and so setupViews, after the extras are
 * already in place. IntentBuilder writes the same extra keys that injectExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationNodeSelectActivity_ extends LocationNodeSelectActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around the registration and base onCreate, so that the
        // listener registration goes to this activity's notifier.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set last, so setupViews runs after the base onCreate and the extras
        // injection.
        setContentView(R.layout.ocha_manager_activity_location_node_select);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void bindInjections(Bundle savedInstanceState) {
        injectExtras();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the view is set, so changing the
        // content view calls setupViews again.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    private void injectExtras() {
        // Each field is assigned only when its key is present, so a missing key leaves the field's
        // default: "" for title, 0 for level, null for the others.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("title")) {
                title = ((String) extras_.getString("title"));
            }
            if (extras_.containsKey("level")) {
                level = ((int) extras_.getInt("level"));
            }
            if (extras_.containsKey("parentId")) {
                parentId = ((String) extras_.getString("parentId"));
            }
            // The preselected node travels under the key "mNodeSelected", not "selectedNode"; the
            // builder's selectedNode method writes that same key.
            if (extras_.containsKey("mNodeSelected")) {
                selectedNode = ((LocationNode) extras_.getSerializable("mNodeSelected"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes the fields, but setupViews is not run again here, so the loaded
        // list keeps the old level and parentId.
        injectExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called through the notifier after setContentView; it builds the screen and starts the
        // node load.
        setupViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, LocationNodeSelectActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                android.app.Fragment fragment = this.fragment;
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

        /**
         * The setters store extras under the keys that injectExtras reads; for example, level(3)
         * stores 3 under "level".
         */
        public IntentBuilder title(String title) {
            return ((IntentBuilder) super.extra("title", title));
        }

        public IntentBuilder level(int level) {
            return ((IntentBuilder) super.extra("level", level));
        }

        public IntentBuilder parentId(String parentId) {
            return ((IntentBuilder) super.extra("parentId", parentId));
        }

        public IntentBuilder selectedNode(LocationNode selectedNode) {
            return ((IntentBuilder) super.extra("mNodeSelected", selectedNode));
        }

    }

}
