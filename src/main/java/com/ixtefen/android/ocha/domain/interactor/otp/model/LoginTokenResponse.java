/*
 * Gson-mapped login reply; besides the base response fields it carries the user id, a nested token
 * model and the shop id.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.google.gson.annotations.SerializedName;

public class LoginTokenResponse extends BaseResponse {

    @SerializedName("uid")
    public long userId;

    @SerializedName("token")
    public LoginModel2 token;

    @SerializedName("shop_id")
    public long shopId;
}
