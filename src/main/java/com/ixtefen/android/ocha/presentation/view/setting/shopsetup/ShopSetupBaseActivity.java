/*
 * Shop setup screen logic: setupViews connects a ShopSetupPresenter, makes the back button finish,
 * hides the setting tabs the user may not use, and starts the presenter's settings check. Each
 * open method starts one settings screen. Tab clicks bound in ShopSetupActivity_ call them, and
 * that class also assigns the view fields before calling setupViews. The screen reports itself for
 * tracking under a fixed page name.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup;

import android.view.View;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionChecker;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.di.AppViewInjector;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.openbill.OpenBillsSettingActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.ManagerPrinterSettingActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report.ReportSettingActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge.ServiceChargeSettingActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfileSettingActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxSettingActivity_;

public class ShopSetupBaseActivity extends BaseActivity implements BaseView2 {

    /**
     * These are assigned from the layout before setupViews runs, and setupViews uses them without
     * null checks.
     */
    View taxesTab;
    View serviceChargeTab;
    View openBillsTab;
    View shopProfileTab;
    OcActionBar actionBar;

    private ShopSetupPresenter presenter;

    void setupViews() {
        AppViewInjector component;
        component = getScreenComponent();
        // Without a screen component nothing is wired and loadData is not called; only a log line
        // records it.
        if (component == null) {
            Logger2.log("UserComponent null");
            return;
        }
        // The presenter is created with this activity as its view and injected before loadData
        // needs its task.
        presenter = new ShopSetupPresenter(this);
        getScreenComponent().injectShopSetupPresenter(presenter);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {

            }

            @Override
            public void onNavigate() {
                finish();
            }
        });
        // Each tab is VISIBLE when PermissionChecker allows the action and GONE otherwise, so a
        // hidden tab takes no layout space.
        taxesTab.setVisibility(
                PermissionChecker.isAllowed(UserAction.TAX_SETTING) ? View.VISIBLE : View.GONE);
        serviceChargeTab.setVisibility(
                PermissionChecker.isAllowed(UserAction.TAX_SETTING) ? View.VISIBLE : View.GONE);
        openBillsTab.setVisibility(
                PermissionChecker.isAllowed(UserAction.OPEN_BILL_SETTING) ? View.VISIBLE : View.GONE);
        shopProfileTab.setVisibility(
                PermissionChecker.isAllowed(UserAction.SHOP_PROFILE_SETTING) ? View.VISIBLE
                        : View.GONE);
        // This runs last, after injection and tab setup.
        presenter.loadData();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void openTaxSettings() {
        TaxSettingActivity_.newBuilder(this).start();
    }

    void openReportSettings() {
        ReportSettingActivity_.intentBuilder(this).start();
    }

    void openServiceChargeSettings() {
        ServiceChargeSettingActivity_.intent(this).start();
    }

    void openBillsSettings() {
        OpenBillsSettingActivity_.intent(this).start();
    }

    void openPrinterSettings() {
        ManagerPrinterSettingActivity_.intent(this).start();
    }

    void openShopProfileSettings() {
        ShopProfileSettingActivity_.intent(this).start();
    }

    @Override
    public TrackingPage createTrackingEvent() {
        // Only the page name is given; the other two arguments are null.
        return new TrackingPage("ocm_my_shop_shop_setup", null, null);
    }
}
