/*
 * Callbacks the option presenter uses to toggle loading, deliver the enabled modifier sets and
 * close the screen after a load error.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface ModifierOptionView extends BaseView2 {
    void showLoading(boolean show);
    void showOptions(List<ModifierSet> options);
    void close();
}
