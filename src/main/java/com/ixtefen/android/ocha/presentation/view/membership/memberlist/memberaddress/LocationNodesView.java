/*
 * The callback through which LocationNodesPresenter delivers loaded location nodes, with loading
 * and error display inherited from LoadableView.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public interface LocationNodesView extends LoadableView {

    void showLocationNodes(List<? extends LocationNode> localNodes);
}
