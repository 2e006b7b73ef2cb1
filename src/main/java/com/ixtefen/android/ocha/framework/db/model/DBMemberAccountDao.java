/*
 * Maps MemberAccount objects to rows of the DBMEMBER_ACCOUNT SQLite table through greenDAO's
 * AbstractDao, keyed by the Long serverId. Four places follow one column order: the Properties
 * ordinals, the CREATE TABLE column list, the 1-based bind indexes in bindValues, and the cursor
 * offsets in readEntity. A column added or moved must change all four together. Every field is a
 * nullable wrapper type, so a null value stays unbound and is stored as SQL NULL, and a NULL
 * column reads back as null. On insert SQLite may choose the key, which updateKeyAfterInsert
 * copies back onto the entity.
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
 * DAO for table "DBMEMBER_ACCOUNT".
 */
public class DBMemberAccountDao extends AbstractDao<MemberAccount, Long> {

    /**
     * Must match the table name quoted by hand in createTable and dropTable, since those
     * statements do not use this constant.
     */
    public static final String TABLENAME = "DBMEMBER_ACCOUNT";

    /**
     * Properties of entity MemberAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ServerId is the only property whose primary-key flag is true. Each ordinal is the
         * column's offset from the start of the entity in a cursor row, and it is one less than
         * its bind index in bindValues.
         */
        public final static Property ServerId = new Property(0, Long.class, "serverId", true, "SERVER_ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property TotalPoint = new Property(4, Long.class, "totalPoint", false, "TOTAL_POINT");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Gender = new Property(6, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(7, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property JoinTime = new Property(8, Long.class, "joinTime", false, "JOIN_TIME");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property CountryCode = new Property(10, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property ExtraInfo = new Property(11, String.class, "extraInfo", false, "EXTRA_INFO");
        public final static Property TierInfo = new Property(12, String.class, "tierInfo", false, "TIER_INFO");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property CardNo = new Property(14, String.class, "cardNo", false, "CARD_NO");
        public final static Property AvatarUrl = new Property(15, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Subscribed = new Property(16, Boolean.class, "subscribed", false, "SUBSCRIBED");
        public final static Property ClientData = new Property(17, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(18, Boolean.class, "enabled", false, "ENABLED");
        /**
         * The Java property is updTime but the column is UPDATE_TIME, so raw SQL must use the
         * column name while query builders use this Property.
         */
        public final static Property UpdTime = new Property(19, Long.class, "updTime", false, "UPDATE_TIME");
    }

    public DBMemberAccountDao(DaoConfig config) {
        super(config);
    }

    public DBMemberAccountDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so calling it when the table
        // already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SERVER_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid: inserting a row with it NULL lets SQLite pick the next id. No column here is NOT
        // NULL, so every field may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMEMBER_ACCOUNT\" (" + //
                "\"SERVER_ID\" INTEGER PRIMARY KEY ," + //
                "\"ACCOUNT_ID\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"PHONE\" TEXT ," + //
                "\"TOTAL_POINT\" INTEGER ," + //
                "\"EMAIL\" TEXT ," + //
                "\"GENDER\" INTEGER ," + //
                "\"BIRTHDAY\" INTEGER ," + //
                "\"JOIN_TIME\" INTEGER ," + //
                "\"ADDRESS\" TEXT ," + //
                "\"COUNTRY_CODE\" TEXT ," + //
                "\"EXTRA_INFO\" TEXT ," + //
                "\"TIER_INFO\" TEXT ," + //
                "\"REMARK\" TEXT ," + //
                "\"CARD_NO\" TEXT ," + //
                "\"AVATAR_URL\" TEXT ," + //
                "\"SUBSCRIBED\" INTEGER ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER ," + //
                "\"UPDATE_TIME\" INTEGER );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; true
        // turns that case into a no-op.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMEMBER_ACCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberAccount entity) {
        // Resets every parameter to NULL first. The null checks below skip binding, so without
        // this a reused statement would keep the previous entity's values for fields that are now
        // null.
        stmt.clearBindings();
        Long serverId = entity.getServerId();
        if (serverId != null) {
            // A null serverId leaves parameter 1 NULL, which on insert lets SQLite assign the
            // rowid as the key.
            stmt.bindLong(1, serverId);
        }
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        Long totalPoint = entity.getTotalPoint();
        if (totalPoint != null) {
            stmt.bindLong(5, totalPoint);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
        Integer gender = entity.getGender();
        if (gender != null) {
            // The Integer gender is widened to long for binding; readEntity reads it back with
            // getInt.
            stmt.bindLong(7, gender);
        }
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(8, birthday);
        }
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(9, joinTime);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(11, countryCode);
        }
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(12, extraInfo);
        }
        String tierInfo = entity.getTierInfo();
        if (tierInfo != null) {
            stmt.bindString(13, tierInfo);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(15, cardNo);
        }
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(16, avatarUrl);
        }
        Boolean subscribed = entity.getSubscribed();
        if (subscribed != null) {
            // Booleans are stored as 1 or 0. For example, subscribed=true binds 1L to parameter
            // 17, and readEntity turns any non-zero value back into true.
            stmt.bindLong(17, subscribed ? 1L : 0L);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(18, clientData);
        }
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(19, enabled ? 1L : 0L);
        }
        Long updTime = entity.getUpdTime();
        if (updTime != null) {
            // Parameter 20 is the last of the twenty columns. The bind index is always the
            // Property ordinal plus one, so updTime with ordinal 19 binds at 20.
            stmt.bindLong(20, updTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberAccount entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns at offset; a NULL
        // there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MemberAccount readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so the column
        // mapping lives in one place.
        MemberAccount entity = new MemberAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MemberAccount entity, int offset) {
        // offset is where this entity's columns begin in the row, and each field reads offset plus
        // its Property ordinal. For example, with offset 5, updTime comes from column 24.
        entity.setServerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalPoint(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBirthday(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setJoinTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountryCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtraInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTierInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCardNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAvatarUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getShort(...) != 0 maps 0 to false and any other stored number to true, while NULL stays
        // null rather than false.
        entity.setSubscribed(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setClientData(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEnabled(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setUpdTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(MemberAccount entity, long rowId) {
        // greenDAO passes the SQLite rowid here after an insert; because SERVER_ID aliases the
        // rowid, that value is the stored key. It is written back so the entity matches its row:
        // inserting with serverId null and receiving rowId 42 sets serverId to 42.
        entity.setServerId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemberAccount entity) {
        // Returns null both for a null entity and for one that has no serverId yet.
        return entity != null ? entity.getServerId() : null;
    }

    @Override
    public boolean hasKey(MemberAccount entity) {
        // Unlike getKey, this calls a method on entity directly, so the argument must be non-null.
        return entity.getServerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that an existing instance may be refilled in place,
        // which the three-argument readEntity supports.
        return true;
    }
}
