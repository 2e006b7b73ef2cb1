/*
 * Sends the daily report request for one date. requestReport ignores calls while the view reports
 * sending, and stops with a toast when offline. Otherwise it marks the view as sending and runs
 * the injected interactor. Both the error path and the result path clear the sending flag.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetShopStatsInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import rx.Subscriber;

public class DailyReportPresenter extends BasePresenter<ReportSettingLoadView> {

    GetShopStatsInteractor useCase;

    public DailyReportPresenter(ReportSettingLoadView settingLoadView) {
        super(settingLoadView);
    }

    public void requestReport(long date) {
        if (view.isSending()) {
            return;
        }

        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        view.setSending(true);
        // The picked date timestamp is passed through setShopId as it stands.
        useCase.setShopId(date);
        useCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setSending(false);
                Logger2.log(e);
                UiUtils.showErrorToast(e);
            }

            @Override
            public void onNext(Object response) {
                // Each emitted item is cast to BaseResponse; success clears sending, then lets the
                // view finish.
                onReportLoaded((BaseResponse) response);
            }

            public void onReportLoaded(BaseResponse report) {
                view.setSending(false);
                view.loadSettings();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the running subscription so no callback reaches the view after destroy.
        useCase.unsubscribe();
    }
}
