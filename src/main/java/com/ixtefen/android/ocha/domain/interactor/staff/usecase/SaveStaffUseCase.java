/*
 * Saves a submitted staff through the repository, optionally only after confirming by server id
 * that it still exists. submit stores the staff and starts execution. setForceRefresh must be
 * called before submit for the check to apply, and the flag stays set for later submissions.
 */
package com.ixtefen.android.ocha.domain.interactor.staff.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class SaveStaffUseCase extends UseCase<Staff> {
    private final StaffRepository repository;

    private Staff staff;

    /**
     * Off by default, so a plain submit saves without looking the staff up first.
     */
    private boolean forceRefresh = false;

    public SaveStaffUseCase(BatchExecutor executor, PostExecutionThread postExecutionThread, StaffRepository repository) {
        super(executor, postExecutionThread);
        this.repository = repository;
    }

    public void submit(Staff staff, Subscriber<Staff> subscriber) {
        this.staff = staff;
        super.execute(subscriber);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected Observable<Staff> buildObservable() {
        // With no staff submitted the observable is the empty one built by Observable.empty(), so nothing is
        // saved.
        if (staff == null) {
            return Observable.empty();
        } else {
            if (forceRefresh) {
                // only save when the staff is still stored
                return repository.findById(staff.serverId)
                        .flatMap(new Func1<Staff, Observable<Staff>>() {
                            @Override
                            public Observable<Staff> call(Staff staff) {
                                // The parameter shadows the field: this null check is on the
                                // looked-up record, while saveStaff still writes the submitted
                                // one.
                                if (staff != null) {
                                    return saveStaff();
                                } else {
                                    // A missing record emits a single null instead of completing
                                    // empty, so subscribers must handle a null item.
                                    return Observable.just((Staff) null);
                                }
                            }
                        });
            } else {
                return saveStaff();
            }
        }
    }

    private Observable<Staff> saveStaff() {
        return repository.saveStaff(staff);
    }
}
