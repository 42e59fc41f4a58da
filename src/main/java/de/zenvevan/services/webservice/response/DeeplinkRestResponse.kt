package de.zenvevan.services.webservice.response

/**
 * What a booking deep link resolves to: the availability to book, the catalog of its shopping cart
 * and a form field to fill in beforehand.
 */
class DeeplinkRestResponse(
    var availabilityId: Long? = null,
    var fieldId: String? = null,
    var fieldValue: String? = null,
    var kidsClubEnabled: Boolean? = null,
    var shoppingCartCatalogId: Long? = null
) : BaseRestResponse()
