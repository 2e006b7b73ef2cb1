/*
 * Loads the location nodes for one level and parent and pushes them to a LocationNodesView,
 * showing a spinner while the load runs. loadNodes sets region id, query and locale on the shared
 * SearchWardsTask and then executes it. The task must first be set through
 * LocationNodesPresenterInjector, because the getter throws otherwise. destroy unsubscribes that
 * same task.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SearchWardsTask;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class LocationNodesPresenter extends BasePresenter<LocationNodesView> {

    public SearchWardsTask mLoadLocationNodesTask;

    public LocationNodesPresenter(LocationNodesView view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * The three setters change the same task object that execute uses, so they must run before
     * execute; a second call overwrites the parameters of the first.
     */
    public final void loadNodes(int regionId, String regionCode) {
        view.showLoading2();
        SearchWardsTask mLoadLocationNodesTask = getLoadLocationNodesTask();
        mLoadLocationNodesTask.setRegionId(regionId);
        mLoadLocationNodesTask.setQuery(regionCode);
        // The locale is read from the app's current language at each call.
        mLoadLocationNodesTask.setLocale(OchaManagerApp.getInstance().getLanguage());
        getLoadLocationNodesTask().execute(new Subscriber<List<LocationNode>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                LocationNodesPresenter.this.view.hideLoading();
                // Unlike the result path, errors both hide the spinner and go to the view's
                // showError.
                LocationNodesPresenter.this.view.showError(e);
            }

            @Override
            public void onNext(List<LocationNode> result) {
                onResult(result);
            }

            // The spinner is always hidden, but a null list is not passed on, so the view keeps
            // whatever rows it had.
            public void onResult(List<? extends LocationNode> r) {
                LocationNodesPresenter.this.view.hideLoading();
                List<? extends LocationNode> resultList = r;
                if (resultList != null) {
                    LocationNodesPresenter.this.view.showLocationNodes(resultList);
                }
            }

        }, true);
    }

    /**
     * Throws an uninitialized-property exception when the injector has not set the task.
     */
    public final SearchWardsTask getLoadLocationNodesTask() {
        SearchWardsTask searchWardsTask = this.mLoadLocationNodesTask;
        if (searchWardsTask != null) {
            return searchWardsTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadLocationNodesTask");
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribes after the base teardown so a pending load no longer calls into the view;
        // this throws if the task was never injected.
        getLoadLocationNodesTask().unsubscribe();
    }
}
