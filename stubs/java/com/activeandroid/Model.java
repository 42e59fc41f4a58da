// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** A row of the table named after the model's class; {@link #getId()} is its row id once saved. */
public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it once it has an id; returns the row id. */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = table.toValues(this);
        if (mId == null || db.update(table.name, values, "Id=?", new String[] {mId.toString()}) == 0) {
            if (mId != null) {
                values.put("Id", mId);
            }
            // "Id" names the column of a row that has no other values to insert
            mId = db.insertOrThrow(table.name, "Id", values);
        }
        Cache.put(table.name, mId, this);
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo table = TableInfo.of(getClass());
        ActiveAndroid.getDatabase().delete(table.name, "Id=?", new String[] {mId.toString()});
        Cache.remove(table.name, mId);
        mId = null;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        List<T> rows = query(type, "SELECT * FROM " + TableInfo.of(type).name + " WHERE Id=?",
                new String[] {Long.toString(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows of the given model whose column foreignKey holds this model's id. */
    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return query(type, "SELECT * FROM " + TableInfo.of(type).name + " WHERE " + foreignKey + "=?",
                new String[] {String.valueOf(mId)});
    }

    /** Runs a query on the model's table and turns its rows into models, reusing loaded ones. */
    static <T extends Model> List<T> query(Class<T> type, String sql, String[] args) {
        TableInfo table = TableInfo.of(type);
        ActiveAndroid.log(sql);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            int idIndex = cursor.getColumnIndex("Id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                Model model = Cache.get(table.name, id);
                if (model == null || model.getClass() != type) {
                    model = newInstance(type);
                    model.mId = id;
                    Cache.put(table.name, id, model);
                }
                table.load(model, cursor);
                result.add(type.cast(model));
            }
        }
        return result;
    }

    private static <T extends Model> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No empty constructor in " + type, e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (mId == null || other == null || other.getClass() != getClass()) {
            return this == other;
        }
        return mId.equals(((Model) other).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? System.identityHashCode(this) : getClass().hashCode() * 31 + mId.hashCode();
    }
}
