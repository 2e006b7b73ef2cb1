/*
 * Runs the tax load and save use cases for a TaxEntryView. Both methods set the view's loading
 * flag before executing and clear it in the result and error callbacks, returning early while the
 * view already reports loading, so one view runs one request at a time. loadTax passes a found Tax
 * to showTaxEntry. saveTax first needs a network connection, and a non-null saved Tax makes the
 * view refresh.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.GetTaxByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.SaveTaxInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import rx.Subscriber;

public class TaxPresenter extends BasePresenter<TaxEntryView> {

    /** the use case for loading the tax entry details */
    GetTaxByIdInteractor getTaxUseCase;

    /**
     * Set by TaxPresenterInjector, like getTaxUseCase; both must be injected before either method
     * or destroy is called.
     */
    SaveTaxInteractor saveTaxUseCase;

    public TaxPresenter(TaxEntryView view) {
        super(view);
    }

    /**
     * load the tax details to display to the user
     *
     * @param taxId id of the tax to load
     */
    public void loadTax(String taxId) {
        // A load requested while another request runs is dropped with no toast or callback.
        if (view.isLoading()) {
            return;
        }
        view.setLoading(true);
        getTaxUseCase.setTaxId(taxId);
        getTaxUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                timber.log.Timber.e(e);
                UiUtils.showToast(R.string.oc_error_load_tax_failed);
            }

            @Override
            public void onNext(Object o) {
                handleTaxLoaded((Tax) o);
            }

            public void handleTaxLoaded(Tax tax) {
                // A null result counts as a failure: an error toast appears, nothing is shown, and
                // loading is cleared.
                if (tax != null) {
                    view.showTaxEntry(tax);
                } else {
                    UiUtils.showToast(R.string.oc_error_load_tax_failed);
                }
                view.setLoading(false);
            }
        });
    }

    /**
     * save the given tax onto server
     *
     * @param tax tax to save
     */
    public void saveTax(final Tax tax) {
        // Connectivity is checked before the loading guard, so an offline save always shows the
        // network toast and never sets loading.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        if (view.isLoading()) {
            return;
        }
        view.setLoading(true);

        saveTaxUseCase.setTax(tax);
        saveTaxUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                UiUtils.showToast(R.string.oc_error_save_tax_failed);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object savedTax) {
                handleTaxSaved((Tax) savedTax);
            }

            public void handleTaxSaved(Tax savedTax) {
                // Loading is cleared before the view handles the result; a null saved tax keeps
                // the screen open with an error toast.
                view.setLoading(false);
                if (savedTax != null) {
                    view.refresh();
                } else {
                    UiUtils.showToast(R.string.oc_error_save_tax_failed);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();

        getTaxUseCase.unsubscribe();
        saveTaxUseCase.unsubscribe();
    }
}
