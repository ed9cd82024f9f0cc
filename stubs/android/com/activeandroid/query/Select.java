// A small working replacement of ActiveAndroid's Select: new Select().from(C) starts a query of C's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
