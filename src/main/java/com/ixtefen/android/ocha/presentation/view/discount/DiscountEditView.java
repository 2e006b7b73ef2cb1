/*
 * Callbacks the presenter uses: the context supplies strings and dialogs, and the remaining
 * methods deliver the loaded discount, its category and the saved discount's id.
 */
package com.ixtefen.android.ocha.presentation.view.discount;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public abstract interface DiscountEditView extends BaseView<Discount>
{
	public abstract Context getContext();

	public abstract void onDiscountSaved(String clientId);

	public abstract void showCategory(CategoryModel category);

	public abstract void showDiscount(Discount discount);
}
