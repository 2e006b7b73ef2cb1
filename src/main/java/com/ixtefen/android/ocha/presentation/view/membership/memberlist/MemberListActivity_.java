/*
 * Wires the member list screen's startup and result handling onto MemberListBaseActivity. During
 * onCreate it makes its own notifier current, registers itself as a listener, then restores the
 * previous notifier. The later setContentView fires that notifier, so onViewChanged calls
 * setupViews once the layout exists. Results from the detail screen are routed by request code to
 * onMemberUpdated or onMemberAdded, and IntentBuilder launches this activity.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class MemberListActivity_
  extends MemberListBaseActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Made current during onCreate so the registration in injectDependencies lands here; each
   * setContentView override fires it.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must wrap injectDependencies because registration goes to whichever notifier is
    // current; restoring it afterwards leaves any outer notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating after registration is what triggers notifyViewChanged and so setupViews; by this
    // point super.onCreate has already run.
    setContentView(R.layout.ocha_manager_activity_member_list);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
    // the result is used.
    return ((T) findViewById(id));
  }

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static MemberListActivity_.IntentBuilder createIntent(Context context) {
    return new MemberListActivity_.IntentBuilder(context);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each variant notifies after the content is set, so setupViews runs again whenever the
    // content view is replaced.
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    setupViews();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 4101 is the code used when a list item is opened and 4105 the code used by the add action;
    // other codes are ignored.
    switch (requestCode) {
      case 4101: {
        // The member comes back as a serializable extra; with no intent or no extras it stays
        // null, and both handlers return early on null.
        MemberAccountInfo result = null; if (data!=null && data.getExtras()!=null) {result = (MemberAccountInfo) (data.getExtras()).getSerializable("MEMBER_ACCOUNT_INFO");} else {result = null;}
        onMemberUpdated(resultCode, result);
        break;
      }
      case 4105: {
        MemberAccountInfo result = null; if (data!=null && data.getExtras()!=null) {result = (MemberAccountInfo) (data.getExtras()).getSerializable("MEMBER_ACCOUNT_INFO");} else {result = null;}
        onMemberAdded(resultCode, result);
        break;
      }
    }
  }

  public static class IntentBuilder
    extends ActivityIntentBuilder<MemberListActivity_.IntentBuilder>
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, MemberListActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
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
