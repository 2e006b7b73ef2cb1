/*
 * Loads all staff from the repository and emits the list ordered by full name through Staff's
 * natural ordering.
 */
package com.ixtefen.android.ocha.domain.interactor.staff.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetSortedStaffListUseCase extends UseCase<List<Staff>> {

    private StaffRepository repository;

    protected GetSortedStaffListUseCase(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, StaffRepository repository) {
        super(batchExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<List<Staff>> buildObservable() {
        return repository.getAllStaff().map(new Func1<List<Staff>, List<Staff>>() {
            @Override
            public List<Staff> call(List<Staff> staffList) {
                return sortByName(staffList);
            }

            public List<Staff> sortByName(List<Staff> staffList) {
                // Sorts in place, so the repository's own list is reordered and returned and it
                // must be mutable; Collections.sort is stable, so equal names keep their loaded
                // order. A null fullName makes the sort throw, which map forwards to onError.
                Collections.sort(staffList);
                return staffList;
            }
        });
    }
}
