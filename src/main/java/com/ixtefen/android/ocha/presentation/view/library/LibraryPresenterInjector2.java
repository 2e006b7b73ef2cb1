/*
 * Static setters, one per package-private interactor field of the presenter. They must run before
 * the presenter methods that use those fields, which dereference them without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMixedSearch;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;

public final class LibraryPresenterInjector2 {
    public static void setCategoriesInteractor(LibraryPresenter2 p, CategoryByIdLoader object) {
        p.categoriesInteractor = object;
    }

    public static void setCartInteractor(LibraryPresenter2 p, AddItemWithStockCheckTask object) {
        p.cartInteractor = object;
    }

    public static void setGridInteractor(LibraryPresenter2 p, GridMixedSearch object) {
        p.gridInteractor = object;
    }

    public static void setShopSettingInteractor(LibraryPresenter2 p, LoadConfigWithNotifyTask object) {
        p.shopSettingInteractor = object;
    }
}
