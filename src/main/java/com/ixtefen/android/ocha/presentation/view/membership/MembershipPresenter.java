/*
 * Loads shop settings to decide whether the member list tab is shown. loadSettings shows loading
 * and runs the injected task with an rx Subscriber. On the result it hides loading and passes the
 * membership flag to the view. The task must be set through MembershipPresenterHelper before
 * loadSettings or destroy, and destroy unsubscribes it.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import kotlin.jvm.internal.Intrinsics;

public final class MembershipPresenter extends BasePresenter<MembershipView> {

    public LoadConfigWithNotifyTask loadSettingTask;

    public MembershipPresenter(MembershipView view) {
        super(view);
    }

    public final LoadConfigWithNotifyTask getLoadSettingTask() {
        LoadConfigWithNotifyTask task = this.loadSettingTask;
        // Throws if the task was never injected; the message uses the name mLoadSettingTask.
        if (task == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadSettingTask");
        }

        return task;
    }

    public final void loadSettings() {
        this.view.showLoading2();
        LoadConfigWithNotifyTask task = this.getLoadSettingTask();
        rx.Subscriber in = new rx.Subscriber() {
            @Override
            public void onNext(Object value) {
                // Each emitted value is cast to ShopSettings; any other type throws
                // ClassCastException.
                this.onSettingsLoaded((ShopSettings) value);
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                ((MembershipView) MembershipPresenter.this.view).hideLoading();
            }

            @Override
            public void onCompleted() {
            }

            public void onSettingsLoaded(ShopSettings shopSettings) {
                ((MembershipView) MembershipPresenter.this.view).hideLoading();
                // Null settings only hide the loading state and leave the tab as it was.
                if (shopSettings != null) {
                    // Only the exact string "1" enables the list; "0", "true" or a null value all
                    // hide it, and areEqual handles null.
                    boolean isMemberEnabled = Intrinsics.areEqual((Object) "1", (Object) shopSettings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED));
                    MembershipView membershipView = (MembershipView) MembershipPresenter.this.view;
                    membershipView.setMemberListVisible(isMemberEnabled);
                }

            }
        };
        task.execute(in);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after super.destroy and throws if the task was never set.
        this.getLoadSettingTask().unsubscribe();
    }
}
