/*
 * Provides SQL fragment constants and string helpers for building WHERE, JOIN and SQLite function
 * expressions, plus generic ActiveAndroid selects by object id or parent id. Subclasses
 * concatenate these strings into conditions for Select and Delete queries. The class keeps no
 * state: each helper returns a new string or query.
 */
package de.zenvevan.services.database.managers;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Base class, implements quering and filtering logic
 */
public abstract class DBBaseManager {

    /**
     * Keyword constants carry surrounding spaces, for example " AND ", and operator constants such
     * as "=" carry none, so they can be concatenated directly between column names and values.
     */
    protected static final String Q_COMMA = ",";

    protected static final String Q_QUOTE = "'";

    protected static final String Q_DESC = " DESC ";

    protected static final String Q_LIKE = " LIKE ";

    protected static final String Q_FROM = " FROM ";

    protected static final String Q_NOT_EQUAL = "!=";

    protected static final String Q_AND = " AND ";

    public static final String Q_OR = " OR ";

    protected static final String Q_PLUS = " + ";

    protected static final String Q_EQUAL = "=";

    protected static final String Q_LESS = "<";

    protected static final String Q_GREATER = ">";

    protected static final String Q_PARAM = " ? ";

    protected static final String Q_DOT = ".";

    protected static final String Q_ALL = "*";

    protected static final String Q_PERCENT = "%";

    protected static final String Q_DISTINCT = " DISTINCT ";

    protected static final String Q_IS_NULL = " IS NULL ";

    protected static final String Q_IN = " IN ";

    protected static final String Q_EXISTS = " EXISTS ";

    protected static final String Q_BETWEEN = " BETWEEN ";

    protected static final String Q_INTERSECT = " INTERSECT ";

    protected static final String Q_DOT_ALL = Q_DOT + Q_ALL;

    protected static final String Q_IS_NOTNULL = " IS NOT NULL ";

    protected static final String Q_ORDER_BY = " ORDER BY ";

    protected static final String Q_SELECT = " SELECT ";

    protected static final String Q_WHERE = " WHERE ";

    /**
     * Null becomes an empty string before escaping. sqlEscapeString wraps the text in single
     * quotes and doubles any quote inside it, so O'Neil becomes 'O''Neil' and null becomes ''.
     */
    public String quoteString(String str){
        if (str == null){
            str = "";
        }
        return DatabaseUtils.sqlEscapeString(str);
    }

    /**
     * Wraps the number in single quotes without escaping, for example 42 becomes '42'. The double
     * and long overloads work the same way, so 1.5 becomes '1.5'.
     */
    public String quoteNumber(int num){
        return Q_QUOTE + num + Q_QUOTE;
    }

    public String quoteNumber(double num){
        return Q_QUOTE + num + Q_QUOTE;
    }

    public String quoteNumber(long num){
        return Q_QUOTE + num + Q_QUOTE;
    }

    public String qMax(String value){
        return " MAX(" + value + ") ";
    }

    /**
     * The column holds milliseconds since the epoch, so it is divided by 1000 to get seconds for
     * the 'unixepoch' modifier. Example: 90000000 ms is 90000 s, which gives time 01:00:00.
     */
    public String timeQuery(String columnName){
        StringBuilder sb = new StringBuilder();
        sb.append("time (").append(columnName).append("/1000, 'unixepoch')");
        return sb.toString();
    }

    /**
     * Uses the same millisecond-to-second conversion as timeQuery and returns YYYY-MM-DD. The
     * example value 90000000 ms gives 1970-01-02.
     */
    public String dateQuery(String columnName){
        StringBuilder sb = new StringBuilder();
        sb.append("date (").append(columnName).append("/1000, 'unixepoch')");
        return sb.toString();
    }

    protected String quoteLocalDateTime(DateTime localDateTime, String format){
        // Formats the date with a Joda pattern, then quotes the result as a string literal.
        return quoteString(localDateTime.toString(format));
    }

    /**
     * Joins the values with the operator and wraps the result in parentheses, so the group binds
     * as one term inside a larger condition. Example: appendOperator(Q_OR, "a=1", "b=2") gives
     * "(a=1 OR b=2)".
     */
    protected String appendOperator(String operator, String ... values){
        StringBuilder builder = new StringBuilder();

        builder.append("(");
        String separated = TextUtils.join(operator, values);
        builder.append(separated);
        builder.append(")");

        return builder.toString();
    }

    /**
     * Return DB date query for specified column and formatter.
     */
    @SuppressWarnings("unused")
    protected String dateQueryWithPattern(String columnName, String pattern){
        // Example: pattern "%Y" and column "start" give strftime('%Y',start/1000,'unixepoch'). The
        // pattern and the modifier are quoted, but the column name is not.
        return strftimeQuery(quoteString(pattern),columnName + "/1000", quoteString("unixepoch"));
    }

    /**
     * Return DB strftime statement.
     */
    protected String strftimeQuery(String... args){
        StringBuilder sb = new StringBuilder();
        sb.append("strftime(");
        String separated = TextUtils.join(Q_COMMA, args);
        sb.append(separated);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns the children of one parent row, ordered ascending by order_index.
     */
    protected <T extends Model> List<T> getObjectContentWithDefaultOrdering(Class<? extends Model> type, long parentId){
        return new Select()
                .from(type)
                .where("parent_id=" + parentId)
                .orderBy("order_index")
                .execute();
    }

    /**
     * Matches on the server object_id column, not the local row id, and returns a single row or
     * null.
     */
    public  <T extends Model> T getObjectById(Class<? extends Model> type, long objectId){
        return new Select()
                .from(type)
                .where("object_id=" + objectId)
                .executeSingle();
    }

    /**
     * Collects each model's local row id, in list order.
     */
    protected ArrayList<Long> getObjectsIds(List<? extends Model> objects){
        ArrayList<Long> ids = new ArrayList<>();
        for (Model model : objects){
            ids.add(model.getId());
        }
        return ids;
    }

    /**
     * Add {@code INNER JOIN} per list to query
     * using format
     * <p>
     * "{@code INNER JOIN [typeToJoin] as [typeToJoin]_join_model}"
     * </p>
     * <p>
     * ON [typeToAddClause].id = [typeToJoin]_join_model.[joinedByFk]
     * </p>
     * <p>
     * AND [typeToJoin]_join_model.[whereClause] in ([filterValues])
     * </p>
     *
     * @param from
     *         main query to add join to
     * @param typeToAddClause
     *         table for join
     * @param typeToJoin
     *         table join to
     * @param joinedByFk
     *         table[typeToAddClause] fk to [typeToJoin]
     * @param whereClause
     *         column to use for filtering
     * @param filterValues
     *         list contains values for filtering
     *
     * @return {@link From}
     */
    protected static From appendJoinQueryInList(From from, String typeToAddClause, Class<? extends BaseModel> typeToJoin,
                                                String joinedByFk, String whereClause, List filterValues){
        // Values are joined with commas without quoting, so string values must already be quoted
        // by the caller. Example: typeToJoin Place with values [3,5] gives the alias
        // Place_join_model and the condition "Place_join_model.<whereClause> in (3,5)".
        String values = TextUtils.join(Q_COMMA, filterValues);
        String joinModel = typeToJoin.getSimpleName() + "_join_model";

        from.innerJoin(typeToJoin)
            .as(joinModel)
            .on(typeToAddClause + ".id = " + joinModel + Q_DOT + joinedByFk)
            .and(joinModel + Q_DOT + whereClause + " in (" + values + ")");

        return from;
    }

    protected static String inClause(String typeToAddClause, String whereClause, List filterValues){
        // Example: inClause("Hotel", "group_id", [1,2]) gives "Hotel.group_id IN (1,2)". Values
        // are inserted as given, without quoting.
        String values = TextUtils.join(Q_COMMA, filterValues);
        return typeToAddClause + Q_DOT + whereClause + Q_IN + "(" + values + ")";
    }
}
