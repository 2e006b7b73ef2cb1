/*
 * Localized product category texts with a version. ConfigSyncInteractor saves both only when data
 * is non-null, then clears the wrapper.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductCategoryWrapper {
	@SerializedName("data")
	public List<LocalizedText> data;

	@SerializedName("version")
	public long version;
}
