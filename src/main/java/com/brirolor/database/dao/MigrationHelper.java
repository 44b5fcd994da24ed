/*
 * Carries the rows of the given tables across a schema change. For each DAO class: the old table
 * (if there is one) is copied to a side table and dropped, the table is created again from the
 * DAO's current CREATE statement (with its indexes), and the columns the old and new tables share
 * are copied back. New columns get their type's empty value (0 for numbers and flags, null for
 * text), and dropped columns are left behind. A table that did not exist yet is just created.
 * Tables not named in the call are not touched. Runs inside the upgrade's transaction.
 */
package com.brirolor.database.dao;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class MigrationHelper {
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            migrateTable(db, daoClass);
        }
    }

    private static void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        String temp = table + TEMP_SUFFIX;
        if (!tableExists(db, table)) {
            createTable(db, daoClass);
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
        List<String> oldColumns = getColumns(db, temp);
        db.execSQL("DROP TABLE \"" + table + "\"");
        createTable(db, daoClass);

        // Copies each column of the new table: from the old column of the same name when there is
        // one, else the empty value. Primitive (NOT NULL) columns turn an old null into 0.
        List<String> into = new ArrayList<>();
        List<String> from = new ArrayList<>();
        for (Property property : config.properties) {
            String column = property.columnName;
            boolean notNull = property.type.isPrimitive();
            into.add("\"" + column + "\"");
            if (oldColumns.contains(column)) {
                from.add(notNull ? "IFNULL(\"" + column + "\", 0)" : "\"" + column + "\"");
            } else {
                from.add(notNull ? "0" : "NULL");
            }
        }
        db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", into) + ") SELECT "
                + TextUtils.join(",", from) + " FROM \"" + temp + "\"");
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the DAO's generated static createTable(Database, boolean), which also makes the
     * table's indexes.
     */
    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create table of " + daoClass.getSimpleName(), e);
        }
    }
}
