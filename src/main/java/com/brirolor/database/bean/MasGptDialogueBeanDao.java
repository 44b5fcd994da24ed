/*
 * greenDAO DAO of MasGptDialogueBean, table "MAS_GPT_DIALOGUE_BEAN": the column Properties used in
 * queries, the CREATE/DROP statements, and the mapping between a cursor row or statement and the
 * entity.
 */
package com.brirolor.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MasGptDialogueBean to its table for the greenDAO base class. The base class calls
 * bindValues to fill insert and update statements, and readKey and readEntity to turn query rows
 * back into beans. Rows are keyed by the Long id.
 */
public class MasGptDialogueBeanDao extends AbstractDao<MasGptDialogueBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; renaming one without the
     * others points the DAO at a table that does not exist.
     */
    public static final String TABLENAME = "MAS_GPT_DIALOGUE_BEAN";

    /**
     * Properties of entity MasGptDialogueBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal. A cursor column sits at offset plus ordinal,
         * and a statement bind index is ordinal plus one, so Id is read at offset+0 and bound at
         * 1. The true flag marks the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property TodoRemind = new Property(3, Boolean.class, "todoRemind", false, "TODO_REMIND");
    }

    public MasGptDialogueBeanDao(DaoConfig config) {
        super(config);
    }

    public MasGptDialogueBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_GPT_DIALOGUE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CONTENT\" TEXT ," + // 2: content
                "\"TODO_REMIND\" INTEGER);"); // 3: todoRemind
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_GPT_DIALOGUE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasGptDialogueBean entity) {
        // Clearing first leaves every slot skipped below as NULL, instead of keeping a value bound
        // for an earlier entity on the same statement.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite's AUTOINCREMENT picks the next row id. An id
        // that is already set, such as a message timestamp, is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // type is a primitive int, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Boolean todoRemind = entity.getTodoRemind();
        if (todoRemind != null) {
            // Stores true as 1 and false as 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(4, todoRemind ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasGptDialogueBean entity) {
        // Binds the same values as the DatabaseStatement version above, but for the plain Android
        // statement. Both versions must use the same indices whenever a column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Boolean todoRemind = entity.getTodoRemind();
        if (todoRemind != null) {
            stmt.bindLong(4, todoRemind ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column of the row; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MasGptDialogueBean readEntity(Cursor cursor, int offset) {
        // Builds the bean through its full constructor, reading columns in ordinal order from
        // offset. Each nullable column becomes null when its cell is NULL, while type, being NOT
        // NULL, is read directly.
        MasGptDialogueBean entity = new MasGptDialogueBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // todoRemind
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MasGptDialogueBean entity, int offset) {
        // Fills an existing bean from the row instead of creating a new one, using the same column
        // order and null rules as the two-argument version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTodoRemind(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MasGptDialogueBean entity, long rowId) {
        // After an insert, copies the row id SQLite assigned back into the bean so later updates
        // and deletes address that row. For example, inserting with a null id and getting row 7
        // leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MasGptDialogueBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasGptDialogueBean entity) {
        // An entity has a key only once its id is set; a new bean with a null id has none yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the bean has setters for every column, so the base class may change
        // an existing instance, as updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

}
