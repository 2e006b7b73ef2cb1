package com.ixtefen.android.ocha.domain.interactor.staff.repository;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;

import java.util.List;

import rx.d_2;

public interface StaffRepository extends SyncRepository<Staff, Long> {
    /**
     * Both list methods return lists; the sorted use case relies on getAllStaff.
     */
    d_2<List<Staff>> getStaffList();

    d_2<Staff> findByIdAndName(long staffId, String staffName);

    d_2<Staff> saveStaff(Staff staff);

    d_2<List<Staff>> getAllStaff();
}
