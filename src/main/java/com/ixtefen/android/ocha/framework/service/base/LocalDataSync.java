package com.ixtefen.android.ocha.framework.service.base;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.util.ClientIdUtil;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.CartVersion;
import com.ixtefen.android.ocha.framework.db.model.KeyValue;

/**
 * Base for sync services that write server sync payloads and small version or key-value records
 * into the local database through the shared DaoSession.
 */
public class LocalDataSync {
    protected DaoSession database;
    public EventBus eventBus;
    protected long clientId;

    public LocalDataSync(DaoSession database, EventBus eventBus) {
        this.database = database;
        this.eventBus = eventBus;
        // The client id is read once at construction, so a later change to the client id is not
        // seen by this instance.
        this.clientId = ClientIdUtil.getClientId();
    }

    /**
     * Writes every non-null list in the payload. A null response or a null data body is ignored.
     */
    protected void saveSyncData(BaseListResponse data) {
        if (data == null || data.syncData == null) {
            return;
        }

        // For the lists up to memberAccounts, an empty list still reaches saveAll; modSets is
        // skipped when empty. SyncResponseData carries no other lists.
        if (data.syncData.categories != null) {
            database.saveAll(DBConverter.toList(data.syncData.categories, false, DBConverter.categoryListConverter));
        }

        if (data.syncData.items != null) {
            database.saveAll(DBConverter.toList(data.syncData.items, false, DBConverter.itemConverter));
        }

        if (data.syncData.itemPrices != null) {
            database.saveAll(DBConverter.toList(data.syncData.itemPrices, false, DBConverter.itemPriceConverter));
        }

        if (data.syncData.members != null) {
            database.saveAll(DBConverter.toList(data.syncData.members, false, DBConverter.memberConverter));
        }

        if (data.syncData.tables != null) {
            database.saveAll(DBConverter.toList(data.syncData.tables, false, DBConverter.tableConverter));
        }

        if (data.syncData.orders != null) {
            database.saveAll(DBConverter.toList(data.syncData.orders, false, DBConverter.orderConverter));
        }

        if (data.syncData.taxes != null) {
            database.saveAll(DBConverter.toList(data.syncData.taxes, false, DBConverter.taxConverter));
        }

        if (data.syncData.memberAccounts != null) {
            database.saveAll(DBConverter.toList(data.syncData.memberAccounts, false, DBConverter.accountConverter));
        }

        if (data.syncData.modSets != null && !data.syncData.modSets.isEmpty()) {
            database.saveAll(DBConverter.toList(data.syncData.modSets, false, DBConverter.modifierConverter));
        }
    }

    /**
     * Returns 0 when no CartVersion row exists for the key, so a missing version reads the same as
     * version 0.
     */
    protected long getLong(String key) {
        CartVersion cartVersion = database.getSession().getCartVersionDao().load(key);
        return cartVersion == null ? 0 : cartVersion.getVersion();
    }

    /**
     * insertOrReplace overwrites any row with the same key, and the update time comes from server
     * time, not device time.
     */
    protected void putLong(String key, long value) {
        CartVersion cartVersion = new CartVersion();
        cartVersion.setKey(key);
        cartVersion.setVersion(value);
        cartVersion.setUpdTime(TimeUtils.getServerTimeMillis());
        database.getSession().getCartVersionDao().insertOrReplace(cartVersion);
    }

    /**
     * Returns null when the key has no row. A stored null value gives the same result.
     */
    protected String getString(String key){
        KeyValue keyValuePair = database.getSession().getKeyValueDao().load(key);
        return keyValuePair == null ? null : keyValuePair.getValue();
    }

    /**
     * Replaces any earlier value for the key and stamps it with server time.
     */
    protected void putString(String key, String value){
        KeyValue keyValuePair = new KeyValue();
        keyValuePair.setKey(key);
        keyValuePair.setValue(value);
        keyValuePair.setUpdTime(TimeUtils.getServerTimeMillis());
        database.getSession().getKeyValueDao().insertOrReplace(keyValuePair);
    }
}
