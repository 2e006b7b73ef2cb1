/*
 * Maps ProductCategoryEntity objects to the DBPRODUCT_CATEGORY SQLite table for greenDAO's
 * AbstractDao, with a Long key in the _id column. The four columns (id, text, textData and
 * ordering) keep one order across the Properties ordinals, createTable, the bind indexes and the
 * cursor offsets. Unlike the string-keyed printer tables, the key can be left null on insert.
 * SQLite then assigns it, and updateKeyAfterInsert copies it back onto the entity.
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
 * DAO for table "DBPRODUCT_CATEGORY".
 */
public class DBProductCategoryDao extends AbstractDao<ProductCategoryEntity, Long> {

    public static final String TABLENAME = "DBPRODUCT_CATEGORY";

    /**
     * Properties of entity ProductCategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declaring _id as INTEGER PRIMARY KEY makes this column an alias of the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property TextData = new Property(2, String.class, "textData", false, "TEXT_DATA");
        public final static Property Ordering = new Property(3, int.class, "ordering", false, "ORDERING");
    }

    public DBProductCategoryDao(DaoConfig config) {
        super(config);
    }

    public DBProductCategoryDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBPRODUCT_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"TEXT\" TEXT ," + //
                "\"TEXT_DATA\" TEXT ," + //
                "\"ORDERING\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPRODUCT_CATEGORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductCategoryEntity entity) {
        // Clears values left from a previous row. A null id, text or textData is then left unbound
        // and stored as NULL, and a NULL id makes SQLite pick the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        String textData = entity.getTextData();
        if (textData != null) {
            stmt.bindString(3, textData);
        }
        // ordering is the only NOT NULL column and is always bound, widened from int to long.
        stmt.bindLong(4, entity.getOrdering());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductCategoryEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column at offset + 0 yields a null Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProductCategoryEntity readEntity(Cursor cursor, int offset) {
        ProductCategoryEntity entity = new ProductCategoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProductCategoryEntity entity, int offset) {
        // With offset 0, id, text, textData and ordering come from columns 0 to 3. A larger offset
        // shifts all four when several tables share one cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTextData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrdering(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProductCategoryEntity entity, long rowId) {
        // Writes the row id that SQLite chose back onto the entity. For example, an entity
        // inserted with a null id into a table whose largest rowid is 7 usually receives 8, which
        // is both stored and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProductCategoryEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ProductCategoryEntity entity) {
        // Needs a non-null entity. A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
