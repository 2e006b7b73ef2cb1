/*
 * Stores one staff account as a greenDAO entity keyed by its server id, with a client id, names, a
 * contact number, an int role, three credential strings, an enabled flag, two timestamps and
 * client data. Each accessor only stores or returns its value: nothing here derives salt or
 * finalPwdHash from pwdMd5, checks a role value or keeps the times in order.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class StaffEntity {
    /**
     * A boxed Long key, unlike the primitive serverId in the entities keyed by client id, so it
     * can be null.
     */
    @Id
    private Long serverId;
    private String clientId;
    private String userName;
    private String fullName;
    private String contactNumber;
    /**
     * The role is a raw int whose values aren't defined here, and an unset role reads as 0.
     */
    private int staffRole;
    /**
     * pwdMd5, salt and finalPwdHash are held as separate strings, and updating one leaves the
     * others as they were.
     */
    private String pwdMd5;
    private String salt;
    private String finalPwdHash;
    /**
     * Primitive, so a new StaffEntity starts disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private long updTime;
    private long addTime;
    private String clientData;

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public int getStaffRole() {
        return staffRole;
    }

    public void setStaffRole(int staffRole) {
        this.staffRole = staffRole;
    }

    public String getPwdMd5() {
        return pwdMd5;
    }

    public void setPwdMd5(String pwdMd5) {
        this.pwdMd5 = pwdMd5;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getFinalPwdHash() {
        return finalPwdHash;
    }

    public void setFinalPwdHash(String finalPwdHash) {
        this.finalPwdHash = finalPwdHash;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }
}
