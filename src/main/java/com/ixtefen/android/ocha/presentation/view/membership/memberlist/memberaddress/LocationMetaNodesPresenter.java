/*
 * Loads flat location records for the member-address screen and hands them to a
 * LocationMetaNodesView, wrapping the load in the view's loading indicator. The LoadStatesTask
 * must be set through LocationMetaNodesPresenterInjector before loadMetaNodes or destroy runs, or
 * the getter throws. In legacy UI mode the records are filtered by level before display; otherwise
 * they pass through unchanged.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadStatesTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public final class LocationMetaNodesPresenter extends BasePresenter<LocationMetaNodesView> {

    /**
     * Public so that LocationMetaNodesPresenterInjector can assign it; it stays null until then.
     */
    public LoadStatesTask mLoadLocationMetaNodesTask;

    @Override
    public void destroy() {
        super.destroy();
        // The task is unsubscribed after the base teardown, so an in-flight load stops delivering
        // into a destroyed view; this throws if the task was never injected.
        getLoadLocationMetaNodesTask().unsubscribe();
    }

    public LocationMetaNodesPresenter(LocationMetaNodesView view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Throws an uninitialized-property exception instead of returning null, so a missing injection
     * fails at the first load or destroy call.
     */
    public final LoadStatesTask getLoadLocationMetaNodesTask() {
        LoadStatesTask loadStatesTask = this.mLoadLocationMetaNodesTask;
        if (loadStatesTask != null) {
            return loadStatesTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadLocationMetaNodesTask");
        return null;
    }

    public final void loadMetaNodes() {
        // The spinner is shown before execute; both the error path and the result path hide it
        // again.
        this.view.showLoading2();
        getLoadLocationMetaNodesTask().execute(new Subscriber<List<SyncRecord>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // Errors are only logged and the spinner hidden; the view gets no error message.
                Logger2.log(e);
                LocationMetaNodesPresenter.this.view.hideLoading();
            }

            @Override
            public void onNext(List<SyncRecord> result) {
                onResult(result);
            }

            // Hides the loading indicator first, then either filters or forwards the list as is.
            public void onResult(List<? extends SyncRecord> r) {
                LocationMetaNodesPresenter.this.view.hideLoading();
                if (UiUtils.isLegacyMode()) {
                    LocationMetaNodesView metaNodesView = LocationMetaNodesPresenter.this.view;
                    List<SyncRecord> list;
                    // A null result stays null and is still passed to showMetaNodes.
                    if (r == null) {
                        list = null;
                    } else {
                        // Only nodes below level 2 are shown in this mode
                        list = new ArrayList<>();
                        for (SyncRecord record : r) {
                            // For example, records with levels 0, 1, 2 and 3 leave a list holding
                            // only the level 0 and 1 records, in their original order.
                            if (record.level < 2) {
                                list.add(record);
                            }
                        }
                    }
                    metaNodesView.showMetaNodes(list);
                    return;
                }
                LocationMetaNodesPresenter.this.view.showMetaNodes(r);
            }

        }, true);
    }
}
