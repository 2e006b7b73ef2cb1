/*
 * Loads and saves the shop profile for a ShopSetupListView and fetches two lists for it, each
 * through an injected use case run with an rx Subscriber. The view's isLoading/setLoading flag is
 * the shared state. The profile load and save return early while it is set, set it before
 * executing, and clear it in both the result and error callbacks. The two list loads set and clear
 * it without checking it first. selectedOption is held from the start of loadShopProfile until its
 * result arrives, then handed to the view with the profile.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAllDistrictsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadRegionTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadRegionsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithCategoriesInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.List;

import rx.Subscriber;

public class ShopProfilePresenter2 extends BasePresenter<ShopSetupListView> {

    /**
     * the use case to get shop profile data
     */
    LoadShopWithCategoriesInteractor getShopProfileUseCase;

    /**
     * the use case to save shop profile data
     */
    UpdateShopOwnerInteractor saveShopProfileUseCase;

    /**
     * Like the other use-case fields, this is filled in by ShopProfilePresenterInjector2 and
     * dereferenced without a null check, so it must be injected before loadTaxList or destroy is
     * called.
     */
    LoadAllDistrictsTask getTaxListUseCase;

    LoadShopByIdInteractor getItemPricingUseCase;

    LoadRegionsTask getTaxTypeUseCase;

    LoadRegionTask getShopSettingsUseCase;

    /**
     * the selected option, passed to the view together with the loaded shop profile
     */
    private int selectedOption;

    public ShopProfilePresenter2(ShopSetupListView view) {
        super(view);
    }

    /**
     * load the shop profile data for display to user
     */
    public void loadShopProfile(boolean fullNameOnly) {

        // This is reset on every call, even when the guard below returns, so an option set before
        // this call is lost. A setSelectedOption made after it and before the result arrives is
        // what handleShopProfile passes to the view.
        selectedOption = 0;

        // Only one profile load or save runs at a time: while the view reports loading, a second
        // request is dropped without any callback.
        if (view.isLoading()) {
            return;
        }

        view.setLoading(true);
        // The boolean argument is forwarded unchanged as the use case's include-details setting.
        getShopProfileUseCase.setIncludeDetails(fullNameOnly);
        getShopProfileUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object shopSettings) {
                // The emitted object is cast to ShopSettings, so the use case must emit that type.
                handleShopProfile((ShopSettings) shopSettings);
            }

            @Override
            public void onError(Throwable throwable) {
                view.setLoading(false);

                UiUtils.showToast(R.string.oc_error_load_shop_profile_failed);

                timber.log.Timber.e(throwable);
            }

            public void handleShopProfile(ShopSettings shopSettings) {

                // A null result shows nothing but still clears the loading flag below, so the
                // screen is not left marked as busy.
                if (shopSettings != null) {
                    view.showItem(shopSettings, selectedOption);
                }

                view.setLoading(false);
            }
        });
    }

    /**
     * save the given shop profile data
     *
     * @param shopProfile shop profile data to save
     */
    public void saveShopProfile(ShopProfile shopProfile) {

        if (view.isLoading()) {
            return;
        }

        view.setLoading(true);

        // The profile is wrapped in a fresh ShopSettings with only shopProfile set, and the use
        // case receives it together with the flag true.
        ShopSettings shopSettings = new ShopSettings();
        shopSettings.shopProfile = shopProfile;
        saveShopProfileUseCase.setShopProfileData(shopSettings, true);
        saveShopProfileUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object result) {
                handleSaveResult((Boolean) result);
            }

            @Override
            public void onError(Throwable throwable) {
                view.setLoading(false);

                UiUtils.showToast(R.string.oc_error_update_shop_profile_failed);

                timber.log.Timber.e(throwable);
            }

            // Any emitted value ends loading and shows the success toast; the Boolean itself is
            // not inspected.
            public void handleSaveResult(Boolean result) {
                view.setLoading(false);

                UiUtils.showToast(R.string.oc_hud_save_successful);
            }
        });
    }

    public void loadTaxList() {

        // Unlike the profile calls, there is no isLoading check here, so this can start while
        // another request runs, and whichever finishes first clears the shared flag.
        view.setLoading(true);

        getTaxListUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object object) {
                // The result is cast to a list of SortableLocalizedText, which the view receives
                // as its tax list. An error only logs and clears loading, with no toast.
                handleTaxList((List<SortableLocalizedText>) object);
            }

            public void handleTaxList(List<SortableLocalizedText> taxList) {
                view.showTaxList(taxList);
                view.setLoading(false);
            }
        });
    }

    public void loadPricingItems() {

        // This follows the same pattern as loadTaxList, but the emitted list is cast to
        // LocalizedText items and shown as pricing items.
        view.setLoading(true);

        getTaxTypeUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object object) {
                handlePricingItems((List<LocalizedText>) object);
            }

            public void handlePricingItems(List<LocalizedText> taxList) {
                view.showPricingItems(taxList);
                view.setLoading(false);
            }
        });
    }

    /**
     * stores the selected option
     *
     * @param option selected option
     */
    public void setSelectedOption(int option) {
        // This only affects a profile result that arrives after this call; loadShopProfile resets
        // the value to 0 when it starts.
        selectedOption = option;
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then unsubscribe is called on each of the six injected use
        // cases, so every field must be non-null by now.
        super.destroy();

        getShopProfileUseCase.unsubscribe();
        saveShopProfileUseCase.unsubscribe();
        getTaxListUseCase.unsubscribe();
        getItemPricingUseCase.unsubscribe();
        getTaxTypeUseCase.unsubscribe();
        getShopSettingsUseCase.unsubscribe();
    }
}
