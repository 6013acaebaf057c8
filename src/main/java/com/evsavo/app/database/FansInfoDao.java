/*
 * greenDAO mapping for the FANS_INFO table, covering its layout, creating and dropping it, and
 * moving FansInfo objects into statements and out of cursors. AbstractDao calls bindValues to
 * write an entity and readKey or readEntity to read one. Both rely on the column order 0 to 6
 * fixed in Properties and createTable, so the three must change together. The id comes from
 * SQLite's row id once a row is inserted.
 */
package com.evsavo.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evsavo.app.util.StringUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FANS_INFO".
 */
public class FansInfoDao extends AbstractDao<FansInfo, Long> {

    public static final String TABLENAME = "FANS_INFO";

    /**
     * Properties of entity FansInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's offset as read by readEntity, and the last is its SQL
         * name; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fuserid = new Property(1, String.class, "fuserid", false, "FUSER_ID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICK_NAME");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Pageno = new Property(6, Long.class, "pageno", false, "PAGE_NO");
    };


    public FansInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FansInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "_id INTEGER PRIMARY KEY" makes the column an alias of SQLite's rowid, so a row inserted
        // without an id is given one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FANS_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FUSER_ID' TEXT NOT NULL," + // 1: fuserid
                "'NICK_NAME' TEXT," + // 2: nickname
                "'PHOTO' TEXT," + // 3: photo
                "'SEX' TEXT," + // 4: sex
                "'STATUS' TEXT," + // 5: status
                "'PAGE_NO' INTEGER);"); // 6: pageno
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FANS_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FansInfo entity) {
        // The statement is reused, so clearing first means any column skipped below is written as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are the Properties ordinals plus one, since SQLite parameters count
            // from 1: id is parameter 1 and pageno is 7.
            stmt.bindLong(1, id);
        }
 
        String fuserid = entity.getFuserid();
        // A value for which StringUtils.isEmpty is true is left unbound and stored as NULL. For
        // fuserid, whose column is NOT NULL, that makes the write fail.
        if(!StringUtils.isEmpty(fuserid)){
        	stmt.bindString(2, fuserid);
        }
 
        String nickname = entity.getNickname();
        if(!StringUtils.isEmpty(nickname)){
        	stmt.bindString(3, nickname);
        }
 
        String photo = entity.getPhoto();
        if(!StringUtils.isEmpty(photo)){
        	stmt.bindString(4, photo);
        }
 
        String sex = entity.getSex();
        if(!StringUtils.isEmpty(sex)){
        	stmt.bindString(5, sex);
        }
 
        String status = entity.getStatus();
        if(!StringUtils.isEmpty(status)){
        	stmt.bindString(6, status);
        }
 
        Long pageno = entity.getPageno();
        if (pageno != null) {
            stmt.bindLong(7, pageno);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code works when
        // they are not the first columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    protected FansInfo readEntity(Cursor cursor, int offset) {
        // NULL text columns come back from getString as null, so a string stored as NULL by
        // bindValues reads back as null.
        FansInfo entity = new FansInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // fuserid
            cursor.getString(offset + 2), // nickname
            cursor.getString(offset + 3), // photo
            cursor.getString(offset + 4), // sex
            cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // pageno
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, FansInfo entity, int offset) {
        // Refills an existing object in place, reading the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFuserid(cursor.getString(offset + 1));
        entity.setNickname(cursor.getString(offset + 2));
        entity.setPhoto(cursor.getString(offset + 3));
        entity.setSex(cursor.getString(offset + 4));
        entity.setStatus(cursor.getString(offset + 5));
        entity.setPageno(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FansInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so after insert the entity's id equals its _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected Long getKey(FansInfo entity) {
        // A null entity yields a null key instead of throwing.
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
