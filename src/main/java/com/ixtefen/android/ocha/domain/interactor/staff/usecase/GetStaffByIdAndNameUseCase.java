/*
 * Looks up one staff by id and name, skipping the repository when either input is unusable.
 * fetchByIdAndName stores both inputs and then starts execution with the given subscriber, so the
 * stored values are the ones buildObservable reads. The fields keep their last values between
 * runs.
 */
package com.ixtefen.android.ocha.domain.interactor.staff.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Observable;
import rx.Subscriber;

public class GetStaffByIdAndNameUseCase extends UseCase<Staff> {
    private final StaffRepository repository;

    private long staffId;

    private String staffName;

    public GetStaffByIdAndNameUseCase(BatchExecutor executor, PostExecutionThread postExecutionThread, StaffRepository repository) {
        super(executor, postExecutionThread);
        this.repository = repository;
    }

    /**
     * Writes the fields before super.execute, so the lookup uses this call's id and name rather
     * than those of an earlier call.
     */
    public void fetchByIdAndName(long staffId, String staffName, Subscriber<Staff> subscriber) {
        this.staffId = staffId;
        this.staffName = staffName;
        super.execute(subscriber);
    }

    @Override
    protected Observable<Staff> buildObservable() {
        // Ids of zero or below, or an empty name, skip the repository and give the empty
        // observable built by Observable.empty().
        if (staffId > 0 && !StringUtils.isEmpty(staffName)) {
            return fetchStaff();
        } else {
            return Observable.empty();
        }
    }

    /**
     * Emits whatever findByIdAndName emits, with no extra filtering.
     */
    private Observable<Staff> fetchStaff() {
        return repository.findByIdAndName(staffId, staffName);
    }
}
