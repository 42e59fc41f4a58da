/*
 * Favourite directory recipes; no columns beyond those of BaseFavorite.
 */
package de.zenvevan.data.favorite;

public class FavoriteDirectoryRecipe extends BaseFavorite {
}
