/*
 * Carries the products of a catalog, each with its id, title, description, price and the most that
 * may be ordered.
 */
package de.zenvevan.services.webservice.response;

import java.util.ArrayList;

/**
 * The products of a shopping cart's catalog.
 */
public class ShoppingCartProductsRestResponse extends BaseRestResponse {

    private ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        // Returns a new empty list when none came, so callers can iterate without a null check.
        return products == null ? new ArrayList<>() : products;
    }

    public static class Product {
        private long id;
        private String title;
        private String description;
        private double price;
        /**
         * Zero when the answer leaves it out.
         */
        private int maxQuantity;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public double getPrice() {
            return price;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }
    }
}
