/*
 * Holds one login token record, made up of a token string, a device id and creation and expiry
 * times, as the entity that DBHostLoginTokenDao reads and writes.
 */
package com.ixtefen.android.ocha.framework.db.model.host;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HostLoginTokenEntity {
    /**
     * The fields are public and also have accessors; the DAO goes through the getters and setters,
     * so both routes reach the same value.
     */
    @Id
    public Long id;
    public String token;
    public long deviceId;
    public long createTime;
    public long expireTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
