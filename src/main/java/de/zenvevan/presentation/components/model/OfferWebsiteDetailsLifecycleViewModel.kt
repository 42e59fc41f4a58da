/*
 * Exposes an offer website id taken from saved state, plus a mutable slot for the loaded offer
 * website.
 */
package de.zenvevan.presentation.components.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import de.zenvevan.data.OfferWebsite

class OfferWebsiteDetailsLifecycleViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        const val EXTRA_OFFER_WEBSITE_ID = "extra.offer.website.id"
    }

    /**
     * Falls back to -1 when the key holds no value.
     */
    val offerWebsiteId: Long = savedStateHandle.get<Long>(EXTRA_OFFER_WEBSITE_ID)?.toLong() ?: -1
    var offerWebsite: OfferWebsite? = null
}
