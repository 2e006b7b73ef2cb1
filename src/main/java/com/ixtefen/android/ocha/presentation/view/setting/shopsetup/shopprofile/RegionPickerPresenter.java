/*
 * Loads the region list through the injected LoadDistrictsTask, setting the task to the app
 * language first, and hands the list to the view. The view's loading flag blocks overlapping
 * loads. It is cleared on success, on a null list and on error. A null list and an error both show
 * the same failure toast. destroy also unsubscribes the task after the base cleanup.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadDistrictsTask;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;
import com.ochapos.manager.th.R;

import java.util.List;

import rx.Subscriber;

/**
 * Loads every region (province) in the app language for the region picker.
 */
public class RegionPickerPresenter extends BasePresenter<RegionPickerPresenter.RegionListView> {

    public interface RegionListView extends BaseView2 {
        boolean isLoading();

        void setLoading(boolean loading);

        void showRegions(List<Region> regions);
    }

    /**
     * Package-visible so RegionPresenterBinder can assign it; loadRegions and destroy both use it
     * without a null check.
     */
    LoadDistrictsTask interactor;

    public RegionPickerPresenter(RegionListView view) {
        super(view);
    }

    public void loadRegions() {
        if (view.isLoading()) return;
        view.setLoading(true);
        // Set before every run, so each load follows the current app language.
        interactor.setLocale(OchaManagerApp.getInstance().getLanguage());
        interactor.execute(new Subscriber<List<Region>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_load_regions_failed));
            }

            @Override
            public void onNext(List<Region> regions) {
                if (regions != null) {
                    view.showRegions(regions);
                } else {
                    UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_load_regions_failed));
                }
                // Cleared on both branches, after the list is shown or after the toast.
                view.setLoading(false);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        interactor.unsubscribe();
    }
}
