/*
 * Shows the shop tab of the manager app: a shop info card, a payment badge, a free-trial banner,
 * and entry points that each start another activity. The fragment builds a MorePresenter once the
 * activity exists, has the user component inject it, and asks it for the shop profile. Each time
 * the fragment starts, it asks again for the trial status. The presenter calls back through
 * MoreView, and the fragment turns those results into visibility and text changes on views whose
 * fields are filled by a subclass. The open methods have no listeners here; they are
 * package-private so click handlers wired elsewhere can call them.
 */
package com.ixtefen.android.ocha.presentation.view.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.SpannableLinkBuilder;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.inventory.ManagerInventoryActivity_;
import com.ixtefen.android.ocha.presentation.view.library.LibraryHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipActivity_;
import com.ixtefen.android.ocha.presentation.view.orderpaper.OrderPaperActivity_;
import com.ixtefen.android.ocha.presentation.view.payment.PaymentActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.ManagerSettingsActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.ShopSetupActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfileSettingActivity_;
import com.ixtefen.android.ocha.presentation.view.staff.StaffsActivity_;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ochapos.manager.th.R;

public class MoreFragment extends BaseFragment<MorePresenter> implements MoreView {

    TextView freeTrialBannerText;

    TextView shopNameView;

    TextView shopAddressView;

    TextView shopPhoneView;

    TextView paymentBadgeView;

    View shopInfoView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a user component, no presenter is built or injected here. The interactors must
        // be injected before loadShopInfo, because it uses them right away.
        if (OchaManagerApp.getInstance().getUserComponent() == null) return;

        presenter = new MorePresenter(this);
        OchaManagerApp.getInstance().getUserComponent().inject(presenter);

        // Shop info loads once per activity creation. The trial status below reloads on every
        // start, so the banner and badge refresh when the user returns from payment.
        presenter.loadShopInfo();
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.loadTrialStatus();
    }

    void openShopSettings() {
        // Logs a page view for the settings entry before leaving the tab.
        getStatsTracker().trackPage("view", "ocm_my_shop_shop_setting", null, null);
        ManagerSettingsActivity_.intentBuilder(getActivity()).start();
    }

    void openShopSetup() {
        ShopSetupActivity_.createIntentBuilder(getActivity()).start();
    }

    void openLibrary() {
        LibraryHomeActivity_.intent(getActivity()).start();
    }

    void openPayment() {
        PaymentActivity_.intentBuilder(getActivity()).start();
    }

    void openKnowledgeCenter() {
        // The single-top and clear-top flags reuse an open web view activity and clear any
        // activities above it, instead of stacking a new one.
        ManagerWebviewActivity_
                .intent(getActivity())
                .url(ServerUrlConfig.ResolvedUrls.tutorialBaseUrl)
                .noActionBar(true)
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();
    }

    void openInventory() {
        ManagerInventoryActivity_.intentBuilder(getActivity()).start();
    }

    void openOrderPaper() {
        OrderPaperActivity_.intentBuilder(getActivity()).start();
    }

    void openStaffs() {
        StaffsActivity_.intent(getActivity()).start();
    }

    void openShopProfile() {
        // The intent is built from the fragment, not from the activity as the other entry points
        // are.
        ShopProfileSettingActivity_.intent(this).start();
    }

    void openMembership() {
        MembershipActivity_.intentBuilder(getActivity()).start();
    }

    @Override
    public TrackingPage getStatsEvent() {
        return new TrackingPage("ocm_my_shop_tab", null, null);
    }

    // MoreView

    @Override
    public void showShopInfo(ShopProfile shopProfile) {
        // Every field is set to a visibility explicitly on each call, so a later profile can
        // re-show a view an earlier one hid.
        shopInfoView.setVisibility(View.VISIBLE);
        shopNameView.setText(shopProfile.name);
        // The address is hidden when it is absent or its formatted text is empty.
        if (shopProfile.address == null) {
            shopAddressView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(shopProfile.address.getFormattedAddress())) {
            shopAddressView.setVisibility(View.VISIBLE);
            shopAddressView.setText(shopProfile.address.getFormattedAddress());
        } else {
            shopAddressView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shopProfile.phone)) {
            shopPhoneView.setVisibility(View.VISIBLE);
            shopPhoneView.setText(shopProfile.phone);
        } else {
            shopPhoneView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPaymentBadge(int expiredCount) {
        // The badge shows the count as text, for example 3 shows "3". A count of zero or below
        // hides it.
        if (expiredCount > 0) {
            paymentBadgeView.setVisibility(View.VISIBLE);
            paymentBadgeView.setText(String.valueOf(expiredCount));
        } else {
            paymentBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFreeTrialStatus(long daysToExpiry, int status) {
        updateFreeTrialBanner(daysToExpiry, status);
    }

    // status 0: trial running, 1: trial expired
    private void showFreeTrialBanner(long daysToExpiry, int status) {
        // For status 0, the plural label is used only when more than one day is left, so 1 or 0
        // days picks the singular one. The activate label is appended after a space and the day
        // count is formatted in. Any other status, in practice 1, gets the expired label with the
        // same suffix.
        String freeTrialOnTextExpiredOnTrialWillExpired = status == 0 ?
                String.format(daysToExpiry > 1 ? getString(R.string.oc_label_free_trial_will_expired_days) + " " +
                                getString(R.string.oc_button_activate_now) :
                                getString(R.string.oc_label_free_trial_will_expired_day) + " " +
                                        getString(R.string.oc_button_activate_now),
                        daysToExpiry)
                : getString(R.string.oc_label_free_trial_expired) + " " + getString(R.string.oc_button_activate_now);

        SpannableLinkBuilder builder = new SpannableLinkBuilder(freeTrialOnTextExpiredOnTrialWillExpired);
        // Only the activate-now substring becomes a link, drawn in green with the medium font, and
        // tapping it opens payment.
        builder.addClickableSpan(
                getString(R.string.oc_button_activate_now),
                false,
                ContextCompat.getColor(getContext(), R.color.oc_new_green),
                ResourcesCompat.getFont(getContext(), com.dalveren.shpssdk.R.font.roboto_medium),
                new SpannableLinkBuilder.OnSpanClickListener() {
                    @Override
                    public void onClick() {
                        openPaymentFromBanner();
                    }
                }
        );
        freeTrialBannerText.setText(builder);
        // The link movement method is what makes the clickable span respond to taps in a TextView.
        freeTrialBannerText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openPaymentFromBanner() {
        PaymentActivity_.intentBuilder(getActivity()).start();
    }

    // status 2 hides the banner
    private void updateFreeTrialBanner(long daysToExpiry, int status) {
        // The banner is shown only on POS-licensed devices and never for status 2. For example, a
        // licensed device with status 1 shows the expired text.
        if (!UiUtils.isPosLicensed(getContext()) || status == 2) {
            freeTrialBannerText.setVisibility(View.GONE);
            return;
        }
        showFreeTrialBanner(daysToExpiry, status);
        freeTrialBannerText.setVisibility(View.VISIBLE);
    }
}
