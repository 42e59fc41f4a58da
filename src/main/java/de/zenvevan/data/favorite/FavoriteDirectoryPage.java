/*
 * Favourite directory pages; no columns beyond those of BaseFavorite.
 */
package de.zenvevan.data.favorite;

public class FavoriteDirectoryPage extends BaseFavorite {
}
