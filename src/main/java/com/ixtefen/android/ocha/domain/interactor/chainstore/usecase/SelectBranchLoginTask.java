/*
 * Switches the session to a chosen branch. It combines the branch's login info with the cached
 * login token, copies the branch token and refresh token into the cached model, marks it
 * WITH_SELECTED_BRANCH, saves it and sets SessionManager2's shop id. Only after that does it load
 * the shop config through LoadConfigTask and wrap the model with the config's host info. setShopId
 * must be called before building.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.BranchLoginInfo;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import kotlin.Pair;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class SelectBranchLoginTask extends UseCase<LoginRespWithHostInfo> {
    private final ChainStoreDataStore chainStoreDataStore;
    private final LoadConfigTask getShopHostInfoTask;
    private final LoginCacheInteractor loginTokenDataStore;
    /**
     * This defaults to 0 when setShopId is not called. It is read at build time for
     * getChainShopInfo and again when the later map and concatMap steps run.
     */
    private long shopId;

    public SelectBranchLoginTask(ChainStoreDataStore chainStoreDataStore, LoginCacheInteractor loginCacheInteractor, LoadConfigTask loadConfigTask, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.chainStoreDataStore = chainStoreDataStore;
        this.loginTokenDataStore = loginCacheInteractor;
        this.getShopHostInfoTask = loadConfigTask;
    }

    public final void setShopId(long shopId) {
        this.shopId = shopId;
    }

    @Override
    protected Observable<LoginRespWithHostInfo> buildUseCaseObservable() {
        // combineLatest emits only once both sources have emitted. After that it emits again each
        // time either source emits, and each emission repeats the save and the config load below.
        Observable<LoginRespWithHostInfo> observable = Observable.combineLatest(this.chainStoreDataStore.getChainShopInfo(Long.valueOf(this.shopId)), this.loginTokenDataStore.getLoginToken(), new Func2<BranchLoginInfo, GetLoginTokenResponseModel, Pair<BranchLoginInfo, GetLoginTokenResponseModel>>() {
            @Override
            public final Pair<BranchLoginInfo, GetLoginTokenResponseModel> call(BranchLoginInfo branchLoginInfo, GetLoginTokenResponseModel getLoginTokenResponseModel) {
                return new Pair<>(branchLoginInfo, getLoginTokenResponseModel);
            }
        }).map(new Func1<Pair<BranchLoginInfo, GetLoginTokenResponseModel>, GetLoginTokenResponseModel>() {
            @Override
            public final GetLoginTokenResponseModel call(Pair<BranchLoginInfo, GetLoginTokenResponseModel> pair) {
                // This mutates the model emitted by getLoginToken in place instead of building a
                // new one.
                GetLoginTokenResponseModel model = pair.getSecond();
                model.token.token = pair.getFirst().token;
                model.refreshToken = pair.getFirst().refreshToken;
                model.shopId = SelectBranchLoginTask.this.shopId;
                model.setLoginState(GetLoginTokenResponseModel.LoginState.WITH_SELECTED_BRANCH);
                // Saving and setting the session shop id happen as side effects before
                // LoadConfigTask runs, so they stay in effect even if the config load later fails.
                SelectBranchLoginTask.this.loginTokenDataStore.saveLoginToken(model);
                SessionManager2.setShopId(SelectBranchLoginTask.this.shopId);
                return model;
            }
        }).concatMap((Func1) new Func1<GetLoginTokenResponseModel, Observable<? extends LoginRespWithHostInfo>>() {
            @Override
            public final Observable<LoginRespWithHostInfo> call(GetLoginTokenResponseModel model) {
                // setConfigId changes the shared LoadConfigTask, so it is set immediately before
                // buildObservable. concatMap handles the config loads one after another, in the
                // order they arrive.
                SelectBranchLoginTask.this.getShopHostInfoTask.setConfigId(SelectBranchLoginTask.this.shopId);
                return SelectBranchLoginTask.this.getShopHostInfoTask.buildObservable().map(new Func1<ShopSettings, LoginRespWithHostInfo>() {
                    @Override
                    public final LoginRespWithHostInfo call(ShopSettings shopSettings) {
                        // Kotlin default-argument constructor: mask 8 leaves the fourth argument at its default
                        LoginRespWithHostInfo loginRespWithHostInfo = new LoginRespWithHostInfo(model, null, shopSettings == null ? null : shopSettings.hostInfo, null, 8, null);
                        return loginRespWithHostInfo;
                    }
                });
            }
        });
        return observable;
    }
}
