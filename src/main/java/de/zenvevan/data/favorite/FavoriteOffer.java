/*
 * Favourite offers; the class adds no columns to BaseFavorite's.
 */
package de.zenvevan.data.favorite;

public class FavoriteOffer extends BaseFavorite {
}
