/*
 * The callback that LocationMetaNodesPresenter uses to show the location records it loaded, along
 * with the loading calls inherited from LoadableView.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public interface LocationMetaNodesView extends LoadableView {
    void showMetaNodes(List<? extends SyncRecord> countries);
}
