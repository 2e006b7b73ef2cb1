/*
 * Three Retrofit POST calls that return RxJava 1 Observables, each with its own request and reply
 * type.
 */
package com.ixtefen.android.ocha.framework.service.staff;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffWrapper;

/**
 * Retrofit endpoints for the staff list, staff create or update and password change.
 */
public interface StaffService {
    /**
     * Asks with the client's staff version, which is the only field StaffListRequest carries.
     */
    @POST("/api/staff/get/")
    Observable<StaffListResponse> getStaffList(@Body StaffListRequest body);

    /**
     * One endpoint serves both create and update, taking a StaffWrapper body.
     */
    @POST("/api/staff/update/")
    Observable<StaffResponse> createOrUpdateStaff(@Body StaffWrapper body);

    /**
     * Replies with the server id, the update time and the resulting password hash.
     */
    @POST("/api/staff/password/update/")
    Observable<ChangePasswordResponse> changeStaffPassword(@Body ChangePasswordRequest body);
}
