/*
 * Maps ScreenRecord entities to rows of the SCREEN_RECORD table for greenDAO, and back again. The
 * static methods create and drop the table. The bind methods fill insert or update statements in
 * column order 1 to 3. The read methods rebuild entities from a cursor at offsets 0 to 2. After an
 * insert, the id that SQLite assigns to the row is copied back into the entity.
 */
package com.ralrelix.yanlinrecord.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ralrelix.yanlinrecord.bean.ScreenRecord;

/** 
 * DAO for table "SCREEN_RECORD".
*/
public class ScreenRecordDao extends AbstractDao<ScreenRecord, Long> {

    /**
     * Used as the table name in the DAO's SQL; the CREATE and DROP statements below spell the same
     * name out.
     */
    public static final String TABLENAME = "SCREEN_RECORD";

    /**
     * Properties of entity ScreenRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 give the column order, and readEntity reads the cursor in that
         * order; Id is the primary key and is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property AddTime = new Property(2, long.class, "addTime", false, "ADD_TIME");
    }


    public ScreenRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing; otherwise
        // SQLite raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id the SQLite rowid, so a row inserted with a NULL
        // id gets a new number; ADD_TIME is NOT NULL because it comes from a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"SCREEN_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 2: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCREEN_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScreenRecord entity) {
        // Null fields are skipped rather than bound, so old bindings must be cleared first;
        // otherwise a reused statement would keep the previous entity's id or path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which binds NULL, and SQLite then assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // addTime is a primitive, so it is bound on every call and never NULL.
        stmt.bindLong(3, entity.getAddTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScreenRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at the given offset; a NULL _id is returned as a null Long, not as
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScreenRecord readEntity(Cursor cursor, int offset) {
        // addTime is read without a null check because its column is NOT NULL.
        ScreenRecord entity = new ScreenRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.getLong(offset + 2) // addTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScreenRecord entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null rules as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ScreenRecord entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as row 5 sets its id
        // to 5, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScreenRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScreenRecord entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows of this entity in place.
        return true;
    }
    
}
