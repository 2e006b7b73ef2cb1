/*
 * Edit-discount screen that binds the layout's widgets, click handlers and text watchers to fields
 * and methods of DiscountEditActivity, reads its options from intent extras and routes
 * category-selection results. onCreate installs its own view-change notifier, reads the extras,
 * runs the parent onCreate, restores the previous notifier and only then sets the layout. Each
 * setContentView fires onViewChanged, which looks up the views, attaches listeners and finally
 * calls setupViews. The nested builder fills the intent with extras and starts the screen, for a
 * result when it can.
 */
package com.ixtefen.android.ocha.presentation.view.discount;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManagerEditDiscountActivity_ extends DiscountEditActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered during initialize and notifies them each time content is set.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedBeans = new HashMap();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void initialize(Bundle savedInstanceState)
  {
    // This must run while annotationHelper is the current notifier, which onCreate arranges, so
    // the activity registers with its own notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap covers initialize and the parent onCreate, and the notifier that was current before
    // is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the parent onCreate, so view fields are still null during that call
    // and are filled by onViewChanged triggered here.
    setContentView(R.layout.ocha_activity_edit_discount);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every content change rebinds all view fields and listeners and runs setupViews again.
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }

  public static ManagerEditDiscountActivityBuilder intent(Context context) {
    return new ManagerEditDiscountActivityBuilder(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A lookup returns null when the layout lacks the id; the listeners below are attached only to
    // views that were found.
    this.actionBar = ((OcActionBar)hasViews.internalFindViewById(R.id.oc_action_bar));
    this.discountValueText = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_discount_value));
    this.nameRow = ((OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_discount_name));
    this.fixedValueButton = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_amount));
    this.priceInput = ((OcPriceEditText)hasViews.internalFindViewById(R.id.oc_edit_discount_fixed_value));
    this.percentageButton = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_percentage));
    this.percentageInput = ((OcPercentageEditText)hasViews.internalFindViewById(R.id.oc_edit_discount_percentage_value));
    this.deleteButton = ((OcTextView)hasViews.internalFindViewById(R.id.oc_btn_delete));
    this.groupRow = ((OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_discount_group_type));
    this.globalContainer = hasViews.internalFindViewById(R.id.oc_discount_fixed_amount);
    this.categoryContainer = ((ViewGroup)hasViews.internalFindViewById(R.id.oc_discount_choose_category));
    this.categorySummary = ((OcTextView)hasViews.internalFindViewById(R.id.oc_discount_category));
    this.hintText = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_hint));
    if (this.categorySummary != null) {
      this.categorySummary.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerEditDiscountActivity_.this.openCategorySelector();
        }
      });
    }
    if (this.categoryContainer != null) {
      this.categoryContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerEditDiscountActivity_.this.openCategorySelector();
        }
      });
    }
    if (this.deleteButton != null) {
      this.deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerEditDiscountActivity_.this.deleteButton();
        }
      });
    }
    if (this.groupRow != null) {
      this.groupRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ManagerEditDiscountActivity_.this.groupRow();
        }
      });
    }
    // The percentage input is fetched again as a plain TextView to watch it, and that same view is
    // passed on with the new text.
    final TextView percentageValueView = (TextView)hasViews.internalFindViewById(R.id.oc_edit_discount_percentage_value);
    if (percentageValueView != null) {
      percentageValueView.addTextChangedListener(new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
          ManagerEditDiscountActivity_.this.onPercentageTextChanged(percentageValueView, s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){}
      });
    }
    TextView fixedValueView = (TextView)hasViews.internalFindViewById(R.id.oc_edit_discount_fixed_value);
    if (fixedValueView != null) {
      fixedValueView.addTextChangedListener(new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
          // Any edit to the fixed value field refreshes its display once the change is applied.
          ManagerEditDiscountActivity_.this.updateFixedValueText();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){}
      });
    }
    // This runs last, so setupViews sees every bound view and attached listener.
    setupViews();
  }

  private void loadExtras()
  {
    // A missing key leaves the field as it was; "isSecondary" is stored in isStandalone and
    // "isAddedFromLibraryPanel" in isAddMode.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("discountId")) {
        this.discountId = extras_.getString("discountId");
      }
      if (extras_.containsKey("isSecondary")) {
        this.isStandalone = extras_.getBoolean("isSecondary");
      }
      if (extras_.containsKey("isAddedFromLibraryPanel"))
        this.isAddMode = extras_.getBoolean("isAddedFromLibraryPanel");
    }
  }

  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // The extras are read again so a replacement intent updates the same fields.
    loadExtras();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    // result of the category selection screen
    case 1001:
      // A missing result intent or extras becomes an empty Bundle, so onCategoriesSelected then
      // gets a null list and a null name.
      Bundle extras_ = (data != null) && (data.getExtras() != null) ? data.getExtras() : new Bundle();
      onCategoriesSelected(resultCode, extras_.getStringArrayList("CATEGORY_ID_LIST"), extras_.getString("CATEGORY_NAME"));
    }
  }

  /**
   * Builds the intent for this screen; its setters use the same extra keys that loadExtras reads.
   */
  public static class ManagerEditDiscountActivityBuilder extends ActivityIntentBuilder<ManagerEditDiscountActivity_.ManagerEditDiscountActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ManagerEditDiscountActivityBuilder(Context context)
    {
      super(context, ManagerEditDiscountActivity_.class);
    }

    public ManagerEditDiscountActivityBuilder setDiscountId(String discountId)
    {
      return super.extra("discountId", discountId);
    }

    public ManagerEditDiscountActivityBuilder setAddedFromLibraryPanel(boolean isAddedFromLibraryPanel)
    {
      return super.extra("isAddedFromLibraryPanel", isAddedFromLibraryPanel);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // The support fragment is tried first, then the platform fragment, then the context if it is
      // an Activity; any other context starts the screen without a result, so requestCode is not
      // used.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
