/*
 * Static setters that put the two tasks into MembershipSettingPresenter's public fields; each must
 * be called before the presenter reads that task, because its getters throw on a null field.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryWithItemsLoader;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMenuSearch;

public final class MembershipSettingPresenterInjector {
    public static void setLoadCategoryTask(MembershipSettingPresenter membershipSettingPresenter, CategoryWithItemsLoader categoryWithItemsLoader) {
        membershipSettingPresenter.loadCategoryTask = categoryWithItemsLoader;
    }

    public static void setSearchAllTask(MembershipSettingPresenter membershipSettingPresenter, GridMenuSearch gridMenuSearch) {
        membershipSettingPresenter.searchAllTask = gridMenuSearch;
    }
}
