/*
 * Contract for a screen that edits an Address: a loading flag with its setter, showProfile to
 * display the address, and close to leave.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

/**
 * View that edits a shop or branch address.
 */
public interface ShopProfileView extends BaseView2 {

    boolean isLoading();

    void setLoading(boolean loading);

    void showProfile(Address address);

    void close();
}
