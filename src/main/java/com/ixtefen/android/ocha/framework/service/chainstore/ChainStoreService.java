package com.ixtefen.android.ocha.framework.service.chainstore;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchListReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchListRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchLoginReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchLoginRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchLogoutReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchLogoutRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.model.CreateBranchReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.PrepareCreateBranchReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.PrepareCreateBranchRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.model.ShopInfo;
import com.ixtefen.android.ocha.framework.service.chainstore.model.UpdateProfilePrepareReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.UpdateProfilePrepareRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.model.UpdateProfileReply;

/**
 * Retrofit endpoints for chain-store branches: list, create (with OTP prepare), profile update, branch login and logout.
 */
public interface ChainStoreService {
    /**
     * Declares the chain-store branch endpoints as Retrofit POST calls that return RxJava
     * Observables, so the Retrofit instance needs an Rx call adapter. Creating a branch takes two
     * calls: createBranchPrepare sends a shop name and mobile number and gets a prepare id, then
     * createBranch posts the branch and gets its shop id. A profile update likewise starts with a
     * prepare call that sends a shop id and mobile number, and then updateProfile posts the full
     * ShopInfo. Login and logout each return a token in their reply.
     */
    @POST("/api/chain/branch/list/")
    Observable<BranchListReply> getBranchList(@Body BranchListRequest body);

    @POST("/api/chain/branch/create/prepare/")
    Observable<PrepareCreateBranchReply> createBranchPrepare(@Body PrepareCreateBranchRequest body);

    @POST("/api/chain/branch/create/")
    Observable<CreateBranchReply> createBranch(@Body BranchRequest body);

    @POST("/api/chain/branch/profile/update/prepare/")
    Observable<UpdateProfilePrepareReply> updateProfilePrepare(@Body UpdateProfilePrepareRequest body);

    @POST("/api/chain/branch/profile/update/")
    Observable<UpdateProfileReply> updateProfile(@Body ShopInfo body);

    /**
     * The reply carries a token and the shop id of the branch that was logged into.
     */
    @POST("/api/chain/branch/login/")
    Observable<BranchLoginReply> loginBranch(@Body BranchLoginRequest body);

    /**
     * The body has no fields; only the reply carries data.
     */
    @POST("/api/chain/branch/logout/")
    Observable<BranchLogoutReply> logoutBranch(@Body BranchLogoutRequest body);
}
