/*
 * Assigns the two interactor fields of a MorePresenter from outside the class, which is how the
 * presenter gets its interactors before any load call.
 */
package com.ixtefen.android.ocha.presentation.view.more;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithAddressInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.usecase.PosMallInteractor;

public final class MorePresenterInjector {
    public static void setShopInfoInteractor(MorePresenter morePresenter, LoadShopWithAddressInteractor shopInfoInteractor) {
        morePresenter.shopInfoInteractor = shopInfoInteractor;
    }

    public static void setTrialStatusInteractor(MorePresenter morePresenter, PosMallInteractor trialStatusInteractor) {
        morePresenter.trialStatusInteractor = trialStatusInteractor;
    }
}
