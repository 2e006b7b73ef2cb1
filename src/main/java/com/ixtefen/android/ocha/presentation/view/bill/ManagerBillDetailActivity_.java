/*
 * Concrete BillDetailActivity that binds its widgets and launch extras before handing control to
 * the parent. onCreate makes this activity's OnViewChangedNotifier current, registers itself and
 * reads the extras. It then runs the parent onCreate, restores the previous notifier and sets the
 * layout. Setting the layout fires onViewChanged, which looks up each widget by id and then calls
 * setupPresenter. setIntent re-reads the extras, and the nested builder launches the activity with
 * the bill id and the duration flag.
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
import com.ixtefen.android.ocha.presentation.widget.OcTrippleTextViewLine;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ManagerBillDetailActivity_ extends BillDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while it is current during onCreate and calls them on each
   * setContentView.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

  public static ManagerBillDetailActivityBuilder builder(Context context)
  {
    return new ManagerBillDetailActivityBuilder(context);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Fields are looked up in the layout just set; an id absent from it leaves the field null.
    this.actionBar = ((OcActionBar)paramHasViews.internalFindViewById(R.id.oc_action_bar));
    this.itemContainer = ((LinearLayout)paramHasViews.internalFindViewById(R.id.oc_list_items));
    this.distanceRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_queue_number));
    this.tableRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_name));
    this.deliveryProviderRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_pick_up_method));
    this.timeRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_time));
    this.elapsedRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_duration));
    this.customerCountRow = ((OcTitleContentRowView)paramHasViews.internalFindViewById(R.id.oc_row_customers));
    this.memberRow = ((OcTrippleTextViewLine)paramHasViews.internalFindViewById(R.id.oc_row_member));
    this.totalText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_row_total));
    this.loadingView2 = paramHasViews.internalFindViewById(R.id.oc_loading_spinner);
    // Called only after every field is bound, so setupPresenter can use them.
    setupPresenter();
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
    // Runs before super.onCreate, so billId and showElapsedTime are already read when the parent's
    // onCreate runs.
    bindAnnotations(paramBundle);
    super.onCreate(paramBundle);
    // Puts the earlier notifier back so registrations made elsewhere later are not captured here.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.ocha_manager_activity_bill_detail);
  }

  private void bindAnnotations(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    renderBillItems();
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView variant notifies, so replacing the content rebinds the fields and calls
    // setupPresenter again.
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

  // Reads the launch extras into the activity fields
  private void renderBillItems()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // Only keys that are present are copied; a missing clientId or showDuration leaves the
      // field's current value.
      if (extras.containsKey("clientId"))
        this.billId = extras.getString("clientId");
      if (extras.containsKey("showDuration"))
        this.showElapsedTime = extras.getBoolean("showDuration");
    }
  }

  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Re-reads the extras for the new intent; the views are not rebound and setupPresenter is not
    // called again here.
    renderBillItems();
  }

  public static class ManagerBillDetailActivityBuilder extends ActivityIntentBuilder<ManagerBillDetailActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ManagerBillDetailActivityBuilder(Context paramContext)
    {
      super(paramContext, ManagerBillDetailActivity_.class);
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

    public ManagerBillDetailActivityBuilder clientId(String paramString)
    {
      // Stored under the clientId key that renderBillItems copies into billId.
      return (ManagerBillDetailActivityBuilder)super.extra("clientId", paramString);
    }

    public ManagerBillDetailActivityBuilder showDuration(boolean paramBoolean)
    {
      // Stored under the showDuration key that renderBillItems copies into showElapsedTime.
      return (ManagerBillDetailActivityBuilder)super.extra("showDuration", paramBoolean);
    }
  }
}
