/*
 * Holds one grid page row and lets a loaded page reach its cells and delete itself. DBGridPageDao
 * calls __setDaoSession when it attaches an entity, storing the session and this page's DAO.
 * getCells and delete depend on that session. Cells are fetched by matching DBGridCell.pageId
 * against this page's clientId.
 */
package com.ixtefen.android.ocha.framework.db.model;

import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBGridPage extends DbEntityBase<String> {
    @Id
    private String clientId;
    private long serverId;
    private String name;
    private Integer sequence;
    private Integer displayIndex;
    private Integer iconType;
    /**
     * A boxed Boolean, so a page's active state can be true, false or unknown (NULL in the table).
     */
    private Boolean active;
    private boolean enabled;
    private boolean dirty;
    private long updTime;
    private long addTime;
    private String clientData;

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

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(Integer displayIndex) {
        this.displayIndex = displayIndex;
    }

    public Integer getIconType() {
        return iconType;
    }

    public void setIconType(Integer iconType) {
        this.iconType = iconType;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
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
    private transient DBGridPageDao myDao;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DbSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao; after that, delete, and getCells before its list is
        // cached, throw NullPointerException.
        myDao = daoSession != null ? daoSession.getDBGridPageDao() : null;
    }

    /**
     * A transient cache, not a column; it stays null until the first getCells call or a setCells
     * call.
     */
    private transient List<DBGridCell> cells;

    /** Cells of this page (DBGRID_CELL rows whose PAGE_ID is this page's client id), read once. */
    public List<DBGridCell> getCells() {
        // Calling setCells(null) makes the next call query again; otherwise cells inserted or
        // deleted later are not seen.
        if (cells == null) {
            // Nothing orders the query, so cells come back in the order SQLite returns them, not
            // sorted by sequence.
            cells = daoSession.getDBGridCellDao().queryBuilder().where(DBGridCellDao.Properties.PageId.eq(clientId)).list();
        }
        return cells;
    }

    public void setCells(List<DBGridCell> cells) {
        this.cells = cells;
    }

    public void delete() {
        // Deletes only the page row keyed by clientId; nothing here removes its cells from
        // DBGRID_CELL.
        myDao.delete(this);
    }
}
