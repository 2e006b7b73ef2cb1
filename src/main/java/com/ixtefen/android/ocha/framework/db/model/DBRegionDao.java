/*
 * Maps RegionEntity objects to the DBREGION SQLite table for greenDAO's AbstractDao. Rows are
 * keyed by a Long id in the _id column and also hold a required countryId and three nullable text
 * columns. bindValues writes an entity into a reused statement, readKey and readEntity rebuild one
 * from a cursor, and createTable and dropTable manage the schema. The five columns share one order
 * across the Properties ordinals, createTable, the bind indexes and the cursor offsets. A null id
 * on insert lets SQLite assign the key, which updateKeyAfterInsert copies back.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBREGION".
 */
public class DBRegionDao extends AbstractDao<RegionEntity, Long> {

    public static final String TABLENAME = "DBREGION";

    /**
     * Properties of entity RegionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, so it aliases the SQLite rowid, and that is what
         * lets the key be generated.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CountryId = new Property(1, long.class, "countryId", false, "COUNTRY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property LocalText = new Property(3, String.class, "localText", false, "LOCAL_TEXT");
        public final static Property LocalizedName = new Property(4, String.class, "localizedName", false, "LOCALIZED_NAME");
    }

    public DBRegionDao(DaoConfig config) {
        super(config);
    }

    public DBRegionDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // countryId is the only column declared NOT NULL; name, localText and localizedName accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBREGION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"LOCAL_TEXT\" TEXT ," + //
                "\"LOCALIZED_NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBREGION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegionEntity entity) {
        // Clears the previous row's values so that null strings and a null id, which are skipped
        // below, end up as NULL rather than as stale data.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // countryId is a primitive long and is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getCountryId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String localText = entity.getLocalText();
        if (localText != null) {
            stmt.bindString(4, localText);
        }
        String localizedName = entity.getLocalizedName();
        if (localizedName != null) {
            stmt.bindString(5, localizedName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegionEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the _id column at offset + 0 is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RegionEntity readEntity(Cursor cursor, int offset) {
        RegionEntity entity = new RegionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RegionEntity entity, int offset) {
        // Strings go through isNull so that NULL stays null, while countryId is read directly.
        // With offset 2, for example, the id is read from column 2 and localizedName from column
        // 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountryId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalizedName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RegionEntity entity, long rowId) {
        // Copies the rowid that SQLite assigned onto the entity and returns it as the key, so an
        // entity inserted with a null id holds its new id afterwards. An id that was already set
        // comes back unchanged, because it becomes the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RegionEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RegionEntity entity) {
        // Requires a non-null entity. Returns false when no id has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
