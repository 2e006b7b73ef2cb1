/*
 * Location sync records plus the version that ConfigSyncInteractor stores after saving the
 * records.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class LocationListWrapper {
	@SerializedName("data")
	public List<SyncRecord> data;

	@SerializedName("version")
	public long version;
}
