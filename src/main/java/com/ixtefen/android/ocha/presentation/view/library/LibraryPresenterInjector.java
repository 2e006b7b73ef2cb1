/*
 * Sets each of LibraryPresenter's three interactor fields, one field per static call. All three
 * are needed before the presenter's load or unsubscribe methods will work.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountsSimpleInteractor;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.ItemAttributeLoadInteractor;

public final class LibraryPresenterInjector {
    public static void injectItemInteractor(LibraryPresenter targetInstance, ItemListUseCase itemInteractor) {
        targetInstance.itemInteractor = itemInteractor;
    }

    public static void injectDiscountInteractor(LibraryPresenter targetInstance,
            GetDiscountsSimpleInteractor discountInteractor) {
        targetInstance.discountInteractor = discountInteractor;
    }

    public static void injectSurchargeInteractor(LibraryPresenter targetInstance,
            ItemAttributeLoadInteractor surchargeInteractor) {
        targetInstance.surchargeInteractor = surchargeInteractor;
    }
}
