/*
 * Holds one ingredient row and, once DBIngredientDataDao attaches a session, reaches related rows.
 * Its stock entry is found through DBIngredientStockData.ingredientCid matching this clientId, and
 * its stock unit is loaded from DBStockUnit with stockUnitId as the key. update writes the current
 * field values back through the ingredient DAO. These methods use the transient session and DAO
 * set in __setDaoSession, so they need an entity that DAO has attached.
 */
package com.ixtefen.android.ocha.framework.db.model;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBIngredientData extends DbEntityBase<String> {
    /**
     * A text primary key chosen by the caller; the DAO does not replace it after insert.
     */
    @Id
    private String clientId;
    private long serverId;
    private String name;
    private String stockUnitId;
    private String itemCid;
    /**
     * Primitive, so an unset sort order is stored as 0, not NULL.
     */
    private int sortOrder;
    private boolean enabled;
    private boolean dirty;
    private boolean unsynced;
    private long updTime;
    private long addTime;
    private String clientData;
    private boolean active;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStockUnitId() {
        return stockUnitId;
    }

    public void setStockUnitId(String stockUnitId) {
        this.stockUnitId = stockUnitId;
    }

    public String getItemCid() {
        return itemCid;
    }

    public void setItemCid(String itemCid) {
        this.itemCid = itemCid;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isUnsynced() {
        return unsynced;
    }

    public void setUnsynced(boolean unsynced) {
        this.unsynced = unsynced;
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

    @Override
    public String getId() {
        return clientId;
    }

    /** Used to resolve relations */
    private transient DbSession daoSession;

    /** Used for active entity operations. */
    private transient DBIngredientDataDao myDao;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DbSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which update, getStock and getStockUnit throw
        // NullPointerException.
        myDao = daoSession != null ? daoSession.getDBIngredientDataDao() : null;
    }

    public void update() {
        // Writes every column of the row keyed by clientId with the current field values.
        myDao.update(this);
    }

    /** Its stock row, which names this ingredient (the last one if there are several). */
    public DBIngredientStockData getStock() {
        // The query runs on every call with nothing cached, and with no ordering the last row
        // follows the order SQLite returns.
        List<DBIngredientStockData> stocks = daoSession.queryBuilder(DBIngredientStockData.class)
                .where(DBIngredientStockDataDao.Properties.IngredientCid.eq(clientId)).list();
        // Example: with three matching rows the third in the returned list is chosen; with none
        // the result is null.
        return stocks.isEmpty() ? null : stocks.get(stocks.size() - 1);
    }

    public DBStockUnit getStockUnit() {
        // A null stockUnitId returns null without touching the database.
        return stockUnitId == null ? null : daoSession.load(DBStockUnit.class, stockUnitId);
    }
}
