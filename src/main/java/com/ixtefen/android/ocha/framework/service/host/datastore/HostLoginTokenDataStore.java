/*
 * Creates, stores and reads host login tokens in the HostLoginTokenEntity table of the DaoSession
 * it is given, which is the master database when built by HostDataStoreFactory. getCurrentToken
 * makes a fresh random token on every call, saves it and returns it as a LoginModel2. getToken and
 * getFinalPwdHash look up the entity whose Id equals the given staff id.
 */
package com.ixtefen.android.ocha.framework.service.host.datastore;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.HostLoginTokenConverters;
import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginTokenDao;
import com.ixtefen.android.ocha.framework.db.model.host.HostLoginTokenEntity;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.query.WhereCondition;

public final class HostLoginTokenDataStore implements HostLoginDataStore {

    private final DaoSession dbManager;

    public HostLoginTokenDataStore(DaoSession dbManager) {
        Intrinsics.checkNotNullParameter(dbManager, "dbManager");
        this.dbManager = dbManager;
    }

    @Override
    public LoginModel2 getCurrentToken() {
        // A new entity is built and saved on every call; no existing token is read or reused.
        HostLoginTokenEntity hostLoginTokenEntity = new HostLoginTokenEntity();
        hostLoginTokenEntity.token = CryptoUtils.randomHex();
        // Times are whole seconds since the epoch, so expireTime is in seconds too; a createTime
        // of 1,000,000 gives an expireTime of 3,592,000.
        hostLoginTokenEntity.createTime = System.currentTimeMillis() / 1000;
        // the token expires 30 days after creation
        hostLoginTokenEntity.expireTime = hostLoginTokenEntity.createTime + 2592000;
        // Saving comes before conversion, so the row is stored even if the converter throws.
        this.dbManager.save(hostLoginTokenEntity);
        Object convert = HostLoginTokenConverters.Companion.getConverter().convert(hostLoginTokenEntity, false);
        Intrinsics.checkNotNullExpressionValue(convert, "HostLoginTokenConverters.Host\u2026r.convert(dbToken, false)");
        return (LoginModel2) convert;
    }

    @Override
    public String getFinalPwdHash(long staffId) {
        // Matches the Id property against staffId; unique() yields null when no row matches.
        HostLoginTokenEntity entity = dbManager.getDao(HostLoginTokenEntity.class).where(DBHostLoginTokenDao.Properties.Id.eq(Long.valueOf(staffId)), new WhereCondition[0]).unique();
        String token = entity == null ? null : entity.token;
        // The hash is the MD5 hex of the stored token; null comes back when there is no row or its
        // token is null.
        return token == null ? null : CryptoUtils.md5HexOfString(entity.token);
    }

    @Override
    public LoginModel2 getToken(long staffId) {
        // Detaching all cached HostLoginTokenEntity objects makes the query below load the row
        // from the database instead of returning a cached instance.
        dbManager.getSession().getDao(HostLoginTokenEntity.class).detachAll();
        HostLoginTokenEntity entity = dbManager.getDao(HostLoginTokenEntity.class).where(DBHostLoginTokenDao.Properties.Id.eq(Long.valueOf(staffId)), new WhereCondition[0]).unique();
        String token = entity == null ? null : entity.token;
        // A missing row and a row with a null token both return null.
        if (token == null) {
            return null;
        }
        return (LoginModel2) HostLoginTokenConverters.Companion.getConverter().convert(entity, false);
    }
}
