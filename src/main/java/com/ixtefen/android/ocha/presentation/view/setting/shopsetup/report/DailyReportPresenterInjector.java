/*
 * Sets the presenter's package-private useCase field, which requestReport and destroy both use.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetShopStatsInteractor;

public final class DailyReportPresenterInjector {
     

      public static void injectUseCase(DailyReportPresenter object, GetShopStatsInteractor useCase) {
        object.useCase = useCase;
      }
}
