package com.ixtefen.android.ocha.framework.service.cart.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * Cart packs returned by a detail fetch or an update; uid and synced are set locally.
 */
public class CartDetailsResponse extends BaseResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("carts")
    public List<CartSyncResponse> carts;
    /**
     * transient keeps uid and synced out of Gson parsing and output. They hold their defaults
     * until set locally.
     */
    public transient long uid;
    public transient boolean synced;
}
