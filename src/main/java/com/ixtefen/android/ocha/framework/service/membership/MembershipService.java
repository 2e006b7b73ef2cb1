/*
 * Declares the membership HTTP API as a Retrofit interface: each method sends its single argument
 * as the POST body to the path in its annotation and receives the reply converted to its return
 * type. Every method except getMemberListSync returns an RxJava Observable, so the Retrofit
 * instance that builds this interface needs an RxJava call adapter. getMemberListSync returns a
 * plain Call so that MembershipRequest can execute it synchronously.
 */
package com.ixtefen.android.ocha.framework.service.membership;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberByIdRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberDetail;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListResponse2;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointAddRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointGetByIDRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointGetByVerReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointGetByVerRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIDsSyncReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIDsSyncRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistorySyncReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistorySyncRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;


public interface MembershipService {
    /**
     * Paths starting with a slash are resolved by Retrofit from the host root, ignoring any path
     * on the base URL.
     */
    @POST("/api/member/info/update/")
    Observable<MemberInfoUpdateResult> updateMemberInfo(@Body MemberInfoUpdateRequest
                                                          memberInfoUpdateRequest);

    @POST("/api/member/get/id/")
    Observable<MemberDetail> getMemberById(@Body MemberByIdRequest request);

    @POST("/api/member/point/get/version/")
    Observable<MemberPointGetByVerReply> getMemberPointByVer(@Body MemberPointGetByVerRequest
                                                               memberPointByVerRequest);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path
     * rather than the host root; the two resolve the same way only when the base URL has no path.
     */
    @POST("api/member/point/update/")
    Observable<MemberPointUpdateReply> updateMemberPoint(@Body MemberPointUpdateRequest memberPointUpdateRequest);


    /**
     * Returns a Call instead of an Observable; nothing is sent until the caller runs execute or
     * enqueue on it.
     */
    @POST("/api/member/list/")
    Call<MemberListResponse2> getMemberListSync(@Body MemberListRequest memberInfoUpdateRequest);


    @POST("/api/member/rule/get/")
    Observable<MemberPointRuleGetReply> getMemberPointRule(@Body MemberPointRuleGetRequest request);

    @POST("/api/member/rule/update/")
    Observable<MemberPointRuleUpdateResult> updateMemberPointRule(@Body MemberPointRuleUpdateRequest memberInfoUpdateRequest);

    @POST("/api/member/point/history/id/sync/")
    Observable<MemberPointHistoryIDsSyncReply> getMemberPointHistoryIds(@Body MemberPointHistoryIDsSyncRequest request);

    @POST("/api/member/point/history/sync/")
    Observable<MemberPointHistorySyncReply> getMemberPointHistory(@Body MemberPointHistorySyncRequest request);

    /**
     * The reply is typed as Object, so the configured converter decides its runtime shape and
     * callers must cast it.
     */
    @POST("/api/member/point/add/")
    Observable<Object> addMemberPoint(@Body MemberPointAddRequest request);

    /**
     * Also typed as Object, like addMemberPoint, so the reply has no declared model here.
     */
    @POST("/api/member/point/get/id/")
    Observable<Object> getMemberPointById(@Body MemberPointGetByIDRequest request);
}
