/*
 * Adds no members; it only gives BaseFavorite a type of its own.
 */
package de.zenvevan.data.favorite

class FavoriteOfferWebsite : BaseFavorite() {

}
