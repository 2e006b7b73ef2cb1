/*
 * Holds an owner mobile, a user name and a password as a value object with field-by-field
 * equality, hashing and a readable string form.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineLoginData {
    private String ownerMobile;
    private final String userName;
    private final String password;

    public OfflineLoginData(String ownerMobile, String userName, String password) {
        this.ownerMobile = ownerMobile;
        this.userName = userName;
        this.password = password;
    }

    public final String getOwnerMobile() {
        return this.ownerMobile;
    }

    /**
     * ownerMobile is the only mutable field and it takes part in equals and hashCode, so changing
     * it while the object is a key in a hash-based collection leaves the object unfindable there.
     */
    public final void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getPassword() {
        return this.password;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfflineLoginData)) {
            return false;
        }
        OfflineLoginData other = (OfflineLoginData) obj;
        // Intrinsics.areEqual treats two nulls as equal, so equals tolerates null fields while
        // comparing all three in order.
        if (!Intrinsics.areEqual((Object) this.ownerMobile, (Object) other.ownerMobile)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.userName, (Object) other.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.password, (Object) other.password)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is ((ownerMobile * 31) + userName) * 31 + password, with a null password
        // counting as 0; ownerMobile and userName are dereferenced directly, so both must be
        // non-null here.
        int hashCode = ((this.ownerMobile.hashCode() * 31) + this.userName.hashCode()) * 31;
        String password = this.password;
        return hashCode + (password == null ? 0 : password.hashCode());
    }

    @Override
    public String toString() {
        return "OfflineLoginData(ownerMobile=" + this.ownerMobile + ", userName=" + this.userName + ", password=" + this.password + ')';
    }
}
