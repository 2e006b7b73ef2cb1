/*
 * Concrete unit-management activity that binds its layout's list, action bar and loading view into
 * ManageUnitActivity's fields and then calls setupViews. Binding follows a fixed order: onCreate
 * swaps in its own notifier while the superclass runs, then sets the layout. Each setContentView
 * overload triggers onViewChanged. An intent builder starts the screen, choosing a fragment or the
 * context as the launcher.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

public final class ManageUnitActivity_ extends ManageUnitActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Collects the listeners registered during onCreate and is fired after each content-view change.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap scopes the listener registration to this activity; the previous notifier
    // is restored right after super.onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
    bindAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    // The layout is set last, so onViewChanged and setupViews run only after the superclass
    // onCreate finishes.
    setContentView(R.layout.ocha_activity_manage_unit);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void bindAnnotations(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so any later content-view change rebinds the fields and reruns
    // setupViews.
    viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

  public static ManageUnitActivity_.ManageUnitIntentBuilder intentBuilder(Context context) {
    return new ManageUnitActivity_.ManageUnitIntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // findViewById returns null for an id missing from the layout, leaving that field null.
    unitList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_unit);
    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
    // setupViews is called after all three assignments, so it sees the bound views.
    setupViews();
  }

  public static class ManageUnitIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManageUnitActivity_.ManageUnitIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public ManageUnitIntentBuilder(Context context) {
      super(context, ManageUnitActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Launcher order is support fragment, then platform fragment, then the context.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
