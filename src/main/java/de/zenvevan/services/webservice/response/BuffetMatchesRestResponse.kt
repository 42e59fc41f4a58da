package de.zenvevan.services.webservice.response

import de.zenvevan.data.buffet.BuffetMatch

/**
 * The pairs of the buffet voting the user votes on.
 */
class BuffetMatchesRestResponse(var matches: List<BuffetMatch>? = null) : BaseRestResponse()
