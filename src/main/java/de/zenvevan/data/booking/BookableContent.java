package de.zenvevan.data.booking;

import org.joda.time.DateTime;

/**
 * Content that can be booked through its availability: activities, offers and directory pages.
 */
public interface BookableContent {

    Availability getAvailability();

    void setAvailability(Availability availability);

    Long getShoppingCartCatalogId();

    void setShoppingCartCatalogId(Long shoppingCartCatalogId);

    DateTime getStart();

    String getTitle();

    String getPlaceName();
}
