/*
 * Persists login data in a GCache as byte arrays for two stores: offline credentials keyed by
 * login nonce plus lowercased username, and a single slave login record under a fixed key.
 * saveLoginToken writes offline records as Gson JSON of OfflineLoginModel, and saveOfflineLogin
 * and findOfflineLogin read them back and check a password against the stored salted hash. Write
 * failures are logged with Timber and swallowed, so callers get no signal that a put failed. The
 * synchronous reads return null when data is absent or a caught error is logged.
 */
package com.ixtefen.android.ocha.framework.service.login;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.OfflineLoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginDataStore;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;

import rx.Observable;

/**
 * Implementation for LoginDataStore
 */
public class LoginCache implements LoginDataStore, SlaveLoginDataStore {

    private static final String KEY_SLAVE_LOGIN = "SLAVE_LOGIN";

    private final GCache cache;
    private final Gson gson;

    public LoginCache(GCache cache, Gson gson) {
        this.cache = cache;
        this.gson = gson;
    }

    /**
     * The nonce and username are joined with no separator and the username is lowercased, so "Bob"
     * and "bob" share one entry; for example, nonce "n1" with user "Bob" gives the key "n1bob".
     */
    private String buildOfflineLoginKey(String token, String username) {
        return token + username.toLowerCase();
    }

    /**
     * Same shape as the offline login key but with a "PWDMD5_" prefix, so the two entries for one
     * user never share a key.
     */
    private String buildPasswordKey(String token, String username) {
        return "PWDMD5_" + token + username.toLowerCase();
    }

    private String buildUsernameKey(String token) {
        return "USERNAME_" + token;
    }

    @Override
    public void storeCredentials(String loginNonce, String hashedPassword) {

        try {
            // Stored under the key built from the nonce alone, which getOfflinePasswordHash reads
            // back. There is one value per nonce, and a later call overwrites it.
            cache.put(buildUsernameKey(loginNonce), hashedPassword.getBytes());
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            Timber.e(e);
        }
    }

    @Override
    public String getOfflinePasswordHash(String loginNonce) {
        try {

            byte[] bytes = cache.get(buildUsernameKey(loginNonce));
            return bytes != null ? new String(bytes) : null;
        } catch (DiskIoOnMainThreadException e) {
            Timber.e(e);
            return null;
        }
    }

    @Override
    public void saveLoginToken(String loginNonce, String username, String hashedPassword, String salt,
                               GetLoginTokenResponseModel model) {
        OfflineLoginModel offlineLoginModel = new OfflineLoginModel(loginNonce, username, hashedPassword, salt, model);
        try {
            cache.put(buildOfflineLoginKey(loginNonce, username), gson.toJson(offlineLoginModel).getBytes());
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            Timber.e(e);
        }
    }

    @Override
    public void saveOfflineLogin(String loginNonce, String storeName, String password) {
        try {
            // Reads the record that saveLoginToken wrote. storeName must match the username used
            // there (ignoring case), or nothing is found and the method does nothing.
            byte[] bytes = cache.get(buildOfflineLoginKey(loginNonce, storeName));
            if (bytes != null) {
                OfflineLoginModel offlineLogin = gson.fromJson(new String(bytes),
                        OfflineLoginModel.class);
                String passwordHash = CryptoUtils.saltedMd5(password, offlineLogin.salt);
                // if offline password hash is the same, cache the last entered user details
                if (passwordHash.equals(offlineLogin.passwordHash)) {
                    try {
                        // Only after the password matches the stored salted hash is its unsalted
                        // MD5 hex saved under the password key, which getEncryptedPassword later
                        // reads.
                        cache.put(buildPasswordKey(loginNonce, storeName),
                                CryptoUtils.md5HexOfString(password).getBytes());
                    } catch (IOException | FileLockedException | InvalidKeyException e) {
                        Timber.e(e);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public String getEncryptedPassword(String loginNonce, String storeName) {
        try {
            byte[] bytes = cache.get(buildPasswordKey(loginNonce, storeName));
            return bytes != null ? new String(bytes) : null;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    @Override
    public OfflineLoginModel findOfflineLogin(String loginNonce, String storeName, String password) {
        try {
            byte[] data = cache.get(buildOfflineLoginKey(loginNonce, storeName));
            if (data != null) {
                OfflineLoginModel loginData = gson.fromJson(new String(data),
                        OfflineLoginModel.class);
                String passwordHash = CryptoUtils.saltedMd5(password, loginData.salt);
                // A wrong password, a missing record or any exception (including unparsable JSON)
                // all end in null, so callers cannot tell these cases apart.
                if (passwordHash.equals(loginData.passwordHash)) {
                    return loginData;
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    @Override
    public Observable<LoginModel2> load() {
        // The disk read is deferred until subscription and runs on whatever scheduler the caller
        // uses. Exceptions from cache.get reach the subscriber as an error instead of being logged
        // here.
        return Observable.fromCallable(() -> {
            byte[] bytes = cache.get(KEY_SLAVE_LOGIN);
            return bytes != null ? gson.fromJson(new String(bytes), LoginModel2.class) : null;
        });
    }

    @Override
    public void save(LoginModel2 loginModel) {
        try {
            cache.put(KEY_SLAVE_LOGIN, gson.toJson(loginModel).getBytes());
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            Timber.e(e);
        }
    }
}
