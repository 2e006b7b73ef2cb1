/*
 * Declares the reactive data source for chain-store branches, where every operation returns an rx
 * Observable. It inherits the ChainShop/Long sync repository contract, whose getAll()
 * LoadChainShopListTask combines with location and subscription data.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.datastore;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.BranchLoginInfo;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;

import rx.Observable;

public interface ChainStoreDataStore extends SyncRepository<ChainShop, Long> {

    Observable<BaseResponse> getChainShopList();

    /**
     * CreateChainShopTask calls this with its stored address, source shop id, owner and otp, and
     * passes them on unchanged.
     */
    Observable<Long> createChainShop(String shopName, Address address, Long originalShopId, BranchOwner branchOwner, String otp);

    Observable<Long> createChainShopByMobile(String shopName, String mobileNumber);

    Observable<ChainShop> updateChainShopProfile(ChainShop chainShop, String otp);

    /**
     * UpdateChainShopMobileTask calls this with a shop id and a mobile number already run through
     * PhoneNumberUtils.normalizePhoneNumber.
     */
    Observable<Long> updateChainShopName(Long shopId, String mobileNumber);

    Observable<BranchLoginInfo> getChainShopInfo(Long shopId);
}
