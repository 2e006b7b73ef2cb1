/*
 * Static setters that write each of the seven task references into the public fields of a
 * ChainStoreHomePresenter, one field per setter. Each of the presenter's getters throws until its
 * matching setter has stored a non-null task. So a setter must run before any flow that uses its
 * task. The setters can run in any order, since none reads another field.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LoadChainShopListTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LogoutTask2;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.SelectBranchLoginTask;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderListInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.usecase.PremiumFeatureInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;

/**
 * Assigns the injected tasks to a {@link ChainStoreHomePresenter}.
 */
public final class ChainStoreHomePresenterInjector {

    /**
     * Has no null check and makes no copy: the presenter keeps the very reference passed in, and a
     * later call replaces it.
     */
    public static final void setLoadPopNotificationTask(ChainStoreHomePresenter chainStoreHomePresenter, OrderInteractor orderInteractor) {
        chainStoreHomePresenter.loadPopNotificationTask = orderInteractor;
    }

    public static final void setLoadChainStoreTask(ChainStoreHomePresenter chainStoreHomePresenter, LoadChainShopListTask loadChainShopListTask) {
        chainStoreHomePresenter.loadChainStoreTask = loadChainShopListTask;
    }

    public static final void setLoginChainStoreBranchTask(ChainStoreHomePresenter chainStoreHomePresenter, SelectBranchLoginTask selectBranchLoginTask) {
        chainStoreHomePresenter.loginChainStoreBranchTask = selectBranchLoginTask;
    }

    public static final void setLogoutFromChainStoreHomeTask(ChainStoreHomePresenter chainStoreHomePresenter, LogoutTask2 logoutTask2) {
        chainStoreHomePresenter.logoutFromChainStoreHomeTask = logoutTask2;
    }

    public static final void setUpdateSubscriptionUsageTask(ChainStoreHomePresenter chainStoreHomePresenter, PremiumFeatureInteractor premiumFeatureInteractor) {
        chainStoreHomePresenter.updateSubscriptionUsageTask = premiumFeatureInteractor;
    }

    public static final void setUploadPushTokenTask(ChainStoreHomePresenter chainStoreHomePresenter, UploadPushTokenInteractor uploadPushTokenInteractor) {
        chainStoreHomePresenter.uploadPushTokenTask = uploadPushTokenInteractor;
    }

    /**
     * The interactor set here is run by uploadPopNotification through its own execute(), not
     * through a presenter Subscriber.
     */
    public static final void setUploadPopNotificationTask(ChainStoreHomePresenter chainStoreHomePresenter, OrderListInteractor orderListInteractor) {
        chainStoreHomePresenter.uploadPopNotificationTask = orderListInteractor;
    }
}
