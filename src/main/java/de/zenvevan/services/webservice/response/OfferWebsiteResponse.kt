/*
 * Response wrapper around an offer website, which the caller must pass, possibly as null.
 */
package de.zenvevan.services.webservice.response

import de.zenvevan.data.OfferWebsite

class OfferWebsiteResponse(var offerWebsite: OfferWebsite?) : BaseRestResponse()
