/*
 * Assigns the load and update interactors to the presenter's package-private fields.
 * loadServiceCharge, saveServiceCharge and destroy all use them, so both must be set first.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge;

import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadDefaultTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;

public final class ServiceChargePresenterInjector {
     

      public static void injectLoadUseCase(ServiceChargePresenter object, LoadDefaultTaxInteractor loadUseCase) {
        object.loadUseCase = loadUseCase;
      }

      public static void injectUpdateUseCase(ServiceChargePresenter object, UpdateTaxInteractor updateUseCase) {
        object.updateUseCase = updateUseCase;
      }
}
