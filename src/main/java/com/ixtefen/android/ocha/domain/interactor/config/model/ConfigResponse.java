/*
 * Gson maps the service config JSON onto these public fields by their @SerializedName keys, on top
 * of whatever BaseResponse carries. ConfigSyncInteractor moves several sections into their own
 * stores and sets those fields to null before the whole object is saved locally. The client
 * release is stored but kept on the object.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.ClientRelease;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset;
import com.google.gson.annotations.SerializedName;

public class ConfigResponse extends BaseResponse {
	@SerializedName("time_zone")
	public String timeZone;

	@SerializedName("location_list")
	public LocationListWrapper locationList;

	@SerializedName("shop_category")
	public ShopCategoryWrapper shopCategory;

	@SerializedName("product_category")
	public ProductCategoryWrapper productCategory;

	/**
	 * Cleared after sync only when both its address and wards are non-null. Otherwise it stays on
	 * the object that gets saved locally.
	 */
	@SerializedName("location_v2")
	public LocationV2 locationV2;

	@SerializedName("gfs_uri")
	public String gfsUri;

	@SerializedName("report_uri")
	public String reportUri;

	@SerializedName("foody_integration_endpoint")
	public String foodyIntegrationEndpoint;

	@SerializedName("client_release")
	public ClientRelease clientRelease;

	@SerializedName("member_preset")
	public MemberPreset memberPreset;

	@SerializedName("device_rental_uri")
	public String deviceRentalUri;

	@SerializedName("free_trial")
	public FreeTrial freeTrial;

	@SerializedName("performance_monitor")
	public PerformanceMonitorConfig performanceMonitor;

	@SerializedName("hamster_config")
	public HamsterConfig hamsterConfig;
}
