// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid.query;

/** A statement, or the part of one, that renders as SQL. */
public interface Sqlable {
    String toSql();
}
