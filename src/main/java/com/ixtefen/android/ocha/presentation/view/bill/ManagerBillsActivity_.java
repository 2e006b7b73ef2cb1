/*
 * Concrete BillListActivity that binds its widgets and filter click handlers before handing
 * control to the parent. onCreate makes this activity's OnViewChangedNotifier current and
 * registers itself as a listener. It then runs the parent onCreate, restores the previous notifier
 * and sets the layout. Setting the layout fires onViewChanged, which looks up each widget by id,
 * attaches a click handler to each filter label that exists and then calls setupView. Unlike the
 * detail screens it reads no launch extras, and its builder adds none.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ManagerBillsActivity_ extends BillListActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while it is current during onCreate and calls them on each
   * setContentView.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

  public static ManagerBillsActivityBuilder builder(Context paramContext)
  {
    return new ManagerBillsActivityBuilder(paramContext);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // An id absent from the current layout leaves its field null.
    this.actionBar = ((OcActionBar)paramHasViews.internalFindViewById(R.id.oc_action_bar));
    this.billRecyclerView = ((RecyclerView)paramHasViews.internalFindViewById(R.id.oc_recyclerview_bills));
    this.filterAllText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_all_order));
    this.filterDineInText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_dine_in));
    this.filterTakeAwayText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_take_away));
    this.filterDeliveryText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_delivery));
    this.totalAmountText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_total_receivable));
    this.orderCountText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_total_order));
    this.emptyView = paramHasViews.internalFindViewById(R.id.oc_no_activity_layout);
    this.loadingView3 = paramHasViews.internalFindViewById(R.id.oc_loading_spinner);
    this.refreshLayout = ((SwipeRefreshLayout)paramHasViews.internalFindViewById(R.id.cart_swipe_refresh));
    // Each filter label gets a handler only if it was found, so a layout without one of them still
    // binds. The four handlers call the parent's select methods for all, dine-in, take-away and
    // delivery.
    if (this.filterAllText != null)
      this.filterAllText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          ManagerBillsActivity_.this.selectAllFilter();
        }
      });
    if (this.filterDineInText != null)
      this.filterDineInText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          ManagerBillsActivity_.this.selectDineInFilter();
        }
      });
    if (this.filterTakeAwayText != null)
      this.filterTakeAwayText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          ManagerBillsActivity_.this.selectTakeAwayFilter();
        }
      });
    if (this.filterDeliveryText != null)
      this.filterDeliveryText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          ManagerBillsActivity_.this.selectDeliveryFilter();
        }
      });
    // Called last, once the fields and click handlers are in place.
    setupView();
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Makes this activity's notifier current, so the registration in bindAnnotations attaches to
    // it rather than to another notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    bindAnnotations(paramBundle);
    super.onCreate(paramBundle);
    // Restores the earlier notifier before setContentView, which notifies through this activity's
    // own field instead.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.ocha_manager_activity_bills);
  }

  private void bindAnnotations(Bundle paramBundle)
  {
    // Only registration happens here; this screen has no extras to read.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView variant notifies, so replacing the content rebinds the fields,
    // re-attaches the click handlers and calls setupView again.
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.annotationHelper.notifyViewChanged(this);
  }

  public static class ManagerBillsActivityBuilder extends ActivityIntentBuilder<ManagerBillsActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ManagerBillsActivityBuilder(Context paramContext)
    {
      super(paramContext, ManagerBillsActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // Chooses the launcher in a fixed order: support fragment, platform fragment, then an
      // Activity context. Any other context falls back to startActivity, where the request code is
      // not used.
      if (this.supportFragment != null)
      {
        this.supportFragment.startActivityForResult(this.intent, paramInt);
      }
      else if (this.fragment != null)
      {
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
      }
      else if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      }
      else
      {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
