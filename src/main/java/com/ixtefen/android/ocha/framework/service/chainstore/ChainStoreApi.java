/*
 * Wraps each chain-store operation of the injected ChainStoreService as an rx Observable for the
 * repository layer. Every method takes the same path: it builds a fresh request model, copies its
 * arguments into public fields, hands the request to the matching service call and passes the
 * resulting Observable through a NetworkUtil response handler. Branch creation and profile updates
 * each come as a prepare call taking a mobile number and a final call carrying a mobileOtp. Login
 * and logout go through handleResponseObservable, while every other call goes through
 * handleResponseObservableWithReauth.
 */
package com.ixtefen.android.ocha.framework.service.chainstore;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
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
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public final class ChainStoreApi {
   /**
    * Supplies the raw Observables; this class only builds requests and wraps what the service
    * returns.
    */
   private final ChainStoreService chainStoreService;

   public ChainStoreApi(ChainStoreService chainStoreService) {
      this.chainStoreService = chainStoreService;
   }

   /**
    * The repository passes the version of its cached branch list here, or 0 when nothing is
    * cached, and compares the reply's version with the cached one to decide whether to replace its
    * cache.
    */
   public final Observable<BranchListReply> getBranchList(long version) {
      BranchListRequest branchListGetRequest = new BranchListRequest();
      branchListGetRequest.version = version;
      Observable observable = NetworkUtil.handleResponseObservableWithReauth(this.chainStoreService.getBranchList(branchListGetRequest));
      return observable;
   }

   /**
    * The repository maps a successful reply to its prepareId and a failed one to 0, and skips this
    * call entirely when the shop name or mobile number is empty.
    */
   public final Observable<PrepareCreateBranchReply> prepareCreateBranch(String shopName, String mobileNumber) {
      PrepareCreateBranchRequest prepareRequest = new PrepareCreateBranchRequest();
      prepareRequest.mobileNumber = mobileNumber;
      prepareRequest.shopName = shopName;
      Observable observable = NetworkUtil.handleResponseObservableWithReauth(this.chainStoreService.createBranchPrepare(prepareRequest));
      return observable;
   }

   /**
    * fromShopId is a primitive here, so the repository rejects a null boxed id with requireNonNull
    * before calling; the reply's shopId becomes the new shop's id, or 0 on failure.
    */
   public final Observable<CreateBranchReply> createBranch(String shopName, Address address, long fromShopId, BranchOwner branchOwner, String mobileOtp) {
      BranchRequest createBranchRequest = new BranchRequest();
      createBranchRequest.shopName = shopName;
      createBranchRequest.address = address;
      createBranchRequest.fromShopId = fromShopId;
      createBranchRequest.branchOwner = branchOwner;
      createBranchRequest.mobileOtp = mobileOtp;
      Observable observable = NetworkUtil.handleResponseObservableWithReauth(this.chainStoreService.createBranch(createBranchRequest));
      return observable;
   }

   public final Observable<BranchLoginReply> loginBranch(long shopId) {
      BranchLoginRequest branchLoginRequest = new BranchLoginRequest();
      branchLoginRequest.shopId = shopId;
      // Login and logout use handleResponseObservable rather than the WithReauth variant used by
      // the other calls.
      Observable observable = NetworkUtil.handleResponseObservable(this.chainStoreService.loginBranch(branchLoginRequest));
      return observable;
   }

   public final Observable<BranchLogoutReply> logoutBranch() {
      // The logout request carries no fields; the repository stores the token from its reply into
      // SessionManager2.
      BranchLogoutRequest branchLogoutRequest = new BranchLogoutRequest();
      Observable observable = NetworkUtil.handleResponseObservable(this.chainStoreService.logoutBranch(branchLogoutRequest));
      return observable;
   }

   public final Observable<UpdateProfilePrepareReply> prepareUpdateProfile(long shopId, String mobileNumber) {
      UpdateProfilePrepareRequest prepareRequest = new UpdateProfilePrepareRequest();
      prepareRequest.shopId = shopId;
      prepareRequest.mobileNumber = mobileNumber;
      Observable observable = NetworkUtil.handleResponseObservableWithReauth(this.chainStoreService.updateProfilePrepare(prepareRequest));
      return observable;
   }

   public final Observable<UpdateProfileReply> updateProfile(long shopId, String shopName, Address address, BranchOwner shopOwner, String mobileOtp) {
      // Profile updates travel as a ShopInfo, with the owner placed in its shopOwner field rather
      // than a branchOwner field as in createBranch.
      ShopInfo updateRequest = new ShopInfo();
      updateRequest.shopId = shopId;
      updateRequest.shopName = shopName;
      updateRequest.address = address;
      updateRequest.shopOwner = shopOwner;
      updateRequest.mobileOtp = mobileOtp;
      Observable observable = NetworkUtil.handleResponseObservableWithReauth(this.chainStoreService.updateProfile(updateRequest));
      return observable;
   }
}
