// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** DELETE of the rows of a model that match the WHERE of the From it starts. */
public final class Delete implements Sqlable {

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return "DELETE ";
    }
}
