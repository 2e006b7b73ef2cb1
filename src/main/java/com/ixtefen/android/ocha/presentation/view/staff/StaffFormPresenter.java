/*
 * Submits a staff record through SaveStaffUseCase for a PasswordChangeView, toggling the view's
 * loading state around the call and finishing the view after a save.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.SaveStaffUseCase;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

public class StaffFormPresenter extends BasePresenter<PasswordChangeView> {
    /**
     * Set by injection before submit; a null value makes submit and destroy throw
     * NullPointerException.
     */
    SaveStaffUseCase saveStaffUseCase;

    public StaffFormPresenter(PasswordChangeView view) {
        super(view);
    }

    public void submit(Staff staff) {
        // Drops a second submit while one is still loading.
        if (view.isLoading()) {
            return;
        }
        // When offline, a dialog is shown and loading is reset without calling the use case.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }
        view.setLoading(true);
        // onNext casts the emitted item to Staff. Loading is cleared in onNext or in onError,
        // where the error is shown as a toast.
        saveStaffUseCase.submit(staff, new rx.Subscriber() {
            @Override public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.setLoading(false);
                UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object saved) {
                onSaved((Staff) saved);
            }

            void onSaved(Staff saved) {
                view.setLoading(false);
                view.finishWithResult();
            }
        });
    }

    @Override public void destroy() {
        super.destroy();
        saveStaffUseCase.unsubscribe();
    }
}
