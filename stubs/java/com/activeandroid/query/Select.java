// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** SELECT of whole rows of a model, or of the given columns. */
public final class Select implements Sqlable {

    private final String[] mColumns;
    private boolean mDistinct;

    public Select(String... columns) {
        mColumns = columns;
    }

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return mDistinct ? "SELECT DISTINCT " : "SELECT ";
    }

    String columns(String tableOrAlias) {
        return mColumns.length == 0 ? tableOrAlias + ".*" : String.join(", ", mColumns);
    }
}
