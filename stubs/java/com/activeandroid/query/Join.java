// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** A JOIN of another model's table in a From; {@link #on} returns to the From. */
public final class Join implements Sqlable {

    private final From mFrom;
    private final String mKind;
    private final String mTable;
    private String mAlias;
    private String mOn;

    Join(From from, Class<? extends Model> table, String kind) {
        mFrom = from;
        mTable = From.tableName(table);
        mKind = kind;
    }

    public Join as(String alias) {
        mAlias = alias;
        return this;
    }

    public From on(String condition) {
        mOn = condition;
        return mFrom;
    }

    @Override
    public String toSql() {
        return " " + mKind + " " + mTable + (mAlias != null ? " AS " + mAlias : "")
                + (mOn != null ? " ON " + mOn : "");
    }
}
