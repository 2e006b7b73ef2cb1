/*
 * Builds request bodies for the staff endpoints and sends each through
 * NetworkUtil.handleNetworkErrorsWithReauth. The two write calls check connectivity first and,
 * when offline, return an error stream carrying NetworkException(-1) without sending anything. The
 * list call has no such check and leaves offline failures to the request itself.
 */
package com.ixtefen.android.ocha.framework.service.staff;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffWrapper;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class StaffApi {
    private StaffService staffService;

    public StaffApi(StaffService staffService) {
        this.staffService = staffService;
    }

    public Observable<StaffListResponse> getStaffList(long staffVersion) {
        StaffListRequest request = new StaffListRequest();
        // The version tells the server what the client already holds; StaffRepository.syncStaff
        // passes the value saved under its staff version key.
        request.staffVersion = staffVersion;
        return NetworkUtil.handleNetworkErrorsWithReauth(staffService.getStaffList(request));
    }

    public Observable<StaffResponse> createOrUpdateStaff(Staff staff) {
        // Checked before the request is built, so an offline call fails at once and
        // StaffRepository.updateLocalStaff never reaches its database write.
        if (!NetworkUtil.isConnected()) {
            return Observable.error(new NetworkException(-1));
        }
        StaffWrapper request = new StaffWrapper();
        request.staff = staff;
        return NetworkUtil.handleNetworkErrorsWithReauth(staffService.createOrUpdateStaff(request));
    }

    public Observable<ChangePasswordResponse> changeStaffPassword(long staffId, String password) {
        if (!NetworkUtil.isConnected()) {
            return Observable.error(new NetworkException(-1));
        }
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.staffId = staffId;
        // The password is sent as given; no hashing happens in this method.
        request.password = password;
        return NetworkUtil.handleNetworkErrorsWithReauth(staffService.changeStaffPassword(request));
    }
}
