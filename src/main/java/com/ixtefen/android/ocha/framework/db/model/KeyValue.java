/*
 * Stores one string value under a unique string key, together with the time it was last written,
 * and KeyValueDao maps it to the KEY_VALUE table.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class KeyValue {
    @Id
    private String key;
    private String value;
    /**
     * Written to the column UPDATE_TIME, not UPD_TIME.
     */
    private long updTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }
}
