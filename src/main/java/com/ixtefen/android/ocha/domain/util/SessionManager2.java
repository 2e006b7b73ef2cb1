/*
 * Holds the current login in static volatile fields. saveSession stores the login reply and copies
 * the shop id and full name out of it, and clear resets them. Most getters read the reply on each
 * call and return 0, null or USER_ROLE_NA when nobody is logged in. The shop id, the names and the
 * password are kept apart from the reply and can be changed on their own. The nested Session is a
 * second copy of the user and token fields that updateSessionToken refreshes after every save,
 * token change or clear. The many aliases each forward to one underlying getter.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

import java.util.UUID;

/**
 * The logged-in session: the last login reply and the values read from it everywhere.
 */
public final class SessionManager2 {

    /** Token view of the session used by web pages. */
    public static final class Session {
        /**
         * Filled by updateSessionToken from the login reply; each field is 0, null or false when
         * there is no reply.
         */
        public long userId;
        public long tokenId;
        public String token;
        public boolean isOwner;
    }

    /**
     * The only instance; it exists to own the Session object, while every other field is static.
     */
    private static final SessionManager2 INSTANCE = new SessionManager2();

    /**
     * Updated in place by updateSessionToken and never replaced, so a reference obtained once
     * keeps showing later values.
     */
    public final Session session = new Session();
    /**
     * Null means logged out; isLoggedIn and every getter based on the reply test for it.
     */
    private static volatile GetLoginTokenResponseModel loginResponse;
    private static volatile long shopId;
    /**
     * The manager app until setApplicationType is called; clear does not reset it.
     */
    private static volatile ApplicationType appType = ApplicationType.APP_OCHA_MANAGER;
    private static volatile String ownerName;
    private static volatile String userFullName;
    private static volatile String password;
    private static volatile boolean offlineLogin;

    private SessionManager2() {
    }

    public static SessionManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with setToken and clear so two writers cannot interleave their updates; getters
     * take no lock. A null reply logs out, leaving shop id 0 and full name null.
     */
    public static synchronized void saveSession(GetLoginTokenResponseModel response) {
        loginResponse = response;
        // The shop id is copied rather than read live, so a later setShopId overrides it until the
        // next save.
        shopId = response == null ? 0L : response.shopId;
        userFullName = response == null ? null : response.fullName;
        // Runs after loginResponse is set, because it reads the new reply and the role taken from
        // it.
        updateSessionToken();
    }

    public static void saveLoginData(GetLoginTokenResponseModel response) {
        saveSession(response);
    }

    /** Replaces the token text of the current login token (e.g. after leaving a branch). */
    public static synchronized void setToken(String token) {
        // With no reply or no token nothing is stored, but Session is still refreshed.
        if (loginResponse != null && loginResponse.token != null) {
            // Changes the token object inside the stored reply in place, so any other holder of
            // that reply sees the new text too.
            loginResponse.token.token = token;
        }
        updateSessionToken();
    }

    private static void updateSessionToken() {
        GetLoginTokenResponseModel resp = loginResponse;
        Session s = INSTANCE.session;
        s.userId = resp == null ? 0L : resp.uid;
        s.tokenId = resp == null || resp.token == null ? 0L : resp.token.id;
        s.token = resp == null || resp.token == null ? null : resp.token.token;
        // getUserRole reads loginResponse again rather than resp; every caller holds the class
        // lock, so the two are the same reply.
        s.isOwner = getUserRole().isOwner();
    }

    /**
     * Resets everything that saveSession and the setters wrote except appType, then refreshes
     * Session to zeros, nulls and the role for no login.
     */
    public static synchronized void clear() {
        loginResponse = null;
        shopId = 0L;
        ownerName = null;
        userFullName = null;
        password = null;
        offlineLogin = false;
        updateSessionToken();
    }

    public static GetLoginTokenResponseModel getLoginResponse() {
        return loginResponse;
    }

    public static boolean isLoggedIn() {
        return loginResponse != null;
    }

    public static boolean isOfflineLogin() {
        return offlineLogin;
    }

    public static void setApplicationType(ApplicationType applicationType) {
        appType = applicationType;
    }

    public static ApplicationType getAppType() {
        return appType;
    }

    public static long getShopId() {
        return shopId;
    }

    public static void setShopId(long id) {
        shopId = id;
    }

    public static long getCurrentShopId() {
        return getShopId();
    }

    public static long getMerchantId() {
        return getShopId();
    }

    /** The chain's id when the login belongs to a chain, else the shop id. */
    public static long getShopChainId() {
        GetLoginTokenResponseModel resp = loginResponse;
        // A chain id of 0 counts as no chain: with shop id 42, storeChain.id 0 gives 42 and
        // storeChain.id 9 gives 9.
        if (resp != null && resp.storeChain != null && resp.storeChain.id != 0) {
            return resp.storeChain.id;
        }
        return getShopId();
    }

    public static long getUid() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp == null ? 0L : resp.uid;
    }

    public static long getUserId() {
        return getUid();
    }

    public static long getCurrentUserId() {
        return getUid();
    }

    public static long getDeviceId() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp == null ? 0L : resp.deviceId;
    }

    public static long getShopDeviceId() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp == null ? 0L : resp.shopDeviceId;
    }

    public static long getSessionId() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp == null ? 0L : resp.sessionId;
    }

    /** Identifies the current login; it changes whenever another session is saved. */
    public static long getClientId() {
        // The client id is the reply's sessionId, and 0 when logged out.
        return getSessionId();
    }

    public static long getCurrentClientId() {
        return getClientId();
    }

    public static String generateId() {
        // A new random UUID string on each call, with no tie to the session.
        return UUID.randomUUID().toString();
    }

    public static String generateClientId() {
        return generateId();
    }

    public static UserRoleType getUserRole() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp == null ? UserRoleType.USER_ROLE_NA : UserRoleType.getById(resp.userRole);
    }

    public static UserRoleType getCurrentRole() {
        return getUserRole();
    }

    public static UserRoleType getRoleType() {
        return getUserRole();
    }

    public static UserRoleType getUser() {
        return getUserRole();
    }

    public static UserRoleType getCurrentUser() {
        return getUserRole();
    }

    public static boolean isChainOwner() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp != null && resp.isChainOwner();
    }

    /** A chain owner working inside one of the chain's branches. */
    public static boolean isBranchSession() {
        GetLoginTokenResponseModel resp = loginResponse;
        // Needs both a chain owner and a nonzero active shop id; a chain owner at chain level
        // gives false.
        return resp != null && resp.isChainOwner() && resp.getActiveShopId() != 0L;
    }

    public static boolean isBranch() {
        return isBranchSession();
    }

    public static String getUserKey() {
        // Shop id and uid joined by '_': shop 42 and uid 7 give "42_7", and "0_0" after clear.
        return getShopId() + "_" + getUid();
    }

    public static String getUsername() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp == null ? null : resp.userName;
    }

    public static String getPassword() {
        return password;
    }

    public static String getOwnerMobileNumber() {
        GetLoginTokenResponseModel resp = loginResponse;
        return resp == null ? null : resp.ownerMobileNumber;
    }

    public static String getOwnerMobile() {
        return getOwnerMobileNumber();
    }

    public static String getShopMobile() {
        return getOwnerMobileNumber();
    }

    public static void setOwnerName(String name) {
        ownerName = name;
    }

    public static void setUserFullName(String fullName) {
        userFullName = fullName;
    }

    public static String getStaffName() {
        return userFullName;
    }

    public static String getDefaultStaffName() {
        // Falls back to the login's user name when StringUtils.isEmpty finds the full name empty.
        String name = userFullName;
        return StringUtils.isEmpty(name) ? getUsername() : name;
    }

    public static Session getSession() {
        return INSTANCE.session;
    }

    public static boolean isSessionEmpty() {
        return !isLoggedIn();
    }

    public static long currentSessionId() {
        return getSessionId();
    }

    /** Suffix that keeps cached data of different shops and users apart. */
    public static String getCacheKeySuffix() {
        // Like getUserKey with a leading underscore: shop 42 and uid 7 give "_42_7".
        return "_" + getShopId() + "_" + getUid();
    }

    public static long getCurrentStaffId() {
        return getUid();
    }

    public static void setCurrentStaffName(String name) {
        // Changes only the stored full name and not the login reply, so the next saveSession
        // replaces it.
        setUserFullName(name);
    }
}
