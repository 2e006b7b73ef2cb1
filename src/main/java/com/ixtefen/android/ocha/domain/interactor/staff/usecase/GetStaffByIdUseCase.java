/*
 * Fetches one staff by id through the repository's findById; setStaffId must be called before the
 * observable is built, and an id that was never set stays 0 and is passed as is.
 */
package com.ixtefen.android.ocha.domain.interactor.staff.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;

import rx.Observable;

public class GetStaffByIdUseCase extends UseCase<Staff> {

    private StaffRepository repository;

    private long staffId;

    protected GetStaffByIdUseCase(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, StaffRepository repository) {
        super(batchExecutor, postExecutionThread);
        this.repository = repository;
    }

    /**
     * The id is kept between runs, so a reused instance looks up the last id set.
     */
    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    @Override
    protected Observable<Staff> buildObservable() {
        return repository.findById(staffId);
    }
}
