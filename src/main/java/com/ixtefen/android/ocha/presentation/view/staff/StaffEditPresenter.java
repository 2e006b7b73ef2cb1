/*
 * Presenter for the staff edit screen; it loads one staff record and saves or disables it through
 * two injected use cases. loadStaff runs deleteUseCase, a GetStaffByIdUseCase, for the given id
 * and hands the result to showStaff. updateStaff and deleteStaff both submit the Staff object
 * through updateUseCase. Each request sets the view's loading state and clears it on its result or
 * error. Both save paths first refuse to start while loading or offline. destroy unsubscribes both
 * use cases.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetStaffByIdUseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.SaveStaffUseCase;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import javax.inject.Inject;

import rx.Subscriber;

public class StaffEditPresenter extends BasePresenter<StaffEditView> {

    @Inject
    SaveStaffUseCase updateUseCase;

    @Inject
    GetStaffByIdUseCase deleteUseCase;

    public StaffEditPresenter(StaffEditView view) {
        super(view);
    }

    public void loadStaff(long staffId) {

        view.setLoading(true);
        // The id is set before execute, which receives only the subscriber.
        deleteUseCase.setStaffId(staffId);
        deleteUseCase.execute(new Subscriber<Staff>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.setLoading(false);
                // Load failures are logged and shown as a mapped toast; the screen stays open.
                UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
            }

            @Override
            public void onNext(Staff staff) {
                handleStaff(staff);
            }

            private void handleStaff(Staff staff) {
                view.setLoading(false);
                view.showStaff(staff);
            }
        });
    }

    public void updateStaff(Staff staff) {
        // A request is dropped while another is running.
        if (view.isLoading()) {
            return;
        }

        if (!NetworkUtil.isConnected()) {
            // When offline, a dialog is shown and no request is made.
            UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }

        view.setLoading(true);
        updateUseCase.setForceRefresh(true);

        updateUseCase.submit(staff, new Subscriber<Staff>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.setLoading(false);
                UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
            }

            @Override
            public void onNext(Staff staff) {
                handleStaff(staff);
            }

            private void handleStaff(Staff staff) {
                view.setLoading(false);
                // A null result means the staff no longer exists; after the toast the screen still
                // finishes with RESULT_OK.
                if (staff == null) {
                    UiUtils.showToast(R.string.oc_error_staff_not_exist);
                }
                view.finishWithResult();
            }
        });
    }

    public void deleteStaff(Staff staff) {
        if (view.isLoading()) {
            return;
        }

        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
            view.setLoading(false);
            return;
        }

        // deleting is saving the staff as disabled
        staff.enabled = false;
        view.setLoading(true);
        // Unlike updateStaff, no forceRefresh is set, and an error only clears loading without a
        // message.
        updateUseCase.submit(staff, new Subscriber<Staff>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Staff staff) {
                handleStaff(staff);
            }

            private void handleStaff(Staff staff) {
                view.setLoading(false);
                // Any emitted result, null included, closes the screen with RESULT_OK.
                view.finishWithResult();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribing stops further callbacks into the view after it is destroyed.
        updateUseCase.unsubscribe();
        deleteUseCase.unsubscribe();
    }
}
