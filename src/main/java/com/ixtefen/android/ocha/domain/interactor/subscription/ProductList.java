/*
 * Response wrapper extending BaseResponse that carries the Product entries under the products key.
 * getProducts returns the parsed list itself, which is null when the key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public final class ProductList extends BaseResponse {
    @SerializedName("products") private List<Product> products;

    public final List<Product> getProducts() {
        return this.products;
    }
}
