/*
 * Gson model for the shop's list of email entries, with a dirty flag and an update time.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class EmailSettings {
    @SerializedName("dirty")
    public boolean dirty;

    @SerializedName("emails")
    public List<Email> emails;

    @SerializedName("upd_time")
    public long updateTime;

    /**
     * Always copies updateTime, then stops if the incoming list is null or empty. A null own list
     * adopts the incoming list object itself. Otherwise each own entry whose address appears in
     * other is replaced in place. Incoming entries with no match are appended in HashMap iteration
     * order. When other repeats an address, its later entry wins. The dirty flag is never touched.
     */
    public void merge(EmailSettings other) {
        this.updateTime = other.updateTime;

        if (other.emails == null || other.emails.isEmpty()){
            return;
        }

        if (this.emails == null){
            this.emails = other.emails;
            return;
        }

        HashMap<String, Email> emailMap = new HashMap<>();
        for (Email email : other.emails){
            emailMap.put(email.email, email);
        }

        for (int i = 0; i < this.emails.size(); i++) {
            Email email = this.emails.get(i);
            if (emailMap.containsKey(email.email)){
                Email old = emailMap.remove(email.email);
                this.emails.set(i, old);
            }
        }

        if (!emailMap.isEmpty()){
            this.emails.addAll(emailMap.values());
        }
    }
}
