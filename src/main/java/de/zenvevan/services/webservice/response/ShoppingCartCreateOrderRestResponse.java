/*
 * Carries one order of a shopping cart with its items, total, currency and booking code, the same
 * shape whether reviewed or placed.
 */
package de.zenvevan.services.webservice.response;

import java.util.ArrayList;

/**
 * An order of a shopping cart: as reviewed before it is sent, or as placed.
 */
public class ShoppingCartCreateOrderRestResponse extends BaseRestResponse {

    private Order order;

    public Order getOrder() {
        return order;
    }

    public static class Order {
        /**
         * A Long, so an order without an id in the answer leaves it null rather than 0.
         */
        private Long id;
        private ArrayList<Item> items;
        private double total;
        private String currency;
        /**
         * Null when the answer holds no booking code.
         */
        private String bookingCode;

        public Long getId() {
            return id;
        }

        public ArrayList<Item> getItems() {
            // Returns a new empty list when none came; adding to it does not change the order.
            return items == null ? new ArrayList<>() : items;
        }

        public double getTotal() {
            return total;
        }

        public String getCurrency() {
            return currency;
        }

        public String getBookingCode() {
            return bookingCode;
        }
    }

    /**
     * One line of the order: a title, how many, and the line's total.
     */
    public static class Item {
        private String title;
        private int quantity;
        private double total;

        public String getTitle() {
            return title;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getTotal() {
            return total;
        }
    }
}
