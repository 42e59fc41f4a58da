// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table of a model class: named after the class, an "Id" row id, and one column for each
 * field annotated with {@link Column} in the class and its superclasses. Supported field types:
 * numbers, booleans, strings, enums (by name), joda DateTime (epoch milliseconds), lists of
 * strings (a JSON array) and other models (their row id). Fields of other types are not stored.
 * A model column references its table only where the column declares an onDelete or onUpdate action.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    private static final Set<String> CREATED = new HashSet<>();

    final Class<? extends Model> type;
    final String name;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        this.name = type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && !Modifier.isStatic(field.getModifiers())
                        && sqlType(field) != null && !columns.containsKey(column.name())) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
    }

    /** The table name of a model class, for the query classes; creates the table when first asked for. */
    public static String tableName(Class<? extends Model> type) {
        return of(type).name;
    }

    /** Runs a SELECT on the model's table and returns its rows as models, for the query classes. */
    public static <T extends Model> List<T> select(Class<T> type, String sql, String[] args) {
        return Model.query(type, sql, args);
    }

    /** Runs a statement that changes the model's table, and forgets its loaded rows. */
    public static void update(Class<? extends Model> type, String sql, Object[] args) {
        String table = tableName(type);
        ActiveAndroid.log(sql);
        ActiveAndroid.getDatabase().execSQL(sql, args);
        Cache.removeTable(table);
    }

    static synchronized void reset() {
        CREATED.clear();
    }

    /**
     * The table of the given model class, created in the database when first asked for. A creation
     * takes the database before this class's lock, as a transaction that asks for a table does, so
     * that two threads never hold one each and wait for the other.
     */
    static TableInfo of(Class<? extends Model> type) {
        synchronized (TableInfo.class) {
            TableInfo info = INFOS.get(type);
            if (info != null && CREATED.contains(info.name)) {
                return info;
            }
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        db.beginTransactionNonExclusive();
        try {
            TableInfo info;
            synchronized (TableInfo.class) {
                info = INFOS.get(type);
                if (info == null) {
                    info = new TableInfo(type);
                    INFOS.put(type, info);
                }
                if (CREATED.add(info.name)) {
                    info.create(db);
                }
            }
            db.setTransactionSuccessful();
            return info;
        } finally {
            db.endTransaction();
        }
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> indexes = new ArrayList<>();
        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            Field field = entry.getValue();
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(entry.getKey()).append(' ').append(sqlType(field));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            boolean declaresAction = column.onDelete() != Column.ForeignKeyAction.NO_ACTION
                    || column.onUpdate() != Column.ForeignKeyAction.NO_ACTION;
            if (Model.class.isAssignableFrom(field.getType()) && declaresAction) {
                @SuppressWarnings("unchecked")
                TableInfo target = of((Class<? extends Model>) field.getType());
                sql.append(" REFERENCES ").append(target.name).append("(Id) ON DELETE ")
                        .append(column.onDelete().name().replace('_', ' '))
                        .append(" ON UPDATE ").append(column.onUpdate().name().replace('_', ' '));
            }
            if (column.index()) {
                indexes.add("CREATE INDEX IF NOT EXISTS index_" + name + "_" + entry.getKey()
                        + " ON " + name + " (" + entry.getKey() + ")");
            }
        }
        sql.append(')');
        ActiveAndroid.log(sql.toString());
        db.execSQL(sql.toString());
        for (String index : indexes) {
            db.execSQL(index);
        }
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == String.class || t.isEnum() || (List.class.isAssignableFrom(t) && isStringList(field))) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == DateTime.class || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        return null;
    }

    private static boolean isStringList(Field field) {
        Type generic = field.getGenericType();
        return generic instanceof ParameterizedType
                && ((ParameterizedType) generic).getActualTypeArguments()[0] == String.class;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue().get(model);
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(key, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(key, ((Number) value).longValue());
                } else if (value instanceof Enum) {
                    values.put(key, ((Enum<?>) value).name());
                } else if (value instanceof DateTime) {
                    values.put(key, ((DateTime) value).getMillis());
                } else if (value instanceof Model) {
                    values.put(key, ((Model) value).getId());
                } else if (value instanceof List) {
                    values.put(key, new JSONArray((List<?>) value).toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(Model model, Cursor cursor) {
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getKey());
                if (index < 0) {
                    continue;
                }
                Field field = entry.getValue();
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (t == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(model, cursor.getLong(index) != 0);
                } else if (t == int.class || t == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (t.isEnum()) {
                    field.set(model, Enum.valueOf((Class<? extends Enum>) t, cursor.getString(index)));
                } else if (t == DateTime.class) {
                    field.set(model, new DateTime(cursor.getLong(index)));
                } else if (Model.class.isAssignableFrom(t)) {
                    // A row that is loaded already is that object as it stands, unsaved changes included.
                    long id = cursor.getLong(index);
                    Model loaded = Cache.get(of((Class<? extends Model>) t).name, id);
                    field.set(model, t.isInstance(loaded) ? loaded : Model.load((Class<? extends Model>) t, id));
                } else {
                    JSONArray array = new JSONArray(cursor.getString(index));
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    field.set(model, list);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
