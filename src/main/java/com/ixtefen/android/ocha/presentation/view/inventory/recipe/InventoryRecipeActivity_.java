/*
 * Subclass of InventoryRecipeActivity that binds its views and starts setup through the
 * AndroidAnnotations view notifier. onCreate makes this activity's notifier current, registers
 * itself as listener, runs the parent's onCreate, restores the previous notifier and inflates the
 * recipe layout. Each setContentView overload then fires onViewChanged, which assigns actionBar
 * and viewPager and calls initViews. The nested IntentBuilder starts this activity, optionally for
 * a result.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryRecipeActivity_ extends InventoryRecipeActivity implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedViews_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the static registration in initInjection attaches
        // to it; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation fires onViewChanged, so initViews runs only once the views exist and
        // super.onCreate is done.
        setContentView(R.layout.ocha_manager_activity_recipe_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; returns null when the id is not in the layout.
        return ((T) findViewById(id));
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is set, so any later layout swap rebinds both fields and runs
        // initViews again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static InventoryRecipeActivity_.IntentBuilder intentBuilder(Context context) {
        return new InventoryRecipeActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        viewPager = ((OcViewPager) hasViews.internalFindViewById(R.id.oc_viewpager_recipe));
        // Called only after both fields are assigned, because initViews uses actionBar and
        // viewPager without checks.
        initViews();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<InventoryRecipeActivity_.IntentBuilder> {


        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, InventoryRecipeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers a support fragment, then a platform fragment, then an Activity context so
            // the result returns to the caller; a non-Activity context gets a plain start and
            // requestCode is not used.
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
