/*
 * Holds one member account as a greenDAO entity keyed by the server id. Every field is a reference
 * type, so each one can be null and a partly filled account can be stored and read back; callers
 * that unbox totalPoint, gender, birthday, subscribed, enabled or updTime must expect null. Two
 * accessors work under other names: getJoinTime and setJoinTime read and write addTime, and
 * setPoints writes totalPoint just as setTotalPoint does.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MemberAccount {
    /**
     * The primary key is this server id; there is no separate local id field.
     */
    @Id
    private Long serverId;
    private String accountId;
    private String name;
    private String phone;
    /**
     * There is no getPoints, so the balance written by setPoints is read back with getTotalPoint.
     */
    private Long totalPoint;
    private String email;
    /**
     * An Integer code whose values aren't defined here.
     */
    private Integer gender;
    /**
     * Held as a Long, not as a date type; nothing here converts it.
     */
    private Long birthday;
    private Long addTime; // the JOIN_TIME column: the member's add_time
    private String address;
    private String countryCode;
    /**
     * extraInfo and tierInfo are plain strings; nothing here parses or validates them.
     */
    private String extraInfo;
    private String tierInfo;
    private String remark;
    private String cardNo;
    private String avatarUrl;
    private Boolean subscribed;
    private String clientData;
    private Boolean enabled;
    private Long updTime;

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(Long totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns addTime, which has no getAddTime accessor of its own.
     */
    public Long getJoinTime() {
        return addTime;
    }

    /**
     * Writes addTime; this pair of methods is the only way to set it.
     */
    public void setJoinTime(Long joinTime) {
        this.addTime = joinTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTierInfo() {
        return tierInfo;
    }

    public void setTierInfo(String tierInfo) {
        this.tierInfo = tierInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    /**
     * May return null, which is distinct from false, so Boolean.TRUE.equals(getEnabled()) avoids
     * the exception that unboxing null would throw.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(Long updTime) {
        this.updTime = updTime;
    }

    /** The points balance, under the name the account sync uses. */
    public void setPoints(Long points) {
        // Has the same effect as setTotalPoint(points), and stores null too.
        this.totalPoint = points;
    }
}
