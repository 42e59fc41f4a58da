// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid;

import java.util.HashMap;
import java.util.Map;

/** The loaded models by table and row id, so that one row is one object until the cache is cleared. */
final class Cache {

    private static final Map<String, Model> MODELS = new HashMap<>();

    private Cache() {
    }

    static synchronized Model get(String table, long id) {
        return MODELS.get(table + "#" + id);
    }

    static synchronized void put(String table, long id, Model model) {
        MODELS.put(table + "#" + id, model);
    }

    static synchronized void remove(String table, long id) {
        MODELS.remove(table + "#" + id);
    }

    static synchronized void removeTable(String table) {
        MODELS.keySet().removeIf(key -> key.startsWith(table + "#"));
    }

    static synchronized void clear() {
        MODELS.clear();
    }
}
