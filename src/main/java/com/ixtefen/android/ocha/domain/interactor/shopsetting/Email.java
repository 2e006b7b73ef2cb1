/*
 * Gson model for one shop email address with its enabled, verified and purpose state and its
 * timestamps. Instances sort by addTime with the newest first, and a copy constructor duplicates
 * all seven fields.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

public class Email implements Comparable {
    @SerializedName("enabled")
    public boolean enabled = true;
    @SerializedName("email")
    public String email;
    @SerializedName("verified")
    public boolean verified = false;
    // the timestamp that verification email was sent.
    @SerializedName("verification_send_time")
    public long verificationSendTime = 0;
    @SerializedName("purposes")
    public long purposes = 0;
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("upd_time")
    public long updateTime;

    /**
     * Casts the argument to Email, so comparing against any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareAddTime((Email) another);
    }

    public Email() {

    }

    public Email(Email email) {
        this.enabled = email.enabled;
        this.email = email.email;
        this.verified = email.verified;
        this.verificationSendTime = email.verificationSendTime;
        this.purposes = email.purposes;
        this.addTime = email.addTime;
        this.updateTime = email.updateTime;
    }

    /**
     * Subtracts this addTime from the other's, which orders the newest first. For example, this at
     * 100 and another at 300 gives 200, so this sorts after the other.
     */
    public int compareAddTime(Email another) {
        return (int) (another.addTime - addTime);
    }
}
