/*
 * Wraps each membership endpoint of MembershipService in a method that builds the request body
 * from plain arguments, calls the service and hands the result to NetworkUtil. All methods except
 * getMemberListSync return the Observable produced by NetworkUtil.handleResponseObservable.
 * getMemberListSync instead runs the Retrofit call on the calling thread and reports failures
 * inside the returned MemberListResponse2 rather than by throwing. The only state is the injected
 * service.
 */
package com.ixtefen.android.ocha.framework.service.membership;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberByIdRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberDetail;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListResponse2;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointGetByVerReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointGetByVerRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryFilter;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIDsSyncReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIDsSyncRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistorySyncReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistorySyncRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRulePayReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRedeemForMoney;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateRequest;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;


public final class MembershipRequest {

    private final MembershipService service;

    public MembershipRequest(MembershipService service) {
        // Rejects a null service when the object is built, with an exception naming the parameter,
        // instead of failing on the first request.
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }

    public final Observable<MemberInfoUpdateResult> updateMemberInfo(List<MemberAccountInfo> members) {
        Intrinsics.checkNotNullParameter(members, "members");
        // The list is wrapped as given; nothing here checks its size, so an empty list is still
        // sent.
        MemberInfoUpdateRequest request = new MemberInfoUpdateRequest(members);

        return NetworkUtil.handleResponseObservable(service.updateMemberInfo(request));
    }

    public final Observable<MemberDetail> getMemberById(long id) {
        MemberByIdRequest request = new MemberByIdRequest(id);

        return NetworkUtil.handleResponseObservable(service.getMemberById(request));
    }

    /**
     * The version is passed through unchanged; no range check is made here, so zero or negative
     * values reach the server.
     */
    public final Observable<MemberPointGetByVerReply> getMemberPointByVersion(long version) {
        MemberPointGetByVerRequest request = new MemberPointGetByVerRequest(version);

        return NetworkUtil.handleResponseObservable(service.getMemberPointByVer(request));
    }

    public final Observable<MemberPointUpdateReply> updateMemberPoint(MemberAccountInfo member, String note) {
        // Both member and note must be non-null; an empty note still passes these checks.
        Intrinsics.checkNotNullParameter(member, "member");
        Intrinsics.checkNotNullParameter(note, "note");
        MemberPointUpdateRequest request = new MemberPointUpdateRequest(member, note);

        return NetworkUtil.handleResponseObservable(service.updateMemberPoint(request));
    }

    /**
     * Runs the member list request synchronously with Retrofit's execute, blocking the calling
     * thread until a reply or a failure, so it must not run on the Android main thread. Failures
     * never throw out of here: they come back as a MemberListResponse2 with errorCode and
     * errorMessage set.
     */
    public final MemberListResponse2 getMemberListSync(long version) {
        MemberListRequest request=new MemberListRequest(version);

        // Fallback reply, returned on any failure; its constructor values are fixed, and only
        // errorCode and errorMessage are overwritten below.
        MemberListResponse2 reponse = new MemberListResponse2(null,0, false,7,null);

        Call<MemberListResponse2> items = service.getMemberListSync(request);
        try {
            Response<MemberListResponse2> response = items.execute();
            // isSuccessful covers HTTP 200 to 299; in that case the parsed body is returned as is
            // and the fallback object is dropped.
            if (response.isSuccessful()) {
                return response.body();
            }
            // For a non-2xx reply the HTTP status goes into errorCode; for example, a 404 reply
            // yields errorCode 404 with the server's reason phrase as errorMessage.
            reponse.errorCode = response.code();
            reponse.errorMessage = response.message();
        } catch (Exception e) {
            AppLogger2.INSTANCE.error("MembershipRequest", "getMemberListSync error: " + e.getMessage(), e);
            // Transport or parsing failures use errorCode 1, which cannot collide with a real HTTP
            // status because those start at 100.
            reponse.errorCode = 1;
            reponse.errorMessage = e.getLocalizedMessage();

        }

        return reponse;
    }

    public final Observable<MemberPointRuleGetReply> getMemberPointRule(long version) {
        // Unlike the other calls, the request object is built inline; the version is sent
        // unchanged.
        return NetworkUtil.handleResponseObservable(service.getMemberPointRule(new MemberPointRuleGetRequest(version)));
    }


    public final Observable<MemberPointRuleUpdateResult> updateMemberPointRule(
            MemberPointRulePayReward payReward,
            MemberPointRuleRedeemForMoney redeemForMoney,
            MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objectDataList) {
        // None of the rule parts, including the object data list, is null-checked here; whatever
        // the caller passes is forwarded into the request.
        MemberPointRuleUpdateRequest request = new MemberPointRuleUpdateRequest(payReward, redeemForMoney,
                signupReward, objectDataList);


        return NetworkUtil.handleResponseObservable(service.updateMemberPointRule(request));
    }

    public final Observable<MemberPointHistoryIDsSyncReply> getMemberPointHistoryIds(long orderId,
                long maxHistoryId, long maxClientTime,  long timeFromSecond, long timeToSec) {

        // The time filter is attached only when both bounds are positive; for example,
        // timeFromSecond=100 with timeToSec=0 leaves it null, so the request carries no time range
        // at all.
        MemberPointHistoryFilter memberPointHistoryFilter = null;
        if (timeFromSecond > 0 && timeToSec > 0) {
            memberPointHistoryFilter = new MemberPointHistoryFilter(timeFromSecond, timeToSec);
        }
        // The fourth argument is a fixed 20 and is not taken from the caller.
        MemberPointHistoryIDsSyncRequest request = new MemberPointHistoryIDsSyncRequest(orderId,
                maxHistoryId,maxClientTime, 20, memberPointHistoryFilter);

        return NetworkUtil.handleResponseObservable(service.getMemberPointHistoryIds(request));
    }


    public final Observable<MemberPointHistorySyncReply> getMemberPointHistory(long memberId,
                List<Long> historyIds) {
        // historyIds must be non-null; memberId is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(historyIds, "historyIds");

        MemberPointHistorySyncRequest request = new MemberPointHistorySyncRequest(memberId, historyIds );

        return NetworkUtil.handleResponseObservable(service.getMemberPointHistory(request));
    }


}
