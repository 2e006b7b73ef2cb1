/*
 * Wires the category editing screen: onCreate creates a ContextCategoryAdapter, then
 * setContentView inflates the layout and notifies this activity, whose onViewChanged binds the
 * action bar and recycler view before calling initViews. A per-instance OnViewChangedNotifier is
 * swapped in as the global notifier only around init_ and super.onCreate, so the listener
 * registered in init_ attaches to this instance's notifier. IntentBuilder_ launches the screen.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class EditCategoryActivity_ extends CategoryEditActivity
	implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keep the previous global notifier so it can be restored once init_ and the superclass
		// onCreate have run.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// init_ runs before super.onCreate, so adapter is already assigned when the superclass
		// onCreate executes.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating the layout here fires notifyViewChanged, which reaches onViewChanged and so
		// initViews after both view fields are set.
		setContentView(R.layout.ocha_activity_edit_category);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: a view of the wrong type only fails with ClassCastException where the
		// caller assigns the result.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		adapter = ContextCategoryAdapter.create(this, null);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static EditCategoryActivity_.IntentBuilder_ intent(Context context) {
		return new EditCategoryActivity_.IntentBuilder_(context);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
		recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_category));
		initViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static class IntentBuilder_
		extends org.androidannotations.api.builder.ActivityIntentBuilder<EditCategoryActivity_.IntentBuilder_>
	{

		private Fragment fragment_;
		private androidx.fragment.app.Fragment supportFragment_;

		public IntentBuilder_(Context context) {
			super(context, EditCategoryActivity_.class);
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// The launch target is chosen in order: support fragment, platform fragment, an
			// Activity context, and finally a plain startActivity, which delivers no result for
			// requestCode.
			if (supportFragment_!= null) {
				supportFragment_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return (new org.androidannotations.api.builder.PostActivityStarter(context));
		}

	}

}
