/*
 * Favourite directory documents; no columns beyond those of BaseFavorite.
 */
package de.zenvevan.data.favorite;

public class FavoriteDirectoryDocument extends BaseFavorite {
}
