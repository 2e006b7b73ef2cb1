/*
 * Concrete NowBillDetailActivity that reads a delivery order from its launch extras and binds its
 * widgets. onCreate makes this activity's OnViewChangedNotifier current, registers itself and
 * reads the order into nowBill. It then runs the parent onCreate, restores the previous notifier
 * and sets the layout. Setting the layout fires onViewChanged, which looks up each widget by id
 * and then calls setupView. setIntent re-reads the order, and the nested builder attaches one as
 * an extra.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderDetail2;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ManagerNowBillDetailActivity_ extends NowBillDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while it is current during onCreate and calls them on each
   * setContentView.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

  public static ManagerNowBillDetailActivityBuilder builder(Context paramContext)
  {
    return new ManagerNowBillDetailActivityBuilder(paramContext);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // An id absent from the current layout leaves its field null.
    this.actionBar = ((OcActionBar)paramHasViews.internalFindViewById(R.id.oc_action_bar));
    this.itemContainer = ((LinearLayout)paramHasViews.internalFindViewById(R.id.oc_list_items));
    this.orderNumberRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_order_id));
    this.customerNameRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_customer_name));
    this.timeLeftRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_time_left));
    this.createdTimeRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_order_time));
    this.pickupTimeRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_delivery_time));
    this.addressRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_address));
    this.noteRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_customer_notes));
    this.phoneRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_foody_notes));
    this.totalText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_row_total));
    // Called only after every field is bound, so setupView can use them.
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
    // it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    // Runs before super.onCreate, so nowBill is already set when the parent's onCreate runs.
    bindAnnotations(paramBundle);
    super.onCreate(paramBundle);
    // Restores the earlier notifier so registrations made elsewhere later are not captured here.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.ocha_manager_activity_delivery_bill_detail);
  }

  private void bindAnnotations(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    bindBill();
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView variant notifies, so replacing the content rebinds the fields and calls
    // setupView again.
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

  // Reads the delivery order passed in the launch extras
  private void bindBill()
  {
    Bundle extras = getIntent().getExtras();
    // A null Bundle or a missing key leaves nowBill unchanged; a value of another Serializable
    // type under the key throws ClassCastException on the cast.
    if (extras != null && extras.containsKey("mDeliveryCartPack"))
      this.nowBill = (OrderDetail2)extras.getSerializable("mDeliveryCartPack");
  }

  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Re-reads the order for the new intent; the views are not rebound and setupView is not called
    // again here.
    bindBill();
  }

  public static class ManagerNowBillDetailActivityBuilder extends ActivityIntentBuilder<ManagerNowBillDetailActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ManagerNowBillDetailActivityBuilder(Context paramContext)
    {
      super(paramContext, ManagerNowBillDetailActivity_.class);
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

    public ManagerNowBillDetailActivityBuilder deliveryCartPack(OrderDetail2 paramOrderDetail2)
    {
      // Stored under the mDeliveryCartPack key that bindBill reads into nowBill.
      return (ManagerNowBillDetailActivityBuilder)super.extra("mDeliveryCartPack", paramOrderDetail2);
    }
  }
}
