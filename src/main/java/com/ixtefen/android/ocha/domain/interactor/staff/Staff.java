/*
 * Gson-mapped staff record on top of SyncEntity, whose natural order is by full name.
 */
package com.ixtefen.android.ocha.domain.interactor.staff;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class Staff extends SyncEntity implements Comparable {
    @SerializedName("user_name")
    public String userName;

    @SerializedName("full_name")
    public String fullName;

    @SerializedName("contact_number")
    public String contactNumber;

    @SerializedName("staff_role")
    public int staffRole;

    @SerializedName("pwd_md5")
    public String pwdMd5;

    @SerializedName("salt")
    public String salt;

    @SerializedName("final_pwd_hash")
    public String finalPwdHash;

    /**
     * The raw Comparable forces a cast, so comparing with a non-Staff throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByName((Staff) o);
    }

    /**
     * Case-sensitive String order on fullName; a null fullName on either side throws
     * NullPointerException.
     */
    public int compareByName(Staff another) {
        return this.fullName.compareTo(another.fullName);
    }
}
