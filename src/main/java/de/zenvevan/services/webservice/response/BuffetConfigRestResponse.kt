package de.zenvevan.services.webservice.response

import de.zenvevan.data.buffet.BuffetConfig

/**
 * The buffet voting's configuration.
 */
class BuffetConfigRestResponse(var config: BuffetConfig? = null) : BaseRestResponse()
