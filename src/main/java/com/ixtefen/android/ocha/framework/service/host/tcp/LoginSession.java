/*
 * Mutable holder of the user name, credentials and shop id of the current login; the constructor
 * sets all three and each setter replaces one alone.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

/**
 * Who is logged in on the current host connection.
 */
public final class LoginSession {
    /**
     * Fields are neither final nor synchronized, so a holder shared between threads needs outside
     * locking.
     */
    private String username;
    private LoginCredentials credentials;
    private long shopId;

    public LoginSession(String username, LoginCredentials credentials, long shopId) {
        this.username = username;
        this.credentials = credentials;
        this.shopId = shopId;
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public LoginCredentials getCredentials() { return credentials; }
    public void setCredentials(LoginCredentials credentials) { this.credentials = credentials; }
    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
}
