/*
 * Sortable localized shop category texts with a version. ConfigSyncInteractor saves both only when
 * data is non-null, then clears the wrapper.
 */
package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopCategoryWrapper {
	@SerializedName("data")
	public List<SortableLocalizedText> data;

	@SerializedName("version")
	public long version;
}
