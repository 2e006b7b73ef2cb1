/*
 * Produces the shop owner's name from a held profile and, depending on the session user's role,
 * also records that name in the session. A caller sets the profile, then builds the observable. A
 * missing profile or owner yields a single null. A shop owner records and emits the name at once.
 * A chain owner looks up the current shop and records the name only for a primary shop. Any other
 * role just emits the name. UpdateShopOwnerInteractor builds this observable after a successful
 * save.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import rx.Observable;
import rx.functions.Func1;

public final class GetShopOwnerNameInteractor extends UseCase<String> {

    private ShopProfile shopProfile;
    private ChainStoreDataStore chainStoreDataStore;

    public GetShopOwnerNameInteractor(ChainStoreDataStore chainStoreDataStore,
            BatchExecutor executor, PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);

        this.chainStoreDataStore = chainStoreDataStore;
    }

    public final void setShopProfile(ShopProfile shopProfile) {
        this.shopProfile = shopProfile;
    }

    @Override
    public Observable<String> buildUseCaseObservable() {
        // Copied into a final local so the chain-owner callback, which runs later, uses the
        // profile held at build time even if setShopProfile is called again.
        final ShopProfile shopProfile = this.shopProfile;
        if (shopProfile == null || shopProfile.owner == null) {
            Observable<String> emptyResult = Observable.just((String) null);
            return emptyResult;
        }

        if (SessionManager2.getUserRole() == UserRoleType.SHOP_OWNER) {
            SessionManager2.setOwnerName(shopProfile.owner.name);
            Observable<String> ownerName = Observable.just(shopProfile.owner.name);
            return ownerName;
        } else if (SessionManager2.getUserRole() == UserRoleType.CHAIN_OWNER) {
            // The owner name is stored only when the current shop is the chain's primary shop
            Observable ownerNameOfChain = chainStoreDataStore.findById(SessionManager2.getCurrentShopId()).map(new Func1() {
                @Override
                public final String call(Object t) {
                    final ChainShop it = (ChainShop) t;
                    if (it != null && it.type == ChainShop.ShopType.PRIMARY.id) {
                        SessionManager2.setOwnerName(shopProfile.owner.name);
                    }
                    // The name is emitted whether or not it was recorded, including when the
                    // lookup emits null.
                    return shopProfile.owner.name;
                }

            });
            return ownerNameOfChain;
        } else {
            Observable<String> ownerName = Observable.just(shopProfile.owner.name);
            return ownerName;
        }
    }

}
