/*
 * Displays an update reminder screen whose content comes from a VersionUpdateInfo passed as an
 * intent extra, built on the AndroidAnnotations view-binding helpers. onCreate reads the extras
 * first, then runs the base activity's creation, then sets the layout. Setting the layout notifies
 * onViewChanged, which binds the views, attaches the two button click handlers and calls
 * populateViews. Because of this order, populateViews always sees the extras and the bound views.
 * Callers start the screen through intent(context), setting the release info on the builder.
 */
package com.ixtefen.android.ocha.presentation.view.updatereminder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateReminderActivity_ extends UpdateReminderBaseActivity implements HasViews, OnViewChangedListener
{
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> BeansMap = new HashMap<>();

	@Override
	public void onCreate(Bundle instanceState) {
		// The class's own notifier is made current, so the listener registered in injectExtras_
		// attaches to it; the previous notifier is put back right after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		// Extras are read before super.onCreate, so releaseInfo is already set while the base
		// activity is created.
		injectExtras_(instanceState);
		super.onCreate(instanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set only after the previous notifier is restored; the setContentView
		// override then fires onViewChanged.
		setContentView(R.layout.oc_view_update_reminder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
		// at the caller's assignment.
		return (T) findViewById(id);
	}

	private void injectExtras_(Bundle instanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
		readIntentExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView variant notifies the listeners after the view tree exists, so
		// lookups in onViewChanged can find the views.
		onViewChangedNotifier_.notifyViewChanged((HasViews)this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((HasViews)this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((HasViews)this);
	}

	public static UpdateReminderActivity_.UpdateReminderActivityBuilder intent(Context context) {
		return new UpdateReminderActivity_.UpdateReminderActivityBuilder(context);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The id lookups return null when the layout lacks an id; the button checks below guard
		// against that, but the fields used in populateViews are not checked.
		titleView = (OcTextView) hasViews.internalFindViewById(R.id.update_title);
		dayLeftView = (OcTextView) hasViews.internalFindViewById(R.id.day_left);
		labelDayLeftView = (OcTextView) hasViews.internalFindViewById(R.id.label_day_left);
		topImageView = (ImageView) hasViews.internalFindViewById(R.id.top_image);
		View view_later = hasViews.internalFindViewById(R.id.oc_btn_later);
		View view_ok = hasViews.internalFindViewById(R.id.oc_btn_ok);
		if (view_later != null) {
			view_later.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UpdateReminderActivity_.this.dismiss();
				}
			});
		}
		if (view_ok != null) {
			view_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UpdateReminderActivity_.this.onUpdateClicked();
				}
			});
		}
		// Runs last, once every field it reads has been bound.
		populateViews();
	}

	private void readIntentExtras(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// If the key is missing, releaseInfo stays null and populateViews closes the screen.
			if (extras.containsKey("clientReleaseInfo")) {
				this.releaseInfo = ((VersionUpdateInfo) extras.getSerializable("clientReleaseInfo"));
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A replacement intent refreshes releaseInfo only; the views are not populated again.
		readIntentExtras();
	}

	public static class UpdateReminderActivityBuilder extends ActivityIntentBuilder<UpdateReminderActivity_.UpdateReminderActivityBuilder> {
		private Fragment fragment;
		private androidx.fragment.app.Fragment fragmentSupport;

		public UpdateReminderActivityBuilder(Context context) {
			super(context, UpdateReminderActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport != null) {
				fragmentSupport.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}

		public UpdateReminderActivityBuilder releaseInfo(VersionUpdateInfo clientReleaseInfo) {
			// Uses the same "clientReleaseInfo" key that readIntentExtras reads, so the two must
			// stay in step.
			return (UpdateReminderActivityBuilder) super.extra("clientReleaseInfo", clientReleaseInfo);
		}
	}
}
