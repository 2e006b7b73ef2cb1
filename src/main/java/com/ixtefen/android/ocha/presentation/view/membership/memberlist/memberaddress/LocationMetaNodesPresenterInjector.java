/*
 * Gives outside code a static way to put a LoadStatesTask into a LocationMetaNodesPresenter's
 * public field, which must happen before the presenter loads or is destroyed.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadStatesTask;

public final class LocationMetaNodesPresenterInjector {

    public static void setLoadLocationMetaNodesTask(LocationMetaNodesPresenter presenter, LoadStatesTask loadLocationMetaNodesTask) {
        presenter.mLoadLocationMetaNodesTask = loadLocationMetaNodesTask;
    }
}
