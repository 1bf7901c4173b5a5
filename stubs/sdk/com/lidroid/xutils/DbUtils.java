/*
 * Stand-in for xUtils 2's DbUtils (no registry serves xUtils): runs raw SQL on the SQLite file dir/name through
 * android.database.sqlite. One open database is kept per file (reopened if it was closed), since callers create a
 * DbUtils for every statement.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DbUtils {

    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context, String dir, String name) {
        File file = new File(dir, name);
        DbUtils db = OPEN.get(file.getPath());
        if (db == null || !db.database.isOpen()) {
            file.getParentFile().mkdirs();
            db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            OPEN.put(file.getPath(), db);
        }
        return db;
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void execSQL(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }
}
