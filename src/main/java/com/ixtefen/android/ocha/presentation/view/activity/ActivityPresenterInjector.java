/*
 * Static setters that fill ActivityPresenter's two public task fields from outside the presenter;
 * each call only assigns its field.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.login.SessionMonitorInteractor;
import com.ixtefen.android.ocha.domain.interactor.permission.task.PermissionListTask;

public final class ActivityPresenterInjector {

    public static void setSessionMonitoringTask(ActivityPresenter activityPresenter, SessionMonitorInteractor sessionMonitorInteractor) {
        activityPresenter.sessionMonitoringTask = sessionMonitorInteractor;
    }

    public static void setPermissionListTask(ActivityPresenter activityPresenter, PermissionListTask permissionListTask) {
        activityPresenter.permissionListTask = permissionListTask;
    }
}
