/*
 * Declares what SurchargePresenter may call on its screen: the data callback from BaseView,
 * closing with the saved id, and a context for dialogs.
 */
package com.ixtefen.android.ocha.presentation.view.surcharge;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface SurchargeEditView extends BaseView<ItemAttribute> {

    void finishWithSurchargeId(String str);

    Context getContext();
}
