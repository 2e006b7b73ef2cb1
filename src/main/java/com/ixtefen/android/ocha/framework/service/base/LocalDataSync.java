/*
 * Base for sync classes that write server sync responses into the local database and keep small
 * persisted values. saveSyncData converts each non-null list in a BaseListResponse with its
 * DBConverter converter and saves it through DaoSession. getLong/putLong and getString/putString
 * read and overwrite single string-keyed rows in the CartVersion and KeyValue tables. The
 * database, event bus and client ID are held for subclasses.
 */
package com.ixtefen.android.ocha.framework.service.base;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.util.ClientIdUtil;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.CartVersion;
import com.ixtefen.android.ocha.framework.db.model.KeyValue;

public class LocalDataSync {
    protected DaoSession database;
    public EventBus eventBus;
    /**
     * Captured once in the constructor, so a client ID change made later is not seen by this
     * instance.
     */
    protected long clientId;

    public LocalDataSync(DaoSession database, EventBus eventBus) {
        this.database = database;
        this.eventBus = eventBus;
        this.clientId = ClientIdUtil.getClientId();
    }

    /**
     * A null response or a null payload does nothing. Lists are saved in the fixed order shown,
     * drawers first and notes last. The first fifteen lists are saved whenever they are non-null,
     * even if empty, while payment types, service charges, modifiers, reservations and notes are
     * also skipped when empty.
     */
    protected void saveSyncData(BaseListResponse data) {
        if (data == null || data.data == null) {
            return;
        }

        if (data.data.drawers != null) {
            database.saveAll(DBConverter.toList(data.data.drawers, false, DBConverter.drawerConverter));
        }

        if (data.data.categories != null) {
            database.saveAll(DBConverter.toList(data.data.categories, false, DBConverter.categoryListConverter));
        }

        if (data.data.items != null) {
            database.saveAll(DBConverter.toList(data.data.items, false, DBConverter.itemConverter));
        }

        if (data.data.itemPrices != null) {
            database.saveAll(DBConverter.toList(data.data.itemPrices, false, DBConverter.itemPriceConverter));
        }

        if (data.data.carts != null) {
            database.saveAll(DBConverter.toList(data.data.carts, false, DBConverter.cartConverter));
        }

        if (data.data.members != null) {
            database.saveAll(DBConverter.toList(data.data.members, false, DBConverter.memberConverter));
        }

        if (data.data.tables != null) {
            database.saveAll(DBConverter.toList(data.data.tables, false, DBConverter.tableConverter));
        }

        if (data.data.shifts != null) {
            database.saveAll(DBConverter.toList(data.data.shifts, false, DBConverter.shiftConverter));
        }

        if (data.data.orders != null) {
            database.saveAll(DBConverter.toList(data.data.orders, false, DBConverter.orderConverter));
        }

        if (data.data.sales != null) {
            database.saveAll(DBConverter.toList(data.data.sales, false, DBConverter.saleConverter));
        }

        if (data.data.taxes != null) {
            database.saveAll(DBConverter.toList(data.data.taxes, false, DBConverter.taxConverter));
        }

        if (data.data.vouchers != null) {
            database.saveAll(DBConverter.toList(data.data.vouchers, false, DBConverter.voucherConverter));
        }

        if (data.data.accounts != null) {
            database.saveAll(DBConverter.toList(data.data.accounts, false, DBConverter.accountConverter));
        }

        if (data.data.receipts != null) {
            database.saveAll(DBConverter.toList(data.data.receipts, false, DBConverter.receiptConverter));
        }

        if (data.data.printers != null) {
            database.saveAll(DBConverter.toList(data.data.printers, false, DBConverter.printerConverter));
        }

        // From here on, an empty list is treated like a missing one and saves nothing.
        if (data.data.paymentTypes != null && !data.data.paymentTypes.isEmpty()) {
            database.saveAll(DBConverter.toList(data.data.paymentTypes, false, DBConverter.paymentTypeConverter));
        }

        if (data.data.serviceCharges != null && !data.data.serviceCharges.isEmpty()) {
            database.saveAll(DBConverter.toList(data.data.serviceCharges, false, DBConverter.serviceChargeConverter));
        }

        if (data.data.modifiers != null && !data.data.modifiers.isEmpty()) {
            database.saveAll(DBConverter.toList(data.data.modifiers, false, DBConverter.modifierConverter));
        }

        if (data.data.reservations != null && !data.data.reservations.isEmpty()) {
            database.saveAll(DBConverter.toList(data.data.reservations, false, DBConverter.reservationConverter));
        }

        if (data.data.notes != null && !data.data.notes.isEmpty()) {
            database.saveAll(DBConverter.toList(data.data.notes, false, DBConverter.noteConverter));
        }
    }

    /**
     * Returns 0 when no row exists for the key, so a counter that was never stored reads as 0 and
     * cannot be told apart from a stored 0.
     */
    protected long getLong(String key) {
        CartVersion cartVersion = database.getSession().getCartVersionDao().load(key);
        return cartVersion == null ? 0 : cartVersion.getVersion();
    }

    /**
     * insertOrReplace overwrites any existing row for the key and stamps it with the server time
     * from TimeUtils.
     */
    protected void putLong(String key, long value) {
        CartVersion cartVersion = new CartVersion();
        cartVersion.setKey(key);
        cartVersion.setVersion(value);
        cartVersion.setUpdTime(TimeUtils.getServerTimeMillis());
        database.getSession().getCartVersionDao().insertOrReplace(cartVersion);
    }

    /**
     * Returns null when the key has no row.
     */
    protected String getString(String key){
        KeyValue keyValuePair = database.getSession().getKeyValueDao().load(key);
        return keyValuePair == null ? null : keyValuePair.getValue();
    }

    /**
     * Overwrites any earlier value for the key and records the server time of the write.
     */
    protected void putString(String key, String value){
        KeyValue keyValuePair = new KeyValue();
        keyValuePair.setKey(key);
        keyValuePair.setValue(value);
        keyValuePair.setUpdTime(TimeUtils.getServerTimeMillis());
        database.getSession().getKeyValueDao().insertOrReplace(keyValuePair);
    }
}
