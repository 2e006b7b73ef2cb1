/*
 * Holds one keyed number and the time it was last changed, as a greenDAO entity that
 * CartVersionDao stores in the DBVERSION table. The key string is its primary key. getValue and
 * setValue read and write the same version field, and all three time setters write the single
 * updTime field.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CartVersion {
    @Id
    private String key;
    private long version;
    private long updTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    /** The stored number, under the name the settings callers use. */
    public long getValue() {
        return version;
    }

    public void setValue(long value) {
        this.version = value;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updTime = updatedTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updTime = updateTime;
    }
}
