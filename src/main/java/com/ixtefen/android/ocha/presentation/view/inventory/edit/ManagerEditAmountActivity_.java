/*
 * Concrete stock-adjust activity that reads its launch extras, binds the amount input, reason
 * list, action bar and loading view into StockAdjustActivity's fields, then calls setupViews.
 * Extras are read in bindAnnotations before super.onCreate, so addMode and itemId are already set
 * when the superclass and setupViews run. The intent builder writes the same two keys that
 * loadExtras reads, and setIntent re-reads them when a new intent is set.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

public final class ManagerEditAmountActivity_ extends StockAdjustActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Collects the view-change listeners registered during onCreate and is fired after every
   * setContentView.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap makes the listener registered in bindAnnotations attach to viewHelper; the
    // prior notifier is restored once super.onCreate returns.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
    bindAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    // Setting the layout here triggers onViewChanged, so binding and setupViews follow the
    // superclass onCreate.
    setContentView(R.layout.ocha_activity_edit_ingredient_amount);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void bindAnnotations(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    // Extras are loaded here, before super.onCreate, so the superclass setup already sees addMode
    // and itemId.
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so replacing the layout rebinds the views and reruns setupViews.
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

  public static ManagerEditAmountActivity_.ManagerEditAmountIntentBuilder intentBuilder(Context context) {
    return new ManagerEditAmountActivity_.ManagerEditAmountIntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    amountInput = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_ingredient_amount);
    reasonList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_reason);
    loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
    // setupViews runs after all four fields are assigned; an id absent from the layout leaves its
    // field null.
    setupViews();
  }

  private void loadExtras() {
    Bundle extras_ = this.getIntent().getExtras();
    // getExtras returns null when the intent carries none. In that case, and for any absent key,
    // the fields keep the values they already hold.
    if (extras_!= null) {
      if (extras_.containsKey("addAmount")) {
        // The key names must match withAddAmount and withIngredientId in the builder, or the field
        // is silently left unchanged.
        addMode = extras_.getBoolean("addAmount");
      }
      if (extras_.containsKey("ingredientId")) {
        itemId = extras_.getString("ingredientId");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reading the extras keeps addMode and itemId in step with the intent just set.
    super.setIntent(newIntent);
    loadExtras();
  }

  public static class ManagerEditAmountIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerEditAmountActivity_.ManagerEditAmountIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public ManagerEditAmountIntentBuilder(Context context) {
      super(context, ManagerEditAmountActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Launcher order is support fragment, then platform fragment, then the context. Only an
      // Activity context can receive the result, so any other context starts the screen plainly
      // and drops requestCode.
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

    /**
     * Stored under "addAmount" and read back into addMode by loadExtras.
     */
    public ManagerEditAmountActivity_.ManagerEditAmountIntentBuilder withAddAmount(boolean addAmount) {
      return super.extra("addAmount", addAmount);
    }

    /**
     * Stored under "ingredientId" and read back into itemId by loadExtras.
     */
    public ManagerEditAmountActivity_.ManagerEditAmountIntentBuilder withIngredientId(String ingredientId) {
      return super.extra("ingredientId", ingredientId);
    }
  }
}
