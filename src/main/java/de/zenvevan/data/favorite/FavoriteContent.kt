package de.zenvevan.data.favorite

/**
 * Content the user can mark as a favourite.
 */
interface FavoriteContent {
    var isFavorite: Boolean
}
