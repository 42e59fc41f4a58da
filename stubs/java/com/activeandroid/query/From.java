// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The FROM part of a SELECT or DELETE and what follows it: joins, WHERE conditions (each call
 * adds one, joined by AND, with its arguments bound in order) and ORDER BY.
 */
public final class From implements Sqlable {

    private final Class<? extends Model> mType;
    private final Sqlable mQueryBase;
    private String mAlias;
    private final List<Join> mJoins = new ArrayList<>();
    private final List<String> mWhere = new ArrayList<>();
    private final List<Object> mArguments = new ArrayList<>();
    private String mOrderBy;

    public From(Class<? extends Model> table, Sqlable queryBase) {
        mType = table;
        mQueryBase = queryBase;
    }

    static String tableName(Class<? extends Model> type) {
        return TableInfo.tableName(type);
    }

    public From as(String alias) {
        mAlias = alias;
        return this;
    }

    public Join join(Class<? extends Model> table) {
        return addJoin(table, "JOIN");
    }

    public Join leftJoin(Class<? extends Model> table) {
        return addJoin(table, "LEFT JOIN");
    }

    public Join innerJoin(Class<? extends Model> table) {
        return addJoin(table, "INNER JOIN");
    }

    private Join addJoin(Class<? extends Model> table, String kind) {
        Join join = new Join(this, table, kind);
        mJoins.add(join);
        return join;
    }

    public From where(String clause, Object... args) {
        mWhere.add(clause);
        for (Object arg : args) {
            mArguments.add(arg);
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    @Override
    public String toSql() {
        String table = tableName(mType);
        StringBuilder sql = new StringBuilder(mQueryBase.toSql());
        if (mQueryBase instanceof Select) {
            sql.append(((Select) mQueryBase).columns(mAlias != null ? mAlias : table)).append(' ');
        }
        sql.append("FROM ").append(table);
        if (mAlias != null) {
            sql.append(" AS ").append(mAlias);
        }
        for (Join join : mJoins) {
            sql.append(join.toSql());
        }
        if (!mWhere.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", mWhere));
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        return sql.toString();
    }

    /** The matching rows of a SELECT; a DELETE deletes them and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        // Unlike this stub, which returns an empty list, ActiveAndroid's own From returns null
        // after a DELETE, so a caller that loops over the result works here but would fail with
        // the library.
        if (mQueryBase instanceof Delete) {
            TableInfo.update(mType, toSql(), arguments());
            return new ArrayList<>();
        }
        return (List<T>) TableInfo.select(mType, toSql(), arguments());
    }

    public <T extends Model> T executeSingle() {
        if (mQueryBase instanceof Delete) {
            execute();
            return null;
        }
        @SuppressWarnings("unchecked")
        List<T> rows = (List<T>) TableInfo.select(mType, toSql() + " LIMIT 1", arguments());
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String[] arguments() {
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            if (arg instanceof Boolean) {
                arg = (Boolean) arg ? 1 : 0;
            } else if (arg instanceof Model) {
                arg = ((Model) arg).getId();
            } else if (arg instanceof DateTime) {
                arg = ((DateTime) arg).getMillis();
            } else if (arg instanceof Enum) {
                arg = ((Enum<?>) arg).name();
            }
            args[i] = String.valueOf(arg);
        }
        return args;
    }
}
