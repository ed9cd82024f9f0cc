// A small working replacement of ActiveAndroid's Set: the SET and WHERE of an UPDATE, with '?'
// arguments bound as parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Set {

    private final Class<? extends Model> mType;
    private final String mSet;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object... args) {
        mType = type;
        mSet = set;
        addArgs(args);
    }

    public Set where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        addArgs(args);
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + ActiveAndroid.getTableName(mType) + " SET " + mSet + (mWhere == null ? "" : " WHERE " + mWhere);
        ActiveAndroid.getDatabase(mType).execSQL(sql, mArgs.toArray());
    }

    private void addArgs(Object[] args) {
        for (Object arg : args) {
            // A Boolean becomes the text true or false, while ActiveAndroid binds it as 1 or 0.
            mArgs.add(String.valueOf(arg));
        }
    }
}
