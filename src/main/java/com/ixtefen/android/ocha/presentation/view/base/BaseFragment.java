/*
 * Fragment base that passes resume, pause and view destruction on to an optional presenter, shows
 * or hides a child view with id loading, and sends a view stats event when the fragment stops.
 * Timing uses startTime, set in onStart, and loadStartTime, set by the first markLoadEnd or by
 * setLoadStartTime. onDestroyView destroys the presenter and empties viewCache.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.tracking.listener.TrackingListener;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.framework.tracking.StatsTrackingLogger;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ochapos.manager.th.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseFragment<V extends BasePresenter<?>>
        extends Fragment implements LoadableView {
    public V presenter;
    /**
     * Cache of child views keyed by id; it is emptied in onDestroyView so views from a destroyed
     * layout aren't reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private boolean activityCreated;
    private long loadStartTime;
    private long startTime;

    public final void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.activityCreated = true;
    }

    /**
     * Does nothing when the fragment is detached or the layout has no view with id loading.
     */
    public void showLoading2() {
        if (isViewAttached()) {
            View view;
            View loadingView = (view = getView()) != null ? view.findViewById(R.id.loading) : null;
            if (loadingView != null) {
                loadingView.setBackgroundColor(-1);
            }

            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void hideLoading() {
        // Runs before the attach check, so the load end is recorded even when the fragment is
        // already detached.
        markLoadEnd();
        if (isViewAttached()) {
            View view;
            View loadingView = (view = getView()) != null ? view.findViewById(R.id.loading) : null;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

    }

    public void showError(Throwable e) {
        timber.log.Timber.e(e);
        UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
    }

    /**
     * Needs both an attached activity and an added fragment; either missing gives false.
     */
    public final boolean isViewAttached() {
        return this.getActivity() != null && this.isAdded();
    }

    public void onResume() {
        super.onResume();
        V currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.onResume();
        }

    }

    public void onPause() {
        super.onPause();
        V currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.onPause();
        }

    }

    /**
     * The presenter is destroyed with the view, which clears its base subscriptions, so results
     * that arrive later aren't delivered through them.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.activityCreated = false;
        V currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.destroy();
        }

        this.clearViewCache();
    }

    public void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();
    }

    public void onStop() {
        super.onStop();
        // getStatsEvent returns null by default, so a stats event is sent only when a subclass
        // returns a page.
        this.trackStats(this.getStatsEvent());
    }

    protected final void trackStats(TrackingPage trackingPage) {
        if (trackingPage != null) {
            // Raises loadStartTime to startTime when it is older. For example, loadStartTime 900
            // and startTime 1000 gives 1000.
            if (this.loadStartTime < this.startTime) {
                this.loadStartTime = this.startTime;
            }

            // The event carries the fragment's start time and a "view" event name.
            TrackingEvent event = new TrackingEvent("view", trackingPage, this.startTime);
            this.getStatsTracker().trackEvent(event);
        }

    }

    public final TrackingListener getStatsTracker() {
        StatsTrackingLogger tracker = OchaManagerApp.get().getStatsTracking();
        return (TrackingListener)tracker;
    }

    /**
     * Only the first call after a reset records the time. For example, calls at 5000 and 7000
     * leave 5000.
     */
    public void markLoadEnd() {
        if (this.loadStartTime == 0L) {
            this.loadStartTime = System.currentTimeMillis();
        }

    }

    public TrackingPage getStatsEvent() {
        return null;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }
}
