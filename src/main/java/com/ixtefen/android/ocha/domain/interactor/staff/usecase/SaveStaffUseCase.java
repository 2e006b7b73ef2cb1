package com.ixtefen.android.ocha.domain.interactor.staff.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;

import rx.d_2;
import rx.functions.Func1;
import rx.j;

public class SaveStaffUseCase extends UseCase<Staff> {
    private final StaffRepository repository;

    private Staff staff;

    /**
     * Stays as set across submissions; it is never reset after a save.
     */
    private boolean forceRefresh = false;

    public SaveStaffUseCase(BatchExecutor executor, PostExecutionThread postExecutionThread, StaffRepository repository) {
        super(executor, postExecutionThread);
        this.repository = repository;
    }

    public void submit(Staff staff, j<Staff> subscriber) {
        this.staff = staff;
        super.execute(subscriber);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected d_2<Staff> buildObservable() {
        // With no staff submitted the observable is the empty one built by d_2.c(), so nothing is
        // saved.
        if (staff == null) {
            return d_2.c();
        } else {
            if (forceRefresh) {
                // only save when the staff is still stored
                return repository.findById(staff.serverId)
                        .d(new Func1<Staff, d_2<Staff>>() {
                            @Override
                            public d_2<Staff> call(Staff staff) {
                                // The lookup result is checked so a staff removed in the meantime
                                // is not written back; the chain then emits null instead of
                                // saving.
                                if (staff != null) {
                                    return saveStaff();
                                } else {
                                    return d_2.a((Staff) null);
                                }
                            }
                        });
            } else {
                return saveStaff();
            }
        }
    }

    private d_2<Staff> saveStaff() {
        return repository.saveStaff(staff);
    }
}
