/*
 * Presenter that loads the districts of one region, sorted by the interactor, for the district
 * picker, and hands them to the view. loadDistricts does nothing while the view reports loading,
 * passes the region and the app's current language to the interactor, and clears the loading flag
 * on every result or error. An error and a null list both show the same toast, and neither is
 * logged. destroy unsubscribes the interactor after the base cleanup.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSortedDistrictsTask;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.List;

import rx.Subscriber;

public class DistrictSelectPresenter extends BasePresenter<EmailListView> {

    LoadSortedDistrictsTask interactor;

    public DistrictSelectPresenter(EmailListView view) {
        super(view);
    }

    public void loadDistricts(long regionId) {
        if (view.isLoading()) return;
        view.setLoading(true);
        interactor.setRegionId(regionId);
        interactor.setLocale(OchaManagerApp.getInstance().getLanguage());
        interactor.execute(new Subscriber<List<District>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_load_districts_failed));
            }

            @Override
            public void onNext(List<District> districts) {
                if (districts != null) {
                    view.showEmails(districts);
                } else {
                    UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_load_districts_failed));
                }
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
