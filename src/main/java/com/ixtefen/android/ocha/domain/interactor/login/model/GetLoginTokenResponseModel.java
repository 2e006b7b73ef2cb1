/*
 * Holds the login token response, mapped from JSON by SerializedName keys, plus a local
 * branch-selection state. The loginState int records whether a branch has been chosen.
 * needsBranchSelection, getActiveShopId and getChainIdentifier combine it with userRole,
 * storeChain and shopId to tell the caller what to do after login.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.StoreChain;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.RentalHardwareData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.google.gson.annotations.SerializedName;

public class GetLoginTokenResponseModel extends BaseResponse {
    @SerializedName("uid")
    public long uid;
    @SerializedName("shop_id")
    public long shopId;
    @SerializedName("device_id")
    public long deviceId;
    @SerializedName("session_id")
    public long sessionId;
    @SerializedName("shop_device_id")
    public long shopDeviceId;
    /**
     * The three transient fields are skipped by Gson in both directions, so code has to fill them
     * in rather than the response.
     */
    public transient SubscriptionV2Data subscription;
    public transient RentalHardwareData hardwareRental;
    public transient FreeTrialData freeTrial;
    @SerializedName("_user_name")
    public String userName;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("owner_mobile_number")
    public String ownerMobileNumber;
    @SerializedName("user_role")
    public int userRole;
    @SerializedName("token")
    public LoginModel2 token;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("login_time_ms")
    public long loginTimeMs;
    @SerializedName("store_chain")
    public StoreChain storeChain;
    @SerializedName("_login_state")
    private int loginState = LoginState.WITHOUT_SELECTED_BRANCH.id;

    /* 登录状态枚举 */
    public enum LoginState {
        WITHOUT_SELECTED_BRANCH(0),    // 未选择分店
        WITH_SELECTED_BRANCH(1);      // 已选择分店

        final int id;
        LoginState(int id) { this.id = id; }
    }

    /**
     * 判断是否需要选择分店
     * 连锁老板、有连锁信息且未选择分店时返回 true
     */
    public boolean needsBranchSelection() {
        // This is stricter than isChainOwner because it also needs loginState still at 0. Once
        // setLoginState(WITH_SELECTED_BRANCH) is called, it returns false for the same chain
        // owner.
        return userRole == UserRoleType.CHAIN_OWNER.id &&
               storeChain != null &&
               loginState == LoginState.WITHOUT_SELECTED_BRANCH.id;
    }

    /**
     * 判断是否为连锁老板
     */
    public boolean isChainOwner() {
        return userRole == UserRoleType.CHAIN_OWNER.id && storeChain != null;
    }

    /**
     * 判断是否有连锁信息
     */
    public boolean hasStoreChain() {
        return storeChain != null;
    }

    /**
     * 设置登录状态（使用枚举）
     */
    public void setLoginState(LoginState state) {
        this.loginState = state.id;
    }

    public void setLoginStateId(int loginState) {
        // Any int is accepted; a value other than 0 or 1 counts as a selected branch in
        // getActiveShopId, which only tests for 0.
        this.loginState = loginState;
    }

    public int getLoginStateId() {
        return loginState;
    }

    /**
     * 获取当前活跃的 shopId
     * 未选择分店时返回 0，否则返回 shopId
     */
    public long getActiveShopId() {
        // For example, shopId 25 with loginState 0 gives 0, and with loginState 1 gives 25.
        if (loginState == LoginState.WITHOUT_SELECTED_BRANCH.id) {
            return 0;
        }
        return shopId;
    }

    /**
     * 获取连锁唯一标识符
     * 返回 storeChain.id 的字符串形式
     */
    public String getChainIdentifier() {
        // Example: storeChain.id 42 gives "42"; a null chain, or an id of 0, with shopId 7 gives
        // "chain_7".
        if (storeChain != null && storeChain.id != 0) {
            return String.valueOf(storeChain.id);
        }
        // fallback: 使用 shopId
        return "chain_" + shopId;
    }
}
