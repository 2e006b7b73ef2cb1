package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;

/**
 * Asks for the shop's service configuration; the versions say which shared lists the device has.
 */
public class ServiceConfigRequest {
    @SerializedName("login_model")
    public LoginModel loginModel;
    /**
     * These four versions line up with the CommonDataVersionType keys: shop category, product
     * category, location list and location v2.
     */
    @SerializedName("shop_category_version")
    public long shopCategoryVersion;
    @SerializedName("product_category_version")
    public long productCategoryVersion;
    @SerializedName("location_list_version")
    public long locationListVersion;
    @SerializedName("location_v2_version")
    public long locationV2Version;
}
