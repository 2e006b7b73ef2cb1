/*
 * Bundles a login response with its version update info, the shop's host info and login messages
 * into one value object. Only updateInfo can be replaced after construction. Equality, hashing and
 * toString cover all four fields, each compared null-safely through Intrinsics.areEqual.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRespWithHostInfo {
    private final GetLoginTokenResponseModel loginResp;
    /**
     * This is the only non-final field, and it feeds equals and hashCode. Replacing it through
     * setUpdateInfo changes the hash, so don't do that while the object sits in a hash-based
     * collection.
     */
    private VersionUpdateInfo updateInfo;
    private final HostInfo shopHostInfo;
    private final List<LoginMessage> messages;
    public LoginRespWithHostInfo(GetLoginTokenResponseModel loginResp, VersionUpdateInfo updateInfo, HostInfo shopHostInfo, List<? extends LoginMessage> messages) {
        this.loginResp = loginResp;
        this.updateInfo = updateInfo;
        this.shopHostInfo = shopHostInfo;
        // The list reference is kept as given, not copied, and cast to List<LoginMessage>; later
        // changes the caller makes to that list show through getMessages.
        this.messages = (List<LoginMessage>) messages;
    }

    public LoginRespWithHostInfo(GetLoginTokenResponseModel getLoginTokenResponseModel, VersionUpdateInfo versionUpdateInfo, HostInfo hostInfo, List list, int i, DefaultConstructorMarker marker) {
        // The int is a mask of defaulted arguments. Only bit 8, for the fourth argument, is
        // checked: a mask with 8 set gives null messages whatever list is passed. The other three
        // arguments always pass through.
        this(getLoginTokenResponseModel, versionUpdateInfo, hostInfo, (i & 8) != 0 ? null : list);
    }

    public final GetLoginTokenResponseModel getLoginResp() {
        return this.loginResp;
    }

    public final void setUpdateInfo(VersionUpdateInfo versionUpdateInfo) {
        this.updateInfo = versionUpdateInfo;
    }

    public final VersionUpdateInfo getUpdateInfo() {
        return this.updateInfo;
    }

    public final HostInfo getShopHostInfo() {
        return this.shopHostInfo;
    }

    public final List<LoginMessage> getMessages() {
        return this.messages;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginRespWithHostInfo)) {
            return false;
        }
        LoginRespWithHostInfo loginRespWithHostInfo = (LoginRespWithHostInfo) obj;
        if (!Intrinsics.areEqual(this.loginResp, loginRespWithHostInfo.loginResp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateInfo, loginRespWithHostInfo.updateInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopHostInfo, loginRespWithHostInfo.shopHostInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messages, loginRespWithHostInfo.messages)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        GetLoginTokenResponseModel getLoginTokenResponseModel = this.loginResp;
        int i = 0;
        // Folds the four fields in declaration order with multiplier 31, counting each null field
        // as 0; all four null gives 0.
        int hashCode = (getLoginTokenResponseModel != null ? getLoginTokenResponseModel.hashCode() : 0) * 31;
        VersionUpdateInfo versionUpdateInfo = this.updateInfo;
        int hashCode2 = (hashCode + (versionUpdateInfo != null ? versionUpdateInfo.hashCode() : 0)) * 31;
        HostInfo hostInfo = this.shopHostInfo;
        int hashCode3 = (hashCode2 + (hostInfo != null ? hostInfo.hashCode() : 0)) * 31;
        List<LoginMessage> list = this.messages;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        return "LoginRespWithHostInfoData(loginResp=" + this.loginResp + ", updateInfo=" + this.updateInfo + ", shopHostInfo=" + this.shopHostInfo + ", messages=" + this.messages + ")";
    }
}
