/*
 * Puts a SearchWardsTask into a LocationNodesPresenter's public field from outside; this must
 * happen before loadNodes or destroy is called.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.SearchWardsTask;

public final class LocationNodesPresenterInjector {

    public static void setLoadLocationNodesTask(LocationNodesPresenter presenter, SearchWardsTask loadLocationNodesTask) {
        presenter.mLoadLocationNodesTask = loadLocationNodesTask;
    }
}
