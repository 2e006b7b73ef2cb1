/*
 * Loads the data for the shop tab and hands view-ready values to MoreView. loadShopInfo fetches
 * shop settings and passes on the profile. loadTrialStatus fetches the subscription, counts
 * expired licenses and devices for the payment badge, and reduces the software license and free
 * trial dates to a banner status: 0 running, 1 expired, or 2 hidden. Both interactors must be set
 * through MorePresenterInjector before any load. destroy unsubscribes both.
 */
package com.ixtefen.android.ocha.presentation.view.more;

import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithAddressInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.Constants;
import com.ixtefen.android.ocha.domain.interactor.subscription.Device;
import com.ixtefen.android.ocha.domain.interactor.subscription.FreeTrial;
import com.ixtefen.android.ocha.domain.interactor.subscription.SoftwareLicense;
import com.ixtefen.android.ocha.domain.interactor.subscription.Subscription;
import com.ixtefen.android.ocha.domain.interactor.posmall.usecase.PosMallInteractor;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class MorePresenter extends BasePresenter<MoreView> {

    /**
     * Set through MorePresenterInjector, not by the constructor.
     */
    LoadShopWithAddressInteractor shopInfoInteractor;
    PosMallInteractor trialStatusInteractor;

    public MorePresenter(MoreView view) {
        super(view);
    }

    public void loadShopInfo() {
        // Details are requested for every language except "en".
        shopInfoInteractor.setIncludeDetails(!"en".equals(OchaManagerApp.getInstance().getLanguage()));
        shopInfoInteractor.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleShopSettings((ShopSettings) o);
            }

            private void handleShopSettings(ShopSettings shopSettings) {
                // The view is called only when both the settings and the profile are present.
                if (shopSettings != null && shopSettings.shopProfile != null) {
                    view.showShopInfo(shopSettings.shopProfile);
                }
            }
        }, true);
    }

    public void loadTrialStatus() {
        trialStatusInteractor.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleSubscription((Subscription) o);
            }

            // free trial status passed to the view: 0 running, 1 expired, 2 none
            private void handleSubscription(Subscription subscription) {
                int expiredCount = 0;
                if (subscription != null) {
                    SoftwareLicense softwareLicense = subscription.getSoftware();
                    // Expiry values are compared in seconds against server time converted from
                    // millis. A license whose status is "none" is never counted as expired.
                    if (softwareLicense != null && softwareLicense.getStatus() != Constants.Companion.getNone() && softwareLicense.getExpiry() < TimeUtils.getServerTimeMillis() / 1000) {
                        expiredCount++;
                    }
                    if (subscription.getHardware() != null && subscription.getHardware().getDevices() != null) {
                        // Each hardware device past its expiry adds one. For example, an expired
                        // software license and 2 of 3 devices expired gives a badge of 3.
                        for (Device device : subscription.getHardware().getDevices()) {
                            if (device.getExpiry() < TimeUtils.getServerTimeMillis() / 1000) {
                                expiredCount++;
                            }
                        }
                    }
                }
                view.showPaymentBadge(expiredCount);
                // A software status of 0 is treated here like missing data, and the banner is
                // hidden.
                if (subscription == null ||
                        subscription.getSoftware() == null ||
                        subscription.getFreeTrial() == null ||
                        subscription.getSoftware().getStatus() == 0) {
                    view.showFreeTrialStatus(0L, 2);
                    return;
                }
                SoftwareLicense software = subscription.getSoftware();
                FreeTrial freeTrial = subscription.getFreeTrial();
                long now = DateUtils.getNowSeconds();
                // Example in seconds: software expiry 100 and trial expiry 200. At now 150 the
                // trial is running, so status 0 with the days left. At now 250 with a grace period
                // end of 180, it gives status 1. With a grace period end of 220, it gives status
                // 2.
                if (software.getExpiry() < freeTrial.getExpiry() && now <= freeTrial.getExpiry()) {
                    long daysToExpiry = DateUtils.getDaysFromNow(freeTrial.getExpiry());
                    view.showFreeTrialStatus(daysToExpiry, 0);
                } else if (software.getExpiry() < freeTrial.getExpiry() && freeTrial.getExpiry() < now && software.getGracePeriodEnd() <= freeTrial.getExpiry()){
                    view.showFreeTrialStatus(0L, 1);
                } else {
                    view.showFreeTrialStatus(0L, 2);
                }
            }
        }, true);
    }

    @Override
    public void destroy() {
        // Both subscriptions are cancelled before the base teardown, so no callback reaches the
        // view afterwards.
        shopInfoInteractor.unsubscribe();
        trialStatusInteractor.unsubscribe();

        super.destroy();
    }
}
