/*
 * Concrete ingredient-edit activity that reads its launch extras, binds the edit form into
 * IngredientEditActivity's fields, wires clicks on hintText and unitRow, and relays a returned
 * result. Extras are read before super.onCreate. The layout is set after it, which triggers
 * onViewChanged, binds the views and calls setupViews. When a result arrives for request code
 * 1111, onActivityResult unpacks its extras and passes them with the result code to
 * onUnitSelected. The builder writes the three keys that loadExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

public final class ManagerEditIngredientActivity_ extends IngredientEditActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Collects the view-change listeners registered during onCreate and is fired after every
   * setContentView.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in viewHelper around super.onCreate makes the listener registered in
    // bindAnnotations attach to this activity's notifier. The previous notifier is restored
    // afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
    bindAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    // Setting the layout here triggers onViewChanged, so view binding and setupViews follow the
    // superclass onCreate.
    setContentView(R.layout.ocha_activity_edit_ingredient);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void bindAnnotations(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    // Extras are read before super.onCreate, so isModal, itemId and readOnly are already set for
    // the superclass setup.
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so replacing the content view rebinds all eight fields and reruns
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

  public static ManagerEditIngredientActivity_.ManagerEditIngredientIntentBuilder intentBuilder(Context context) {
    return new ManagerEditIngredientActivity_.ManagerEditIngredientIntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Eight fields are bound before the listeners and setupViews; any id absent from the layout
    // leaves its field null.
    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    activeSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_ingredient_enable);
    nameInput = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_ingredient_name);
    unitRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_spinner_unit);
    thresholdInput = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_ingredient_threshold);
    initialStockInput = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_ingredient_initial_amount);
    hintText = (OcTextView) hasViews.internalFindViewById(R.id.oc_btn_delete);
    divider = hasViews.internalFindViewById(R.id.oc_loading_spinner);
    // Click wiring is skipped for a null view, so a layout without that id simply has no handler.
    if (hintText != null) {
      hintText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerEditIngredientActivity_.this.confirmDelete();
        }
      });
    }
    if (unitRow != null) {
      unitRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerEditIngredientActivity_.this.openUnitSelect();
        }
      });
    }
    // setupViews runs last, after every field and click listener is in place.
    setupViews();
  }

  private void loadExtras() {
    Bundle extras_ = this.getIntent().getExtras();
    // An intent without extras, or without a given key, leaves the matching field at the value it
    // already holds.
    if (extras_!= null) {
      if (extras_.containsKey("isSecondary")) {
        // The "isSecondary" key feeds isModal and "isItem" feeds readOnly; the builder's
        // withIsSecondary and withIsItem must keep these key names.
        isModal = extras_.getBoolean("isSecondary");
      }
      if (extras_.containsKey("ingredientId")) {
        itemId = extras_.getString("ingredientId");
      }
      if (extras_.containsKey("isItem")) {
        readOnly = extras_.getBoolean("isItem");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reading the extras keeps isModal, itemId and readOnly in step with the intent just set.
    super.setIntent(newIntent);
    loadExtras();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass handles the result first. After that only request code 1111 is relayed, and
    // other codes get no further handling here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1111:
      // A null intent, or one without extras, is replaced by an empty Bundle, so missing strings
      // arrive as null and missing longs as 0 instead of failing. For example, a result with no
      // data calls onUnitSelected(resultCode, null, null, 0, 0).
      Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
      onUnitSelected(resultCode, extras.getString("bbb"), extras.getString("aaa"), extras.getLong("ccc"), extras.getLong("ddd"));
        break;
    }
  }

  public static class ManagerEditIngredientIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerEditIngredientActivity_.ManagerEditIngredientIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public ManagerEditIngredientIntentBuilder(Context context) {
      super(context, ManagerEditIngredientActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Launcher order is support fragment, then platform fragment, then the context; the
      // support-fragment path passes no options.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          // Only an Activity context can receive the result; any other context starts the screen
          // plainly and requestCode is lost.
          androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Each with method stores one extra under the key that loadExtras reads back; renaming a key
     * on one side only leaves the field unset.
     */
    public ManagerEditIngredientActivity_.ManagerEditIngredientIntentBuilder withIsSecondary(boolean isSecondary) {
      return super.extra("isSecondary", isSecondary);
    }

    public ManagerEditIngredientActivity_.ManagerEditIngredientIntentBuilder withIngredientId(String ingredientId) {
      return super.extra("ingredientId", ingredientId);
    }

    public ManagerEditIngredientActivity_.ManagerEditIngredientIntentBuilder withIsItem(boolean isItem) {
      return super.extra("isItem", isItem);
    }
  }
}
