/*
 * Favourite activities; the class adds no columns to BaseFavorite's.
 */
package de.zenvevan.data.favorite;

public class FavoriteActivity extends BaseFavorite {
}
