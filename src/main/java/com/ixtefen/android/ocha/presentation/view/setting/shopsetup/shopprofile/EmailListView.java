/*
 * Contract for a view with a loading flag and its setter, plus showEmails, which receives a list
 * of District values.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

/**
 * View that lists the districts of a region.
 */
public interface EmailListView extends BaseView2 {

    boolean isLoading();

    void setLoading(boolean loading);

    void showEmails(List<District> districts);
}
