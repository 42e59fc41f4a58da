/*
 * Favourite directory websites; no columns beyond those of BaseFavorite.
 */
package de.zenvevan.data.favorite;

public class FavoriteDirectoryWebsite extends BaseFavorite {
}
