/*
 * Callback contract LibraryPresenter uses to deliver loaded lists. LibraryDetailLayout implements
 * it and rebuilds its adapter on every call.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface LibraryView extends BaseView2 {
    void onItemsLoaded(List<MenuItem2> items);

    void onDiscountsLoaded(List<Discount> discounts);

    void onSurchargesLoaded(List<ItemAttribute> items);
}
