/*
 * Maps UserInfos objects to the USER_INFOS table for greenDAO's generic AbstractDao. It creates
 * and drops the table, binds an entity's fields to statement parameters, and reads cursor rows
 * back into a new or an existing entity. Four things must agree: the Properties indexes, the
 * column order in createTable, the bind positions (index plus one) and the cursor offsets. Adding
 * a column means changing all four together. After an insert, the row id is written back into the
 * entity as its key.
 */
package com.evsavo.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_INFOS".
 */
public class UserInfosDao extends AbstractDao<UserInfos, Long> {

    public static final String TABLENAME = "USER_INFOS";

    /**
     * Properties of entity UserInfos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind position 1; the true flag marks _id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USER_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USER_NAME");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
    };


    public UserInfosDao(DaoConfig config) {
        super(config);
    }

    public UserInfosDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is UNIQUE, so insertOrReplace of an entity without id replaces the row of the
        // same user instead of adding a second one.
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFOS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT NOT NULL UNIQUE ," + // 1: userid
                "'USER_NAME' TEXT," + // 2: username
                "'PORTRAIT' TEXT," + // 3: portrait
                "'STATUS' TEXT);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFOS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfos entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Without clearing, a null username would keep the previous entity's value; after
        // clearing, unbound parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and inserts NULL into an INTEGER PRIMARY KEY, so SQLite assigns
        // the next rowid. For example, the first insert into an empty table gets 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userid is bound without a null check. Android's bindString throws
        // IllegalArgumentException on null, in line with the NOT NULL column.
        stmt.bindString(2, entity.getUserid());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset lets the same code read this entity's columns when they start later in a wider
        // cursor. For example, with offset 5 the key is at column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    protected UserInfos readEntity(Cursor cursor, int offset) {
        // userid is read without an isNull check because its column is NOT NULL; the other text
        // columns map SQL NULL to Java null.
        UserInfos entity = new UserInfos( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portrait
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, UserInfos entity, int offset) {
        // Fills an existing object in place, so references to it held elsewhere see the values
        // reloaded from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserInfos entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid equals _id. Storing it makes a later update or
        // delete of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected Long getKey(UserInfos entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
