// A small working replacement of ActiveAndroid's From: the WHERE (with '?' arguments) and ORDER BY of
// a select or delete, run by execute()/executeSingle().
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        for (Object arg : args) {
            // Booleans become the text true or false; ActiveAndroid binds them as 1 or 0.
            mArgs.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** The rows found; for a delete the rows are removed and the list is empty. */
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
            db.delete(ActiveAndroid.getTableName(mType), mWhere, args());
            // An empty list here; ActiveAndroid's execute gives null for a delete.
            return new ArrayList<>();
        }
        return query(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.query(ActiveAndroid.getTableName(mType), null, mWhere, args(), null, null, mOrderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T row = (T) mType.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private String[] args() {
        return mArgs.toArray(new String[0]);
    }
}
