/*
 * Sets up the category selection screen from its launch intent: onCreate reads the intent extras
 * into the selection fields, runs the superclass onCreate, then inflates the layout, which
 * notifies onViewChanged to bind the recycler view and action bar and call initViews.
 * IntentBuilder_ writes the same six extra keys that loadExtras reads back, so a key renamed on
 * one side must be renamed on the other. setIntent re-reads the extras so a replacement intent
 * updates the selection fields.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ManagerCategorySelectorActivity_ extends CategorySelectionActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is the global one only while initAdapter and super.onCreate
		// run; the previous one is put back afterwards.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Extras are loaded before super.onCreate, so selectedId, selectedIds, multiSelect and the
		// allow flags are already filled when the superclass onCreate runs.
		initAdapter(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating here triggers notifyViewChanged and thus onViewChanged, so initViews runs with
		// both views bound.
		setContentView(R.layout.ocha_activity_category_selector);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	private void initAdapter(Bundle savedInstanceState) {
		// Registration goes to the notifier installed by onCreate, which is this instance's own.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		loadExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static ManagerCategorySelectorActivity_.IntentBuilder_ intent(Context context) {
		return new ManagerCategorySelectorActivity_.IntentBuilder_(context);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recycler_view_category));
		actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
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

	public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerCategorySelectorActivity_.IntentBuilder_> {

		private Fragment fragment_;
		private androidx.fragment.app.Fragment supportFragment_;

		public IntentBuilder_(Context context) {
			super(context, ManagerCategorySelectorActivity_.class);
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// The launch target is chosen in order: support fragment, platform fragment, Activity
			// context, otherwise a plain startActivity with no result delivery.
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

		/**
		 * Stored under CATEGORY_ID and read back by loadExtras into selectedId.
		 */
		public ManagerCategorySelectorActivity_.IntentBuilder_ categoryId(String categoryId) {
			return ((ManagerCategorySelectorActivity_.IntentBuilder_) super.extra("CATEGORY_ID", categoryId));
		}

		public ManagerCategorySelectorActivity_.IntentBuilder_ categoryName(String categoryName) {
			return ((ManagerCategorySelectorActivity_.IntentBuilder_) super.extra("CATEGORY_NAME", categoryName));
		}

		/**
		 * The list travels as a string ArrayList extra, read back with getStringArrayList.
		 */
		public ManagerCategorySelectorActivity_.IntentBuilder_ categoryIdList(ArrayList<String> categoryIdList) {
			return ((ManagerCategorySelectorActivity_.IntentBuilder_) super.stringArrayListExtra("CATEGORY_ID_LIST", categoryIdList));
		}

		public ManagerCategorySelectorActivity_.IntentBuilder_ multiChoice(boolean multiChoice) {
			return ((ManagerCategorySelectorActivity_.IntentBuilder_) super.extra("CATEGORY_MULTI_CHOICE", multiChoice));
		}

		public ManagerCategorySelectorActivity_.IntentBuilder_ allowCreateNew(boolean allowCreateNew) {
			return ((ManagerCategorySelectorActivity_.IntentBuilder_) super.extra("CATEGORY_ALLOW_CREATE_NEW", allowCreateNew));
		}

		public ManagerCategorySelectorActivity_.IntentBuilder_ allowNoneType(boolean allowNoneType) {
			return ((ManagerCategorySelectorActivity_.IntentBuilder_) super.extra("CATEGORY_ALLOW_NONE_TYPE", allowNoneType));
		}

	}

	private void loadExtras() {
		Bundle extras = getIntent().getExtras();
		// With no extras at all, every selection field keeps its existing value.
		if (extras != null) {
			// Each field is overwritten only when its key is present, so a missing key leaves the
			// field's prior value; e.g. an intent carrying only CATEGORY_MULTI_CHOICE=true changes
			// multiSelect and nothing else.
			if (extras.containsKey("CATEGORY_ID")) {
				selectedId = extras.getString("CATEGORY_ID");
			}
			if (extras.containsKey("CATEGORY_NAME")) {
				selectedName = extras.getString("CATEGORY_NAME");
			}
			if (extras.containsKey("CATEGORY_ID_LIST")) {
				selectedIds = extras.getStringArrayList("CATEGORY_ID_LIST");
			}
			if (extras.containsKey("CATEGORY_MULTI_CHOICE")) {
				multiSelect = extras.getBoolean("CATEGORY_MULTI_CHOICE");
			}
			if (extras.containsKey("CATEGORY_ALLOW_CREATE_NEW")) {
				allowNew = extras.getBoolean("CATEGORY_ALLOW_CREATE_NEW");
			}
			if (extras.containsKey("CATEGORY_ALLOW_NONE_TYPE")) {
				allowNone = extras.getBoolean("CATEGORY_ALLOW_NONE_TYPE");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// The replacement intent must be stored first, because loadExtras reads it through
		// getIntent.
		super.setIntent(newIntent);
		loadExtras();
	}

}
