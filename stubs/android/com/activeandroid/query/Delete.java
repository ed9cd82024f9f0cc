// A small working replacement of ActiveAndroid's Delete: new Delete().from(C).where(...).execute() deletes C's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
