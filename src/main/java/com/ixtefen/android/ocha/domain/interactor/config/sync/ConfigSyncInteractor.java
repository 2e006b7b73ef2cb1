/*
 * Fetches the service config for one store and, inside an Rx map step, spreads its sections across
 * separate stores before saving what is left. The store id must be set with setStoreId before the
 * observable is built, because buildUseCaseObservable reads it at that moment. Each section that
 * goes into its own store, apart from the client release, is then set to null on the response. So
 * the local config store and the subscribers both receive the stripped object.
 */
package com.ixtefen.android.ocha.domain.interactor.config.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;

import rx.Observable;
import rx.functions.Func1;

public class ConfigSyncInteractor extends UseCase<ConfigResponse> {

	/**
	 * Remote source for the config; its getServiceConfig call starts the chain.
	 */
	private ConfigInteractor configRepository;
	/**
	 * Receives the response after the separately stored sections have been cleared.
	 */
	private ConfigRepository configLocalStore;
	private LocationDataStore locationStore;
	/**
	 * This store gets the shop category data, and the next one gets the product category data.
	 */
	private DistrictDataStore shopCategoryStore;
	private RegionDataStore productCategoryStore;
	private LoginRepository clientReleaseStore;
	private MembershipDataStore memberPresetStore;
	private CommonDataVersionDataStore versionStore;

	/**
	 * Read when the observable is built and passed to getServiceConfig as is; it is null if
	 * setStoreId was never called.
	 */
	private String storeId;

	protected ConfigSyncInteractor(ConfigInteractor configRepository, ConfigRepository configLocalStore,
								   CommonDataVersionDataStore versionStore, LocationDataStore locationStore,
								   DistrictDataStore shopCategoryStore, RegionDataStore productCategoryStore,
								   LoginRepository clientReleaseStore, MembershipDataStore memberPresetStore,
								   BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
		super(batchExecutor, postExecutionThread);
		this.configRepository = configRepository;
		this.configLocalStore = configLocalStore;
		this.versionStore = versionStore;
		this.locationStore = locationStore;
		this.shopCategoryStore = shopCategoryStore;
		this.productCategoryStore = productCategoryStore;
		this.clientReleaseStore = clientReleaseStore;
		this.memberPresetStore = memberPresetStore;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	@Override
	public Observable<ConfigResponse> buildUseCaseObservable() {
		// All saves run inside map, so they happen once per emitted response. An exception thrown
		// by any store becomes an error on the stream.
		return configRepository.getServiceConfig(storeId).map(new Func1<ConfigResponse, ConfigResponse>() {
			@Override
			public ConfigResponse call(ConfigResponse configResponse) {
				if (configResponse.clientRelease != null) {
					clientReleaseStore.saveVersionCheck(configResponse.clientRelease);
				}

				if (configResponse.locationList != null) {
					locationStore.saveRegions(configResponse.locationList.data);
					// The version is written only after the records are saved, so if saving
					// throws, the old version stays.
					versionStore.setVersion(CommonDataVersionType.VER_LOCATION_LIST, configResponse.locationList.version);
					configResponse.locationList = null;
				}

				if (configResponse.locationV2 != null) {
					// Both parts are required. If either is null, nothing from locationV2 is
					// stored, and the section stays on the response that is saved below.
					if (configResponse.locationV2.address != null && configResponse.locationV2.wards != null) {
						locationStore.saveAddress(configResponse.locationV2.address);
						locationStore.saveWards(configResponse.locationV2.wards);
						versionStore.setVersion(CommonDataVersionType.VER_LOCATION_V2_LIST, configResponse.locationV2.version);

						configResponse.locationV2 = null;
					}
				}

				// A wrapper whose data is null is skipped and left on the response.
				if (configResponse.shopCategory != null && configResponse.shopCategory.data != null) {
					shopCategoryStore.saveDistricts(configResponse.shopCategory.data);
					versionStore.setVersion(CommonDataVersionType.VER_SHOP_CATEGORY, configResponse.shopCategory.version);
					configResponse.shopCategory = null;
				}
				if (configResponse.productCategory != null && configResponse.productCategory.data != null) {
					productCategoryStore.saveRegions(configResponse.productCategory.data);
					versionStore.setVersion(CommonDataVersionType.VER_PRODUCT_CATEGORY, configResponse.productCategory.version);
					configResponse.productCategory = null;
				}

				if (configResponse.memberPreset != null) {
					memberPresetStore.storeSettings(configResponse.memberPreset);
					configResponse.memberPreset = null;
				}

				// Runs last, so the saved config leaves out the sections already kept in their own
				// stores. The same trimmed object is what subscribers get.
				configLocalStore.save(configResponse);
				return configResponse;
			}
		});
	}

}
