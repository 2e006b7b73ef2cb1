/*
 * Presenter that BaseActivity creates for every screen that passes its session check. It
 * subscribes to a session-status stream and to a permission-list task, and passes their results to
 * the ActivityView. Both tasks are public fields set through ActivityPresenterInjector, and they
 * must be set before any subscribe or release call. release unsubscribes both tasks.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.login.SessionMonitorInteractor;
import com.ixtefen.android.ocha.domain.interactor.permission.task.PermissionListTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public final class ActivityPresenter extends BasePresenter<ActivityView> {

    /**
     * Set from outside via ActivityPresenterInjector; subscribeSessionStatus and release
     * dereference it without a null check.
     */
    public SessionMonitorInteractor sessionMonitoringTask;

    public PermissionListTask permissionListTask;

    private final ActivityView view2;

    public ActivityPresenter(ActivityView view) {
        super(view);
        view2 = view;
    }

    public final SessionMonitorInteractor getSessionMonitoringTask() {
        return sessionMonitoringTask;
    }

    public final PermissionListTask getPermissionListTask() {
        return permissionListTask;
    }

    public final void subscribeSessionStatus() {
        // Raw rx.Subscriber: onNext casts each item to Integer, so an item of another type throws
        // ClassCastException, and onError only logs.
        getSessionMonitoringTask().execute(new rx.Subscriber() {
            public void onStatus(Integer sessionStatus) {
                // status 4 makes the view re-check its session
                if (sessionStatus != null && 4 == sessionStatus.intValue()) {
                    ((ActivityView) ActivityPresenter.this.view).checkSession();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(Object obj) {
                // A null item is passed on and ignored by the null check in onStatus.
                onStatus((Integer) obj);
            }
        });
    }

    public final void loadPermissionList() {
        getPermissionListTask().setForceRefresh(true);
        // The refresh flag is set on the task before execute so that the run it starts sees it.
        getPermissionListTask().execute(new rx.Subscriber() {
            public void onPermissions(List<String> permissionKeys) {
                // view is the field inherited from BasePresenter; the null check skips delivery
                // when it is unset.
                ActivityView view = (ActivityView) ActivityPresenter.this.view;
                if (view != null) {
                    view.onPermissionsLoaded(permissionKeys);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(Object obj) {
                onPermissions((List) obj);
            }
        });
    }

    /**
     * BaseActivity calls this only when presenterReady is true, that is, after both tasks were
     * injected and subscribed.
     */
    public final void release() {
        getSessionMonitoringTask().unsubscribe();
        getPermissionListTask().unsubscribe();
    }
}
