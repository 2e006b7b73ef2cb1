/*
 * Base activity that checks the login session, creates and wires an ActivityPresenter, and
 * forwards lifecycle calls to whatever getPresenter returns. It records a page-view event when the
 * activity stops, timed from onStart, and keeps the user's permission keys for hasPermission.
 * Subclasses adjust it through hooks: requiresLogin, isLoadingEnabled, createTrackingEvent and
 * onPermissionGranted.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.BaseLocaleActivity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.tracking.TrackingLogger;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.di.AppComponent;
import com.ixtefen.android.ocha.presentation.di.AppViewInjector;
import com.ixtefen.android.ocha.presentation.di.ChainStoreViewInjector;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.navigation.Navigator;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.HashSet;
import java.util.List;

public class BaseActivity extends BaseLocaleActivity implements ActivityView {

    protected long startTime;
    protected long stopTime;

    /**
     * Package-private so PresenterActivity can hide it with its own typed field; release in
     * onDestroy still uses this one.
     */
    ActivityPresenter presenter;

    /**
     * Set only after the screen injector filled the presenter's tasks and the subscriptions
     * started, so onDestroy never releases a presenter whose tasks were never injected.
     */
    private boolean presenterReady = false;

    /**
     * Not assigned in this class, yet checkSession and the fallback in onCreate call it, so it
     * must be set before those run.
     */
    public Navigator navigator;

    protected View loadingView;

    /**
     * Null until onPermissionsLoaded runs; until then hasPermission returns false for every type.
     */
    private HashSet<String> permissionKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 is Android 8, where autofill arrived; the whole window and its children are kept
        // out of autofill.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        getActivityComponent().injectActivity(this);
        // When checkSession returns false no presenter is created, so getPresenter stays null and
        // the resume, pause and destroy hooks skip it.
        if (!checkSession()) {
            return;
        }
        presenter = new ActivityPresenter(this);
        // Without the view injector the presenter is left unready. The screen is sent back to
        // splash only when the chain-store injector is missing too; otherwise the activity stays
        // open without session or permission subscriptions.
        if (getScreenComponent() != null) {
            getScreenComponent().injectBaseActivity(presenter);
            presenter.subscribeSessionStatus();
            if (isLoadingEnabled()) {
                presenter.loadPermissionList();
            }
            presenterReady = true;
        } else {
            if (getFeatureComponent() == null) {
                navigator.goToSplash(this);
                finish();
            }
        }
    }

    @Override
    public boolean checkSession() {
        // Returns true only when login is required and a session exists. A required login with no
        // session sends the user to splash and finishes this activity.
        if (requiresLogin()) {
            if (!SessionManager2.isLoggedIn()) {
                navigator.goToSplash(this);
                finish();
                return false;
            }
            return true;
        }
        return false;
    }

    protected AppComponent getActivityComponent() {
        return ((OchaManagerApp) getApplication()).getAppComponent();
    }

    protected ChainStoreViewInjector getFeatureComponent() {
        return ((OchaManagerApp) getApplication()).getChainStoreViewInjector();
    }

    protected AppViewInjector getScreenComponent() {
        return ((OchaManagerApp) getApplication()).getAppViewInjector();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses getPresenter rather than the field, so a subclass's own presenter gets the
        // lifecycle calls.
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    protected void onPause() {
        // An exception from the framework's onPause is logged and not rethrown, so the presenter
        // below is still paused.
        try {
            super.onPause();
        } catch (Exception e) {
            AppLogger.log(e);
        }
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().destroy();
        }

        // Releases the ActivityPresenter field directly, even when a subclass's getPresenter
        // returns a different presenter.
        if (presenterReady && presenter != null) {
            presenter.release();
        }
    }

    @Override
    public String getLanguageCode() {
        return OchaManagerApp.getInstance().getLanguage();
    }

    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // onPermissionGranted runs only when PermissionUtils reports the request as granted; the
        // superclass is always called afterwards.
        if (PermissionUtils.onRequestPermissionsResult(this, permissions, grantResults)) {
            onPermissionGranted(requestCode);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start of the page-view time window used by recordPageView in onStop.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // createTrackingEvent returns null by default, so nothing is tracked unless a subclass
        // supplies a page.
        TrackingPage page = createTrackingEvent();
        recordPageView(page);
    }

    protected void recordPageView(TrackingPage page) {
        if (page != null) {
            // Keeps stopTime no earlier than startTime; with startTime 5000 and stopTime 0,
            // stopTime becomes 5000.
            if (stopTime < startTime) {
                stopTime = startTime;
            }
            TrackingEvent event = new TrackingEvent("view", page, startTime);
            getTracker().track(event);
        }
    }

    public TrackingLogger getTracker() {
        return OchaManagerApp.getInstance().getDeviceTracker();
    }

    public TrackingPage createTrackingEvent() {
        return null;
    }

    public void recordStopTime() {
        // Only the first call records a time; nothing in this class resets stopTime to 0
        // afterwards.
        if (stopTime == 0L) {
            stopTime = System.currentTimeMillis();
        }
    }

    @Override
    public void showLoading2() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Hiding the loader marks the stop time, so the first hideLoading fixes stopTime.
        recordStopTime();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable error) {
        timber.log.Timber.e(error);
        UiUtils.showErrorToast(error);
    }

    @Override
    public void onPermissionsLoaded(List<String> permissionKeys) {
        if (permissionKeys != null) {
            // A copied set makes lookups by key fast and leaves later changes to the caller's list
            // out; a null list gives an empty set, so every check then returns false.
            this.permissionKeys = new HashSet<>(permissionKeys);
        } else {
            this.permissionKeys = new HashSet<>();
        }
    }

    public boolean hasPermission(PermissionType permissionType) {
        return permissionKeys != null && permissionKeys.contains(permissionType.key);
    }

    protected void onPermissionGranted(int requestCode) {
    }

    @Override
    public int getThemeResId() {
        return R.style.OcAppTheme;
    }

    /**
     * Default hooks: login is required and the permission list is not loaded; subclasses override
     * them.
     */
    protected boolean requiresLogin() {
        return true;
    }

    protected boolean isLoadingEnabled() {
        return false;
    }

    public void onReady() {
    }
}
