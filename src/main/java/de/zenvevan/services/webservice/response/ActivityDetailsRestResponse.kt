/*
 * Response wrapper around a single activity, which is null by default.
 */
package de.zenvevan.services.webservice.response

import de.zenvevan.data.Activity

class ActivityDetailsRestResponse(var activity: Activity? = null): BaseRestResponse()
