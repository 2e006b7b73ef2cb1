/*
 * Callbacks that MorePresenter uses to push the shop profile, the expired-item count, and the
 * free-trial days and status to the screen.
 */
package com.ixtefen.android.ocha.presentation.view.more;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface MoreView extends BaseView2 {

    void showShopInfo(ShopProfile shopProfile);

    void showPaymentBadge(int expiredCount);

    void showFreeTrialStatus(long daysToExpiry, int status);
}
