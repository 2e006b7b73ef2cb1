/*
 * Concrete inventory hub activity that binds its layout's views into InventoryBaseActivity's
 * fields, attaches a click handler to each tab, and offers an intent builder to start it. onCreate
 * installs its own view-change notifier while the superclass runs, then sets the content view.
 * Each setContentView overload fires onViewChanged, which looks up the views, wires the clicks and
 * finally calls setupPresenter. Because setupPresenter is reached on every content-view change, a
 * new presenter is created and the enabled check repeated each time.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

public final class ManagerInventoryActivity_ extends InventoryBaseActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Collects the view-change listeners registered during onCreate and is fired after every
   * setContentView.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this activity's notifier around super.onCreate makes the listener registered in
    // bindAnnotations attach to viewHelper. The previous notifier is restored right afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
    bindAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    // The layout is set after the superclass onCreate, so binding and presenter setup happen only
    // once the base setup has run.
    setContentView(R.layout.ocha_activity_inventory);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void bindAnnotations(Bundle savedInstanceState) {
    // Registers on whichever notifier is current, which onCreate has just set to viewHelper.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so replacing the content view rebinds every field and listener.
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

  public static ManagerInventoryActivity_.ManagerInventoryIntentBuilder intentBuilder(Context context) {
    return new ManagerInventoryActivity_.ManagerInventoryIntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // findViewById returns null for ids absent from the layout; the click wiring below skips any
    // tab that came back null.
    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    inventoryListTab = hasViews.internalFindViewById(R.id.oc_tab_inventory_list);
    disableInventoryTab = hasViews.internalFindViewById(R.id.oc_tab_disable_inventory);
    lowStockTab = hasViews.internalFindViewById(R.id.oc_tab_low_stock);
    manageRecipeTab = hasViews.internalFindViewById(R.id.oc_tab_manage_recipe);
    historyTab = hasViews.internalFindViewById(R.id.oc_tab_history);
    inventorySettingTab = hasViews.internalFindViewById(R.id.oc_tab_inventory_setting);
    if (inventoryListTab != null) {
      inventoryListTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerInventoryActivity_.this.openInventoryList();
        }
      });
    }
    if (disableInventoryTab != null) {
      disableInventoryTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerInventoryActivity_.this.openDisabledInventoryList();
        }
      });
    }
    if (lowStockTab != null) {
      lowStockTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerInventoryActivity_.this.openLowStockList();
        }
      });
    }
    if (manageRecipeTab != null) {
      manageRecipeTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerInventoryActivity_.this.openRecipeManagement();
        }
      });
    }
    if (historyTab != null) {
      historyTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerInventoryActivity_.this.openInventoryHistory();
        }
      });
    }
    if (inventorySettingTab != null) {
      inventorySettingTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerInventoryActivity_.this.openInventorySettings();
        }
      });
    }
    // Called last, after actionBar and the tabs are assigned, because setupPresenter wires the
    // action bar and the presenter's callbacks change tab visibility.
    setupPresenter();
  }

  /**
   * Builds the launch intent; startForResult prefers a support fragment, then a platform fragment,
   * then the context itself.
   */
  public static class ManagerInventoryIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerInventoryActivity_.ManagerInventoryIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public ManagerInventoryIntentBuilder(Context context) {
      super(context, ManagerInventoryActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // The support-fragment path passes no options, so lastOptions are not applied there.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        // A non-Activity context cannot receive a result, so it falls back to a plain
        // startActivity and requestCode is dropped.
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
