/*
 * Holds the values a booking form starts from, filled from bookable content or from a deeplink
 * response. It is Serializable, so the whole form can be stored or passed as one value.
 */
package de.zenvevan.presentation.components.model

import de.zenvevan.data.booking.BookableContent
import de.zenvevan.services.webservice.response.DeeplinkRestResponse

import java.io.Serializable

import org.joda.time.DateTime

class BookingFormModel(
    var availabilityId: Long? = null,
    var startDate: DateTime? = null,
    var shoppingCartCatalogId: Long? = null,
    var walkinRegistration: Boolean = false,
    var fieldId: String? = null,
    var fieldValue: String? = null,
    var kidsClubEnabled: Boolean? = null,
) : Serializable {

    /**
     * Availability id and kids-club flag stay null when the content has no availability; walk-in
     * and field values keep their defaults.
     */
    constructor(bookableContent: BookableContent) : this() {
        this.availabilityId = bookableContent.availability?.availabilityId
        this.startDate = bookableContent.start
        this.shoppingCartCatalogId = bookableContent.shoppingCartCatalogId
        this.kidsClubEnabled = bookableContent.availability?.kidsClubEnabled
    }

    /**
     * The deeplink gives no start date, so startDate stays null; only this path sets the field id
     * and value.
     */
    constructor(deeplinkRestResponse: DeeplinkRestResponse) : this() {
        this.availabilityId = deeplinkRestResponse.availabilityId
        this.fieldId = deeplinkRestResponse.fieldId
        this.fieldValue = deeplinkRestResponse.fieldValue
        this.kidsClubEnabled = deeplinkRestResponse.kidsClubEnabled
        this.shoppingCartCatalogId = deeplinkRestResponse.shoppingCartCatalogId
    }
}
