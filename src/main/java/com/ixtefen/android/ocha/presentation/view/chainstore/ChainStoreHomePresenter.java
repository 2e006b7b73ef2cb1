/*
 * Backs the chain-store home screen for a ChainStoreView. It loads the list of chain shops, logs
 * in to a chosen branch, renews a subscription usage, logs out, and fetches or reports pop
 * notifications. Seven tasks are injected into public fields, and each getter throws when its
 * field is still null. Four flows show a progress indicator before running their task, hide it in
 * both onNext and onError, and report failures with a dialog. A successful subscription update
 * chains into refreshChainStores. A successful branch login hands the token model to the
 * application, then opens store settings and forces a push-token upload.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShopDetail;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LoadChainShopListTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LogoutTask2;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.SelectBranchLoginTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderListInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.usecase.PremiumFeatureInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsageStatus;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreView;

import com.logging.core.Logger2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;

public final class ChainStoreHomePresenter extends BasePresenter<ChainStoreView> {

    public LoadChainShopListTask loadChainStoreTask;
    public SelectBranchLoginTask loginChainStoreBranchTask;
    public LogoutTask2 logoutFromChainStoreHomeTask;
    public PremiumFeatureInteractor updateSubscriptionUsageTask;
    public UploadPushTokenInteractor uploadPushTokenTask;
    public OrderInteractor loadPopNotificationTask;
    public OrderListInteractor uploadPopNotificationTask;

    public ChainStoreHomePresenter(ChainStoreView chainStoreView) {
        super(chainStoreView);
    }

    /**
     * Throws (via Intrinsics.throwUninitializedPropertyAccessException) instead of returning null
     * when the task was never injected, so a missed injection fails at the first call.
     */
    public final LoadChainShopListTask getLoadChainStoreTask() {
        LoadChainShopListTask loadChainShopListTask = this.loadChainStoreTask;
        if (loadChainShopListTask != null) {
            return loadChainShopListTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadChainStoreTask");
        throw null;
    }

    /**
     * Uses the same throwing check as getLoadChainStoreTask, as do the getters that follow.
     */
    public final SelectBranchLoginTask getLoginChainStoreBranchTask() {
        SelectBranchLoginTask selectBranchLoginTask = this.loginChainStoreBranchTask;
        if (selectBranchLoginTask != null) {
            return selectBranchLoginTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginChainStoreBranchTask");
        throw null;
    }

    public final LogoutTask2 getLogoutFromChainStoreHomeTask() {
        LogoutTask2 logoutTask2 = this.logoutFromChainStoreHomeTask;
        if (logoutTask2 != null) {
            return logoutTask2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("logoutFromChainStoreHomeTask");
        throw null;
    }

    public final PremiumFeatureInteractor getUpdateSubscriptionUsageTask() {
        PremiumFeatureInteractor premiumFeatureInteractor = this.updateSubscriptionUsageTask;
        if (premiumFeatureInteractor != null) {
            return premiumFeatureInteractor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("updateSubscriptionUsageTask");
        throw null;
    }

    public final UploadPushTokenInteractor getUploadPushTokenTask() {
        UploadPushTokenInteractor uploadPushTokenInteractor = this.uploadPushTokenTask;
        if (uploadPushTokenInteractor != null) {
            return uploadPushTokenInteractor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uploadPushTokenTask");
        throw null;
    }

    public final OrderInteractor getLoadPopNotificationTask() {
        OrderInteractor orderInteractor = this.loadPopNotificationTask;
        if (orderInteractor != null) {
            return orderInteractor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadPopNotificationTask");
        throw null;
    }

    public final OrderListInteractor getUploadPopNotificationTask() {
        OrderListInteractor orderListInteractor = this.uploadPopNotificationTask;
        if (orderListInteractor != null) {
            return orderListInteractor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uploadPopNotificationTask");
        throw null;
    }

    /**
     * The locale is set from the app's current language on every call, so each refresh sends
     * whatever language is active at that moment.
     */
    public final void refreshChainStores() {
        view.showProgress(true);
        getLoadChainStoreTask().setLocale(OchaManagerApp.getInstance().getLanguage());
        execute(getLoadChainStoreTask(), new Subscriber<ChainShopDetail>() {
            @Override
            public void onNext(ChainShopDetail chainShopDetail) {
                onShopDetailLoaded(chainShopDetail);
            }

            public void onShopDetailLoaded(ChainShopDetail chainShopDetail) {
                // Rejects a null detail before anything touches the view.
                Intrinsics.checkNotNullParameter(chainShopDetail, "t");
                view.showProgress(false);
                view.showShops(chainShopDetail);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.showProgress(false);
                UiUtils.showErrorDialog(view.getContext(), e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Shows no progress indicator, and failures are only logged, never shown to the user.
     */
    public final void loadPopNotifications() {
        execute(getLoadPopNotificationTask(), new Subscriber<List<? extends PopNotification>>() {
            @Override
            public void onNext(List<? extends PopNotification> list) {
                onNotificationsLoaded(list);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                AppLogger2 logger = AppLogger2.INSTANCE;
                logger.error("[HomePresenter] -> load pop notification failed", e);
            }

            public void onNotificationsLoaded(List<? extends PopNotification> list) {
                // The double negation reduces to list.isEmpty(), so a null or empty list returns
                // without logging or touching the view. Otherwise each notification goes to
                // showPopNotification in list order. For example, a list of 3 logs a size of 3 and
                // makes three calls.
                if (list == null || !(!list.isEmpty())) {
                    return;
                }
                AppLogger2 logger = AppLogger2.INSTANCE;
                logger.debug("[HomePresenter]", "load pop notification, notification list size: %d", Integer.valueOf(list.size()));
                for (PopNotification notification : list) {
                    view.showPopNotification(notification);
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Calls the interactor's own execute() rather than the presenter's execute, so no Subscriber
     * here sees its result or its errors.
     */
    public final void uploadPopNotification(int i) {
        getUploadPopNotificationTask().setNotificationType(i);
        getUploadPopNotificationTask().execute();
    }

    public final void loginToChainStoreBranch(ChainShop chainShop) {
        Intrinsics.checkNotNullParameter(chainShop, "chainShop");
        view.showProgress(true);
        // Only chainShop.id is passed to the login task.
        getLoginChainStoreBranchTask().setShopId(chainShop.id);
        execute(getLoginChainStoreBranchTask(), new Subscriber<LoginRespWithHostInfo>() {
            @Override
            public void onNext(LoginRespWithHostInfo loginRespWithHostInfo) {
                onLoginResponse(loginRespWithHostInfo);
            }

            public void onLoginResponse(LoginRespWithHostInfo loginRespWithHostInfo) {
                view.showProgress(false);
                // A null response, or a response with no login model, only hides the progress
                // indicator; no dialog is shown and nothing else happens.
                GetLoginTokenResponseModel model = (loginRespWithHostInfo == null) ? null : loginRespWithHostInfo.getLoginResp();
                if (model != null) {
                    OchaManagerApp.getInstance().onLoginSuccess(model);
                    view.openStoreSettings();
                    getUploadPushTokenTask().setForceUpload(true);
                    getUploadPushTokenTask().upload();
                }
            }

            // Unlike the other flows, the message comes from ErrorMessageMapper.getFallbackMessage
            // and is shown with showDialog instead of showErrorDialog.
            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.showProgress(false);
                UiUtils.showDialog(view.getContext(), ErrorMessageMapper.getFallbackMessage(e));
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public final void updateSubscription(SubscriptionUsage subscriptionUsage) {
        // A null usage does nothing at all: no progress indicator and no task call.
        if (subscriptionUsage != null) {
            view.showProgress(true);
            // The caller's object is mutated: its status is set to the ACTIVE id before the object
            // is handed to the task.
            subscriptionUsage.status = SubscriptionUsageStatus.ACTIVE.getId();
            getUpdateSubscriptionUsageTask().setSubscriptionUsage(subscriptionUsage);
            execute(getUpdateSubscriptionUsageTask(), new Subscriber<SubscriptionUsage>() {
                @Override
                public void onNext(SubscriptionUsage subscriptionUsage) {
                    onSubscriptionUpdated(subscriptionUsage);
                }

                public void onSubscriptionUpdated(SubscriptionUsage subscriptionUsage) {
                    view.showProgress(false);
                    // Success triggers a full refreshChainStores, which shows the progress
                    // indicator again right after it was hidden here.
                    refreshChainStores();
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.logException(e);
                    view.showProgress(false);
                    UiUtils.showErrorDialog(view.getContext(), e);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    public final void logoutFromChainStoreHome() {
        view.showProgress(true);
        execute(getLogoutFromChainStoreHomeTask(), new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                onLogoutSuccess(success);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.showProgress(false);
                UiUtils.showErrorDialog(view.getContext(), e);
            }

            // Runs for any emitted Boolean, including false, because the value is never inspected.
            // The session is cleared before the store list is refreshed.
            public void onLogoutSuccess(Boolean success) {
                OchaManagerApp.getInstance().clearSession();
                view.showProgress(false);
                view.refreshStoreList();
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
