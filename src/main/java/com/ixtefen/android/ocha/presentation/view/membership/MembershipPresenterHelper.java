/*
 * Sets the presenter's public settings-task field from outside, serving as its injection point.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;

public final class MembershipPresenterHelper {
    /** Injects the settings task into the presenter. */
    public static void setLoadSettingTask(MembershipPresenter target, LoadConfigWithNotifyTask loadSettingTask) {
        target.loadSettingTask = loadSettingTask;
    }
}
