/*
 * Callbacks HomePresenter uses: onUpdateRequired for a newer cached version, showPopNotification
 * once per notification, and showPopNotifications when the banner check returns true.
 */
package com.ixtefen.android.ocha.presentation.view.manager;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface HomeView extends BaseView2 {

    void showFragment(Fragment fragment);

    void onUpdateRequired(VersionUpdateInfo result);

    void showPopNotification(PopNotification item);

    void showPopNotifications();
}
