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

        // For the lists up to printers, an empty list still reaches saveAll. The lists from
        // paymentTypes onward are skipped when empty.
        if (data.syncData.drawers != null) {
            database.saveAll(DBConverter.toList(data.syncData.drawers, false, DBConverter.drawerConverter));
        }

        if (data.syncData.categories != null) {
            database.saveAll(DBConverter.toList(data.syncData.categories, false, DBConverter.categoryListConverter));
        }

        if (data.syncData.items != null) {
            database.saveAll(DBConverter.toList(data.syncData.items, false, DBConverter.itemConverter));
        }

        if (data.syncData.itemPrices != null) {
            database.saveAll(DBConverter.toList(data.syncData.itemPrices, false, DBConverter.itemPriceConverter));
        }

        if (data.syncData.carts != null) {
            database.saveAll(DBConverter.toList(data.syncData.carts, false, DBConverter.cartConverter));
        }

        if (data.syncData.members != null) {
            database.saveAll(DBConverter.toList(data.syncData.members, false, DBConverter.memberConverter));
        }

        if (data.syncData.tables != null) {
            database.saveAll(DBConverter.toList(data.syncData.tables, false, DBConverter.tableConverter));
        }

        if (data.syncData.shifts != null) {
            database.saveAll(DBConverter.toList(data.syncData.shifts, false, DBConverter.shiftConverter));
        }

        if (data.syncData.orders != null) {
            database.saveAll(DBConverter.toList(data.syncData.orders, false, DBConverter.orderConverter));
        }

        if (data.syncData.sales != null) {
            database.saveAll(DBConverter.toList(data.syncData.sales, false, DBConverter.saleConverter));
        }

        if (data.syncData.taxes != null) {
            database.saveAll(DBConverter.toList(data.syncData.taxes, false, DBConverter.taxConverter));
        }

        if (data.syncData.vouchers != null) {
            database.saveAll(DBConverter.toList(data.syncData.vouchers, false, DBConverter.voucherConverter));
        }

        if (data.syncData.accounts != null) {
            database.saveAll(DBConverter.toList(data.syncData.accounts, false, DBConverter.accountConverter));
        }

        if (data.syncData.receipts != null) {
            database.saveAll(DBConverter.toList(data.syncData.receipts, false, DBConverter.receiptConverter));
        }

        if (data.syncData.printers != null) {
            database.saveAll(DBConverter.toList(data.syncData.printers, false, DBConverter.printerConverter));
        }

        // Empty lists are filtered here as well as null ones, so an empty paymentTypes list never
        // calls saveAll.
        if (data.syncData.paymentTypes != null && !data.syncData.paymentTypes.isEmpty()) {
            database.saveAll(DBConverter.toList(data.syncData.paymentTypes, false, DBConverter.paymentTypeConverter));
        }

        if (data.syncData.serviceCharges != null && !data.syncData.serviceCharges.isEmpty()) {
            database.saveAll(DBConverter.toList(data.syncData.serviceCharges, false, DBConverter.serviceChargeConverter));
        }

        if (data.syncData.modifiers != null && !data.syncData.modifiers.isEmpty()) {
            database.saveAll(DBConverter.toList(data.syncData.modifiers, false, DBConverter.modifierConverter));
        }

        if (data.syncData.reservations != null && !data.syncData.reservations.isEmpty()) {
            database.saveAll(DBConverter.toList(data.syncData.reservations, false, DBConverter.reservationConverter));
        }

        if (data.syncData.notes != null && !data.syncData.notes.isEmpty()) {
            database.saveAll(DBConverter.toList(data.syncData.notes, false, DBConverter.noteConverter));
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
