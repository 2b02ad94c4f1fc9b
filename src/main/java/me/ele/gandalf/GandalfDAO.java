/*
 * Per-process SQLite store for serialized events waiting for upload. Each row in the log table
 * keeps the text blob, the testing flag as the text 'true' or 'false', the PostPolicy ordinal as
 * type, and the insert time. query returns at most RemoteControl.batchSize rows, filtered by flag
 * and optionally by type, and fills a parallel id list in the form deleteById accepts. Each data
 * method is synchronized on the DAO and catches database errors, logging them and returning false,
 * 0 or an empty list.
 */
package me.ele.gandalf;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ele.common.Debuger;

class GandalfDAO {

    /**
     * Raising this version runs onUpgrade, which drops and recreates the table and discards any
     * stored rows.
     */
    static final private int DB_VERSION = 2;
    static final private String DB_NAME = "Gandalf";
    static final private String TABLE_NAME = "log";
    static final private String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS log (\"_id\" INTEGER PRIMARY" +
            " KEY,\"blob\" TEXT NOT NULL,\"debug\" BOOLEAN NOT NULL,\"type\" INTEGER NOT NULL,\"time\" TIMESTAMP NOT NULL);";
    static final private String DROP_TABLE = "DROP TABLE IF EXISTS log";
    static final private String SQL_ADD = "INSERT INTO log('blob', 'debug', 'type', 'time') VALUES" +
            " ( ?, ?, ?, ? );";
    static final private String SQL_SELECT_BLOB = "SELECT * FROM log WHERE DEBUG = '%s' LIMIT ";
    static final private String SQL_SELECT_BY_TYPE = "SELECT * FROM log WHERE DEBUG = '%s' AND TYPE=%s LIMIT ";
    static final private String SQL_COUNT = "SELECT COUNT(*) count FROM log";
    static final private String TAG = "GandalfDAO";
    /**
     * Appends the remote batch size to LIMIT. With debug false, EVENT (ordinal 0) and batch 100
     * the query is SELECT * FROM log WHERE DEBUG = 'false' AND TYPE=0 LIMIT 100. A null policy
     * drops the TYPE filter.
     */
    private static String getSelectSQL(boolean debug, PostPolicy postPolicy) {
        if (postPolicy == null) {
            return String.format(SQL_SELECT_BLOB + RemoteControl.batchSize(), debug);
        } else {
            return String.format(SQL_SELECT_BY_TYPE + RemoteControl.batchSize(), debug, postPolicy.ordinal());
        }
    }
    private DBHelper dbHelper;

    /**
     * Database files are split by process: a process named app:sync uses app:sync_Gandalf, and an
     * empty process name falls back to Gandalf, so processes do not share rows.
     */
    public GandalfDAO(Context context) {
        String dbName;
        if (context == null) {
            throw new NullPointerException("context can't be null when initialise or open database");
        } else {
            String process = Utils.getProcessName(context);
            dbName = TextUtils.isEmpty(process) ? DB_NAME : process + "_" + DB_NAME;
        }
        dbHelper = new DBHelper(context, dbName);
    }

    /**
     * postPolicy must be non-null. The NullPointerException from ordinal is not a SQLException, so
     * it escapes instead of returning false.
     */
    public synchronized boolean addLog(String events, boolean testing, PostPolicy postPolicy) {
        boolean success = true;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // debug is stored as the text 'true' / 'false' to match the select queries
            database.execSQL(SQL_ADD, new Object[]{events, String.valueOf(testing), postPolicy.ordinal(), System
                    .currentTimeMillis()});
        } catch (SQLException e) {
            success = false;
            Debuger.debug(TAG, "add log", e);
        }
        return success;
    }

    /**
     * Counts every row regardless of flag or type. Any failure, including opening the database,
     * yields 0.
     */
    public synchronized int count() {
        int count;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            SQLiteStatement statement = database.compileStatement(SQL_COUNT);
            try {
                count = (int) statement.simpleQueryForLong();
            } finally {
                statement.close();
            }
        } catch (Exception e) {
            count = 0;
            Debuger.debug(TAG, "count", e);
        }
        return count;
    }

    /**
     * Returns the number of rows removed, or 0 if the delete fails.
     */
    public synchronized int clear() {
        int delete = 0;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            delete = database.delete(TABLE_NAME, null, null);
        } catch (SQLException e) {
            Debuger.debug(TAG, "clear", e);
        }
        return delete;
    }

    /**
     *
     * @param ids the ids you want to delete.
     */
    public synchronized void deleteById(List<String> ids) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL(String.format("delete from %s where _id in (%s)", TABLE_NAME, joinIds
                    (ids)));
        } catch (SQLException e) {
            Debuger.debug(TAG, "deleteById", e);
        }
    }

    /**
     * Joins with commas and no spaces, so [3, 7, 9] becomes 3,7,9. The initial capacity is only a
     * size hint.
     */
    private String joinIds(List<String> ids) {
        StringBuilder builder = new StringBuilder(ids.size() * 3);
        boolean first = true;
        for (String id : ids) {
            if (first) {
                first = false;
            } else {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }

    /**
     *
     * @param debug whether or not select the debug logs
     * @param type select by type when you specify the postPolicy, if null, logs of any type are
     *             queried, at most the remote batch size.
     * @param ids output param to save the log's id list.
     * @return the logs
     */
    public synchronized List<String> query(boolean debug, PostPolicy type, List<String> ids) {
        List<String> result;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery(getSelectSQL(debug, type), null);
            result = new ArrayList<String>(cursor.getCount());
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int blobIndex = cursor.getColumnIndexOrThrow("blob");
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop runs zero
            // times and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ids.add(cursor.getString(idIndex));
                result.add(cursor.getString(blobIndex));
                cursor.moveToNext();
            }
            Debuger.debug(TAG, "ids: " + ids);
        } catch (Exception e) {
            Debuger.debug(TAG, "query", e);
            result = Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String dbName) {
            super(context, dbName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(DROP_TABLE);
            onCreate(db);
        }
    }
}
