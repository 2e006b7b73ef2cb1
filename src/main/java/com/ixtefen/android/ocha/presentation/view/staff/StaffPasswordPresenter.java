/*
 * Sends a password change for one staff member through the injected use case's fetchByIdAndName,
 * passing the staff id and the already hashed password. It ignores calls while loading and shows a
 * network dialog when offline. A non-null result gives a success toast and a null one a not-exists
 * toast; either way the screen finishes with RESULT_OK. Errors are only logged and clear loading.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetStaffByIdAndNameUseCase;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import javax.inject.Inject;

import rx.Subscriber;

public class StaffPasswordPresenter extends BasePresenter<StaffPasswordView> {

    @Inject
    GetStaffByIdAndNameUseCase changePasswordUseCase;

    public StaffPasswordPresenter(StaffPasswordView view) {
        super(view);
    }

    public void changePassword(long staffId, String newPassword) {
        // A call is dropped while a request is running.
        if (view.isLoading()) {
            return;
        }

        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }

        view.setLoading(true);
        changePasswordUseCase.fetchByIdAndName(staffId, newPassword, new Subscriber<Staff>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                // No message is shown on failure; the screen stays open, so the user can submit
                // again.
                view.setLoading(false);
            }

            @Override
            public void onNext(Staff staff) {
                handleStaff(staff);
            }

            private void handleStaff(Staff staff) {
                view.setLoading(false);
                if(staff == null){
                    UiUtils.showToast(R.string.oc_error_staff_not_exist);
                }else{
                    UiUtils.showToast(R.string.oc_label_change_password_successfully);
                }
                view.finishWithResult();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribing stops callbacks into the view after destroy.
        changePasswordUseCase.unsubscribe();
    }
}
