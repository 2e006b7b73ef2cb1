/*
 * Subclass of UnitSelectActivity that wires it up through the AndroidAnnotations runtime. It reads
 * intent extras into the parent's fields, binds views and the manage button listener after each
 * setContentView, and then calls setupViews. During onCreate this instance's notifier is made
 * current so listener registration goes to viewHelper, and the previous notifier is restored after
 * super.onCreate. The layout is set last, so view binding and setupViews run only after the
 * parent's onCreate has finished. IntentBuilder writes three of the extra keys that loadExtras
 * reads.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class UnitSelectActivity_
  extends UnitSelectActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  
  private final Map<Class<?>, Object> instanceCache = new HashMap<>();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // While viewHelper is current, registerOnViewChangedListener in initInjections adds this
    // activity to it; restoring the previous notifier afterwards leaves other instances
    // unaffected.
    OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    setContentView(R.layout.ocha_activity_select_unit);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void initInjections(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every setContentView overload triggers onViewChanged, so the view fields are bound again to
    // the new hierarchy.
    viewHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewHelper.notifyViewChanged(this);
  }
  
  public static IntentBuilder intentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
    unitGroup = hasViews.internalFindViewById(R.id.oc_radio_group);
    // emptyView is bound to the loading spinner id.
    emptyView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
    {
      View view = hasViews.internalFindViewById(R.id.oc_btn_manage);
      // The click listener is attached only when the layout contains the manage button.
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view)
          {
            openManageUnits();
          }
        });
      }
    }
    // Runs after the fields above are assigned, and again each time content is set.
    setupViews();
  }
  
  private void loadExtras()
  {
    Bundle extras_ = getIntent().getExtras();
    // Missing extras or keys leave the fields unchanged, so a later setIntent without a key keeps
    // the earlier value.
    if (extras_ != null)
    {
      if (extras_.containsKey("units")) {
        unitOptions = extras_.getStringArray("units");
      }
      if (extras_.containsKey("selectedUnit")) {
        // A value of another type under this key throws ClassCastException.
        selectedUnit = ((StockUnit)extras_.getSerializable("selectedUnit"));
      }
      if (extras_.containsKey("unitCid")) {
        initialClientId = extras_.getString("unitCid");
      }
      if (extras_.containsKey("selectedText")) {
        selectedUnitId = extras_.getString("selectedText");
      }
    }
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    // Reads the extras again so a replacement intent updates the fields.
    super.setIntent(newIntent);
    loadExtras();
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, UnitSelectActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launches from the support fragment if set, otherwise from the platform fragment, otherwise
      // from an Activity context; with a plain Context the activity is started without a result
      // and requestCode is not used.
      if (supportFragment != null)
      {
        supportFragment.startActivityForResult(intent, requestCode);
      }
      else if (fragment != null)
      {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      }
      else if ((context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      }
      else
      {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
    
    public IntentBuilder setUnits(String[] unitOptions)
    {
      return super.extra("units", unitOptions);
    }
    
    public IntentBuilder setSelectedUnit(StockUnit selectedUnit)
    {
      return super.extra("selectedUnit", selectedUnit);
    }
    
    public IntentBuilder setUnitCid(String unitCid)
    {
      return super.extra("unitCid", unitCid);
    }
  }
}
