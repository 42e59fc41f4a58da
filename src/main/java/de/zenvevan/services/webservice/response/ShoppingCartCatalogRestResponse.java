/*
 * Carries one shopping cart catalog: its id, title, description, currency and the fields its order
 * asks for.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.booking.Field;

import java.util.ArrayList;

/**
 * A shopping cart's catalog with the fields of its order.
 */
public class ShoppingCartCatalogRestResponse extends BaseRestResponse {

    /**
     * Null when the answer holds no catalog.
     */
    private Catalog catalog;

    public Catalog getCatalog() {
        return catalog;
    }

    public static class Catalog {
        private long id;
        private String title;
        private String description;
        private String currency;
        /**
         * Null when the answer has no fields; the getter hides that.
         */
        private ArrayList<Field> fields;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Returns a new empty list when none came, so callers can iterate without a null check;
         * adding to that list does not change the catalog.
         */
        public ArrayList<Field> getFields() {
            return fields == null ? new ArrayList<>() : fields;
        }
    }
}
