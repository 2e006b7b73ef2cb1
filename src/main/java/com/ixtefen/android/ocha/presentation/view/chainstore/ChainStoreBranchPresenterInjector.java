/*
 * Static setters that write each of the four task references straight into the public fields of a
 * ChainStoreBranchPresenter. The presenter's getters find a non-null task only after the matching
 * setter has run, and throw before then.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopByMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;

/**
 * Assigns the injected tasks to a {@link ChainStoreBranchPresenter}.
 */
public final class ChainStoreBranchPresenterInjector {

    /**
     * Stores the reference as given, with no null check. A null argument leaves
     * getCreateBranchTask throwing just as it did before injection, and a later call replaces the
     * earlier task.
     */
    public static final void setCreateBranchTask(ChainStoreBranchPresenter chainStoreBranchPresenter, CreateChainShopTask createChainShopTask) {
        chainStoreBranchPresenter.createBranchTask = createChainShopTask;
    }

    public static final void setPrepareCreateBranchTask(ChainStoreBranchPresenter chainStoreBranchPresenter, CreateChainShopByMobileTask createChainShopByMobileTask) {
        chainStoreBranchPresenter.prepareCreateBranchTask = createChainShopByMobileTask;
    }

    public static final void setPrepareUpdateBranchProfileTask(ChainStoreBranchPresenter chainStoreBranchPresenter, UpdateChainShopMobileTask updateChainShopMobileTask) {
        chainStoreBranchPresenter.prepareUpdateBranchProfileTask = updateChainShopMobileTask;
    }

    public static final void setUpdateBranchProfileTask(ChainStoreBranchPresenter chainStoreBranchPresenter, UpdateChainShopProfileTask updateChainShopProfileTask) {
        chainStoreBranchPresenter.updateBranchProfileTask = updateChainShopProfileTask;
    }
}
