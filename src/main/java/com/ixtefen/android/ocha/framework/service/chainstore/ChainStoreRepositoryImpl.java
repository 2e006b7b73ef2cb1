/*
 * Implements ChainStoreDataStore on top of ChainStoreApi, keeping the branch list in GCache as
 * UTF-8 JSON under a key tied to the user id current at construction. Reading shops runs through
 * getAll: loadLocalBranchList reads and parses the cached reply, syncBranchList asks the server
 * for the list with the cached version, and mergeBranchList keeps whichever list is newer,
 * rewriting the cache when the remote one wins. getShopById filters that merged list. The create,
 * update, login and logout methods each call one API endpoint and turn the reply into a plain
 * value, using 0 or null where the input is missing or the reply is not a success.
 */
package com.ixtefen.android.ocha.framework.service.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.BranchLoginInfo;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchListReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchLoginReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.BranchLogoutReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.CreateBranchReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.PrepareCreateBranchReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.UpdateProfilePrepareReply;
import com.ixtefen.android.ocha.framework.service.chainstore.model.UpdateProfileReply;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.logging.core.Logger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.text.Charsets;

import rx.Observable;

public final class ChainStoreRepositoryImpl implements ChainStoreDataStore {
   private final GCache gcache;
   private final Gson gson;
   private final ChainStoreApi chainStoreAPI;
   /**
    * Computed once in the constructor, so a later change of the session's user id does not move
    * this instance to another key; for example user id 42 gives KEY_USER_42_BRANCH_LIST_REPLY.
    */
   private final String cacheKey;

   public ChainStoreRepositoryImpl(GCache gcache, Gson gson, ChainStoreApi chainStoreAPI) {
      this.gcache = gcache;
      this.gson = gson;
      this.chainStoreAPI = chainStoreAPI;
      StringBuilder keyBuilder = new StringBuilder();
      keyBuilder.append("KEY_USER_");
      keyBuilder.append(SessionManager2.getUserId());
      keyBuilder.append("_BRANCH_LIST_REPLY");
      this.cacheKey = keyBuilder.toString();
   }

   @Override
   public Observable findById(Long key) {
      // Delegates to getShopById, so every lookup triggers a full cache read and a branch-list
      // request.
      return this.getShopById((Long)key);
   }

   public Observable<ChainShop> getShopById(Long shopId) {
      // The merged list may be null (no cache and a failed remote reply), in which case
      // findShopInList yields null.
      Observable observable = this.getAll().map(shopList -> findShopInList(shopId, shopList));
      return observable;
   }

   // Returns the first shop with the given id; a non-null list without a match fails with an index error.
   private static final ChainShop findShopInList(Long shopId, List shopList) {
      if (shopList != null) {
         Iterable shops = (Iterable)shopList;
         Collection matches = (Collection)(new ArrayList());
         Iterator iterator = shops.iterator();

         while(true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
               return (ChainShop)((List)matches).get(0);
            }

            Object shop = iterator.next();
            long id = ((ChainShop)shop).id;
            // A null shopId matches nothing, so the loop runs to the end with no matches and the
            // get(0) above is reached on an empty list.
            if (shopId != null && id == shopId) {
               matches.add(shop);
            }
         }
      }

      return null;
   }

   @Override
   public Observable<List<ChainShop>> getAll() {
      // The cache read must complete before the network call starts, because the cached version is
      // needed to build the request.
      Observable observable = this.loadLocalBranchList().flatMap(localReply -> syncBranchList(this, localReply));
      return observable;
   }

   private static final Observable<List<ChainShop>> syncBranchList(ChainStoreRepositoryImpl repository, BranchListReply localReply) {
      long version;
      // With no cached reply the version sent is 0, and mergeBranchList then accepts any
      // successful remote reply regardless of its version.
      if (localReply == null) {
         version = 0L;
      } else {
         version = localReply.version;
      }

      return repository.chainStoreAPI.getBranchList(version).map(remoteReply -> mergeRemoteReply(repository, localReply, remoteReply));
   }

   private static final List<ChainShop> mergeRemoteReply(ChainStoreRepositoryImpl repository, BranchListReply localReply, BranchListReply remoteReply) {
      return repository.mergeBranchList(localReply, remoteReply);
   }

   // Uses the remote list when it succeeded and is newer than the cached one, caching it in that case.
   private final List<ChainShop> mergeBranchList(BranchListReply localReply, BranchListReply remoteReply) {
      try {
         List<ChainShop> shops;
         if (localReply == null) {
            // Without a cache and without a successful remote reply there is nothing to return, so
            // the result stays null.
            shops = null;
            if (remoteReply != null && remoteReply.isSuccess()) {
               GCache cache = this.gcache;
               String key = this.cacheKey;
               String json = this.gson.toJson((Object)remoteReply);
               byte[] data = json.getBytes(Charsets.UTF_8);
               cache.put(key, data);
               shops = remoteReply.shops;
            }
         } else if (remoteReply != null) {
            // Example: cached version 5 and a successful remote version 7 means the remote JSON
            // replaces the cache and its shops are returned; a remote version 5, or a failed
            // reply, returns the cached shops and leaves GCache untouched.
            if (remoteReply.isSuccess() && remoteReply.version > localReply.version) {
               GCache cache = this.gcache;
               String key = this.cacheKey;
               String json = this.gson.toJson((Object)remoteReply);
               byte[] data = json.getBytes(Charsets.UTF_8);
               cache.put(key, data);
               shops = remoteReply.shops;
            } else {
               shops = localReply.shops;
            }
         } else {
            shops = localReply.shops;
         }

         return shops;
      } catch (Throwable thrown) {
         // Exceptions from serialisation or cache.put are rethrown unchanged, so inside the map
         // they reach the subscriber as onError.
         throw sneakyThrow(thrown);
      }
   }

   private final Observable<BranchListReply> loadLocalBranchList() {
      // fromCallable defers the GCache read until subscription, so building this Observable does
      // no I/O.
      Observable observable = Observable.fromCallable((Callable<BranchListReply>) () -> readCachedBranchList(this));
      return observable;
   }

   private static final BranchListReply readCachedBranchList(ChainStoreRepositoryImpl repository) {
      BranchListReply reply;
      try {
         byte[] data = repository.gcache.get(repository.cacheKey);
         if (data != null) {
            reply = repository.gson.fromJson(new String(data, Charsets.UTF_8), BranchListReply.class);
         } else {
            reply = null;
         }
      } catch (Exception e) {
         Logger2.logException((Throwable)e);
         reply = null;
      }

      return reply;
   }

   @Override
   public Observable<List<ChainShop>> saveAll(List<ChainShop> shops) {
      Observable observable = Observable.just((Object)null);
      return observable;
   }

   @Override
   public Observable<Long> createChainShop(String shopName, Address address, Long fromShopId, BranchOwner branchOwner, String mobileOtp) {
      ChainStoreApi api = this.chainStoreAPI;
      // requireNonNull runs when the method is called, not on subscription, so a null name or
      // fromShopId throws NullPointerException straight to the caller; fromShopId must be non-null
      // before longValue unboxes it.
      Objects.requireNonNull(shopName);
      Objects.requireNonNull(fromShopId);
      Observable observable = api.createBranch(shopName, address, fromShopId.longValue(), branchOwner, mobileOtp).map(reply -> toCreatedShopId(reply));
      return observable;
   }

   private static final Long toCreatedShopId(CreateBranchReply reply) {
      Long result;
      long shopId;
      // 0 stands for failure, including a null reply, so callers must read 0 as no shop created.
      if (reply != null && reply.isSuccess()) {
         shopId = reply.shopId;
      } else {
         shopId = 0L;
      }

      result = shopId;
      return result;
   }

   @Override
   public Observable<Long> createChainShopByMobile(String shopName, String mobileNumber) {
      Observable observable;
      // An empty shop name or mobile number, as judged by StringUtils.isEmpty, emits 0 without any
      // network call, the same value a failed prepare reply produces.
      if (!StringUtils.isEmpty(shopName) && !StringUtils.isEmpty(mobileNumber)) {
         ChainStoreApi api = this.chainStoreAPI;
         Objects.requireNonNull(shopName);
         Objects.requireNonNull(mobileNumber);
         observable = api.prepareCreateBranch(shopName, mobileNumber).map(reply -> toPrepareId(reply));
      } else {
         observable = Observable.just(Long.valueOf(0L));
      }

      return observable;
   }

   private static final Long toPrepareId(PrepareCreateBranchReply reply) {
      Long result;
      long prepareId;
      if (reply != null && reply.isSuccess()) {
         prepareId = reply.prepareId;
      } else {
         prepareId = 0L;
      }

      result = prepareId;
      return result;
   }

   @Override
   public Observable<ChainShop> updateChainShopProfile(ChainShop chainShop, String mobileOtp) {
      Observable observable;
      if (chainShop != null) {
         ChainStoreApi api = this.chainStoreAPI;
         long shopId = chainShop.id;
         // chainShop.profile must be non-null; the name, address and owner sent all come from it,
         // while mobileOtp comes from the caller.
         String name = chainShop.profile.name;
         Address address = chainShop.profile.address;
         BranchOwner owner = chainShop.profile.owner;
         observable = api.updateProfile(shopId, name, address, owner, mobileOtp).map(reply -> returnUpdatedShop(chainShop, reply));
      } else {
         observable = Observable.just((Object)null);
      }

      return observable;
   }

   private static final ChainShop returnUpdatedShop(ChainShop chainShop, UpdateProfileReply reply) {
      // The reply is not inspected: the same ChainShop that was passed in is emitted once the
      // update call emits.
      return chainShop;
   }

   @Override
   public Observable<Long> updateChainShopName(Long shopId, String mobileNumber) {
      Observable observable;
      // A null id or empty mobile number emits 0 without a network call.
      if (shopId != null && !StringUtils.isEmpty(mobileNumber)) {
         ChainStoreApi api = this.chainStoreAPI;
         long id = shopId;
         Objects.requireNonNull(mobileNumber);
         observable = api.prepareUpdateProfile(id, mobileNumber).map(reply -> toUpdatedShopId(shopId, reply));
      } else {
         observable = Observable.just(Long.valueOf(0L));
      }

      return observable;
   }

   private static final Long toUpdatedShopId(Long shopId, UpdateProfilePrepareReply reply) {
      Long result;
      long id;
      if (reply != null && reply.isSuccess()) {
         // On success the emitted value is the caller's own shopId, not anything read from the
         // reply, so 0 is the only failure signal.
         id = shopId.longValue();
      } else {
         id = 0L;
      }

      result = id;
      return result;
   }

   @Override
   public Observable<BranchLoginInfo> getChainShopInfo(Long shopId) {
      // A null id emits null without logging in, the same value toLoginInfo gives for a failed or
      // null login reply.
      if (shopId == null) {
         Observable observable = Observable.just((Object)null);
         return observable;
      } else {
         Observable observable = this.chainStoreAPI.loginBranch(shopId).map(reply -> toLoginInfo(reply));
         return observable;
      }
   }

   private static final BranchLoginInfo toLoginInfo(BranchLoginReply reply) {
      BranchLoginInfo loginInfo;
      if (reply != null && reply.isSuccess()) {
         loginInfo = new BranchLoginInfo();
         loginInfo.token = reply.token;
         loginInfo.shopId = reply.shopId;
      } else {
         loginInfo = null;
      }

      return loginInfo;
   }

   @Override
   public Observable<BaseResponse> getChainShopList() {
      // Issues the logout call and emits its reply as a BaseResponse after the reply's token has
      // been stored.
      return this.chainStoreAPI.logoutBranch().map(reply -> toLogoutResponse(reply));
   }

   private static final BaseResponse toLogoutResponse(BranchLogoutReply reply) {
      if (reply == null) {
         reply = null;
      } else {
         // The session token is replaced inside the map, so it happens only when something
         // subscribes and the logout reply arrives.
         SessionManager2.setToken(reply.token);
      }

      return (BaseResponse)reply;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
