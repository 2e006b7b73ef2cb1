/*
 * Hosts a web page whose URL, title and action bar visibility come from intent extras, using the
 * AndroidAnnotations view-binding helpers. onCreate reads the extras before the base activity is
 * created, then sets the layout. Setting the layout fires onViewChanged, which binds the web view
 * and action bar and then calls setupWebView. Because of this order, setupWebView sees both the
 * extras and the bound views. Callers build the launch intent through intent(context) and the url,
 * title and noActionBar setters.
 */
package com.ixtefen.android.ocha.presentation.view.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManagerWebviewActivity_ extends ManagerWebviewBaseActivity implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> BeansMap = new HashMap<>();

	@Override
	public void onCreate(Bundle instanceState) {
		// The class's own notifier is made current, so the listener registered in injectExtras_
		// attaches to it; the previous notifier is put back right after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		// Extras are read before super.onCreate, so url, title and hideActionBar are already set
		// while the base activity is created.
		injectExtras_(instanceState);
		super.onCreate(instanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after the previous notifier is restored; the setContentView overrides
		// then notify this activity.
		setContentView(R.layout.ocha_manager_webview_activity);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so a wrong view type fails with a ClassCastException where the
		// result is assigned.
		return (T) findViewById(id);
	}

	private void injectExtras_(Bundle instanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
		readIntentExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView variant notifies the listeners once the view tree exists, so
		// onViewChanged can find its views.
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

	public static ManagerWebviewActivity_.ManagerWebviewActivityBuilder intent(Context context) {
		return new ManagerWebviewActivity_.ManagerWebviewActivityBuilder(context);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		webView = (WebView) hasViews.internalFindViewById(R.id.oc_webview);
		actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
		// Called only after both fields are bound, so setupWebView can use them.
		setupWebView();
	}

	private void readIntentExtras(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Each extra is read only when its key is present; a missing key leaves the field at
			// its previous value.
			if (extras.containsKey("url")){
				url = extras.getString("url");
			}
			if (extras.containsKey("title")) {
				title = extras.getString("title");
			}
			if (extras.containsKey("noActionBar")){
				// The "noActionBar" extra fills the hideActionBar field, so the builder's setter
				// name and the field name differ.
				hideActionBar = extras.getBoolean("noActionBar");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A replacement intent updates the fields only; setupWebView is not run again.
		readIntentExtras();
	}

	public static class ManagerWebviewActivityBuilder extends ActivityIntentBuilder<ManagerWebviewActivity_.ManagerWebviewActivityBuilder> {
		private Fragment fragment;
		private androidx.fragment.app.Fragment fragmentSupport;

		public ManagerWebviewActivityBuilder(Context context) {
			super(context, ManagerWebviewActivity_.class);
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

		public ManagerWebviewActivity_.ManagerWebviewActivityBuilder url(String url) {
			// The keys "url", "title" and "noActionBar" must match the keys read in
			// readIntentExtras.
			return (ManagerWebviewActivity_.ManagerWebviewActivityBuilder) super.extra("url", url);
		}

		public ManagerWebviewActivity_.ManagerWebviewActivityBuilder title(String title) {
			return (ManagerWebviewActivity_.ManagerWebviewActivityBuilder) super.extra("title", title);
		}

		public ManagerWebviewActivity_.ManagerWebviewActivityBuilder noActionBar(boolean hideActionbar) {
			return (ManagerWebviewActivity_.ManagerWebviewActivityBuilder) super.extra("noActionBar", hideActionbar);
		}
	}
}
