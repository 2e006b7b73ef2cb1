/*
 * Staff storage contract that extends the generic sync repository keyed by Long, adding reactive
 * reads of staff lists, lookup by id and name, and saving one staff.
 */
package com.ixtefen.android.ocha.domain.interactor.staff.repository;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;

import java.util.List;

import rx.Observable;

public interface StaffRepository extends SyncRepository<Staff, Long> {
    Observable<List<Staff>> getStaffList();

    Observable<Staff> findByIdAndName(long staffId, String staffName);

    Observable<Staff> saveStaff(Staff staff);

    Observable<List<Staff>> getAllStaff();
}
