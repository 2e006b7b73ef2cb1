/*
 * Dagger factory that builds a ConfigSyncInteractor from ten providers. get delegates to
 * createInstance, which pulls one value from each provider on every call and passes them to
 * newInstance in constructor order. newInstance can also be called directly with ready
 * dependencies. The factory keeps no instance, so each get yields a new interactor.
 */
package com.ixtefen.android.ocha.domain.interactor.config.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigSyncInteractorFactory implements Factory<ConfigSyncInteractor>  {

/**
 * Supplies the remote config source that the interactor keeps as configRepository.
 */
private Provider<ConfigInteractor> configInteractor;

private Provider<ConfigRepository> configLocalStore;

private Provider<CommonDataVersionDataStore> versionStore;

private Provider<LocationDataStore> locationStore;

private Provider<DistrictDataStore> shopCategoryStore;

private Provider<RegionDataStore> productCategoryStore;

/**
 * Its value becomes the interactor's clientReleaseStore.
 */
private Provider<LoginRepository> loginRepository;

private Provider<MembershipDataStore> memberPresetStore;

/**
 * The executor and the post-execution thread are forwarded to the UseCase superclass constructor.
 */
private Provider<BatchExecutor> batchExecutor;

private Provider<PostExecutionThread> postExecutionThread;

public ConfigSyncInteractorFactory(Provider<ConfigInteractor> configInteractor,
    Provider<ConfigRepository> configLocalStore,
    Provider<CommonDataVersionDataStore> versionStore,
    Provider<LocationDataStore> locationStore,
    Provider<DistrictDataStore> shopCategoryStore,
    Provider<RegionDataStore> productCategoryStore,
    Provider<LoginRepository> loginRepository,
    Provider<MembershipDataStore> memberPresetStore, Provider<BatchExecutor> batchExecutor,
    Provider<PostExecutionThread> postExecutionThread) {
this.configInteractor = configInteractor;
this.configLocalStore = configLocalStore;
this.versionStore = versionStore;
this.locationStore = locationStore;
this.shopCategoryStore = shopCategoryStore;
this.productCategoryStore = productCategoryStore;
this.loginRepository = loginRepository;
this.memberPresetStore = memberPresetStore;
this.batchExecutor = batchExecutor;
this.postExecutionThread = postExecutionThread;
}

/**
 * Called whenever the dependency is needed; no caching happens here.
 */
@Override
public ConfigSyncInteractor get() {
return createInstance();
}

/**
 * Each provider is asked once per call, and the casts only restate types the providers already
 * declare. The argument order follows newInstance, where versionStore comes third, ahead of the
 * location store.
 */
public ConfigSyncInteractor createInstance() {
return newInstance((ConfigInteractor) configInteractor.get(),
(ConfigRepository) configLocalStore.get(),
(CommonDataVersionDataStore) versionStore.get(),
(LocationDataStore) locationStore.get(),
(DistrictDataStore) shopCategoryStore.get(),
(RegionDataStore) productCategoryStore.get(),
(LoginRepository) loginRepository.get(),
(MembershipDataStore) memberPresetStore.get(),
(BatchExecutor) batchExecutor.get(),
(PostExecutionThread) postExecutionThread.get());
}

/**
 * Static entry point that skips the providers. It can reach the protected constructor because both
 * classes share a package.
 */
public static ConfigSyncInteractor newInstance(ConfigInteractor configRepository,
    ConfigRepository configLocalStore,
    CommonDataVersionDataStore versionStore,
    LocationDataStore locationStore,
    DistrictDataStore shopCategoryStore,
    RegionDataStore productCategoryStore,
    LoginRepository clientReleaseStore,
    MembershipDataStore memberPresetStore, BatchExecutor batchExecutor,
    PostExecutionThread postExecutionThread) {
return new ConfigSyncInteractor(configRepository, configLocalStore, versionStore, locationStore, shopCategoryStore, productCategoryStore, clientReleaseStore, memberPresetStore, batchExecutor, postExecutionThread);
}
}
