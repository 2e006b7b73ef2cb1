/*
 * Static setters that store each interactor in the presenter's package-visible fields; all three
 * must be called before the presenter loads, saves or is destroyed.
 */
package com.ixtefen.android.ocha.presentation.view.discount;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountsInteractor;

public final class DiscountEditPresenterInjector
{
  /**
   * Each setter overwrites the field, so a second call keeps only the last instance.
   */
  public static void injectDiscountInteractor(DiscountEditPresenter target, GetDiscountInteractor discountInteractor)
  {
    target.discountInteractor = discountInteractor;
  }

  public static void injectSaveDiscountInteractor(DiscountEditPresenter target, GetDiscountsInteractor saveDiscountInteractor) {
    target.saveDiscountInteractor = saveDiscountInteractor;
  }

  public static void injectCategoryInteractor(DiscountEditPresenter target, CategoryByIdLoader categoryInteractor) {
    target.categoryInteractor = categoryInteractor;
  }
}
