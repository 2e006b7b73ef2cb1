/*
 * Holds one ingredient stock log entry as a greenDAO entity. It carries a numeric id that SQLite
 * assigns on insert, the affected ingredient's client id, an amount kept as text, an int type
 * code, a note, a server time, an enabled flag and add and update times.
 * DBIngredientStockLogDataDao maps each field to a column and back.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBIngredientStockLogData {
    /**
     * Boxed Long, so it can be null before insert; the DAO then fills it with the new row id.
     */
    @Id
    private Long id;
    private String clientId;
    private String ingredientCid;
    /**
     * Kept as text, so SQL sorting on this column compares strings, not numbers.
     */
    private String amount;
    private int type;
    private String note;
    private long serverTime;
    private boolean enabled;
    private long updTime;
    private long addTime;
    private String clientData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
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
