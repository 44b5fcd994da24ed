/*
 * greenDAO DAO of MasGptTodoBean, table "MAS_GPT_TODO_BEAN": the column Properties used in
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
 * Maps MasGptTodoBean to its table for the greenDAO base class, which uses bindValues for writes
 * and readKey and readEntity for query rows. Rows are keyed by the Long id.
 */
public class MasGptTodoBeanDao extends AbstractDao<MasGptTodoBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MAS_GPT_TODO_BEAN";

    /**
     * Properties of entity MasGptTodoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives both positions for a column. For example, Answer with ordinal 2 is
         * read at cursor offset+2 and bound at statement index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
        /**
         * Time is a plain TEXT column. The DAO stores whatever string the bean holds, with no date
         * handling.
         */
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public MasGptTodoBeanDao(DaoConfig config) {
        super(config);
    }

    public MasGptTodoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE does nothing on a database that already has the table
        // instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable TEXT, so a to-do may be saved with any of question,
        // answer or time missing.
        db.execSQL("CREATE TABLE " + constraint + "\"MAS_GPT_TODO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION\" TEXT ," + // 1: question
                "\"ANSWER\" TEXT ," + // 2: answer
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAS_GPT_TODO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasGptTodoBean entity) {
        // Clears bindings so that null fields skipped below go in as NULL rather than as values
        // left over from the previous entity.
        stmt.clearBindings();

        // A null id lets AUTOINCREMENT assign one. A set id, such as the answer's id, is stored as
        // is. A plain insert of an id already in the table violates the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // question, answer and time are each optional: a null value leaves its slot NULL.
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasGptTodoBean entity) {
        // Binds the same values as the DatabaseStatement version above. The two must keep
        // identical indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MasGptTodoBean readEntity(Cursor cursor, int offset) {
        // Builds the bean through the full constructor. The isNull checks turn NULL cells into
        // null for the id and all three text columns.
        MasGptTodoBean entity = new MasGptTodoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MasGptTodoBean entity, int offset) {
        // Refills an existing bean with the same offsets and null rules as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MasGptTodoBean entity, long rowId) {
        // Writes the assigned row id back into the bean, so a to-do inserted with a null id holds
        // its new id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MasGptTodoBean entity) {
        // Null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MasGptTodoBean entity) {
        // True only once the id is set, either explicitly or by an earlier insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because every column has a setter, so the base class may write into an
        // existing instance.
        return true;
    }

}
