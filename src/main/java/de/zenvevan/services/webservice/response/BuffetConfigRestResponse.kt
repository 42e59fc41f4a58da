package de.zenvevan.services.webservice.response

import de.zenvevan.data.buffet.BuffetConfig

/**
 * The buffet voting's configuration; an answer without one holds an empty config.
 */
class BuffetConfigRestResponse(var config: BuffetConfig = BuffetConfig()) : BaseRestResponse()
