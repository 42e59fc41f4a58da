/*
 * Wraps the rolling-knockout voting endpoints under
 * v3/votings/rolling_knockout/<userToken>/config/<votingConfigId>, reading the token from
 * preferences on each call. Config and statistics are plain GETs. Matches are fetched with POST,
 * which carries api_key in the URL, and submitted with PUT, which carries api_key and the
 * PostObject list. Each call parses into its own response class.
 */
package de.zenvevan.services.webservice.managers

import de.zenvevan.data.PostObject
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.services.webservice.response.BuffetConfigRestResponse
import de.zenvevan.services.webservice.response.BuffetMatchesRestResponse
import de.zenvevan.services.webservice.response.BuffetStatisticsRestResponse
import de.zenvevan.services.webservice.volley.VolleyParams
import de.zenvevan.utils.Utils
import de.zenvevan.utils.brandConfig.BrandsConfig

class WSBuffet : WSBaseManager() {


    fun getVotingConfig(restCallback: RestCallback<*>, votingConfigId: String) {
        val userToken = PreferencesManager.instance().userToken
        val apiUrl = String.format("%s/%s/%s/%s/%s/%s", "v3", "votings", "rolling_knockout", userToken, "config", votingConfigId)

        GET(apiUrl, null, BuffetConfigRestResponse::class.java, restCallback)
    }

    fun getCurrentMatches(restCallback: RestCallback<*>, votingConfigId: String) {
        val userToken = PreferencesManager.instance().userToken
        // This path is the same as in putCurrentMatches, and only the HTTP verb differs.
        val apiUrl = String.format("%s/%s/%s/%s/%s/%s/%s", "v3", "votings", "rolling_knockout", userToken, "config", votingConfigId, "matches")
        val params = HashMap<String, String>()
        params.put("api_key", BrandsConfig.API_KEY)
        // The params argument is null, so api_key travels only in the query string built by
        // createUrlWithParams.
        POST(Utils.createUrlWithParams(apiUrl, params), null, BuffetMatchesRestResponse::class.java, restCallback)
    }

    fun putCurrentMatches(matches: ArrayList<PostObject>, restCallback: RestCallback<*>, votingConfigId: String) {
        val userToken = PreferencesManager.instance().userToken
        val apiUrl = String.format("%s/%s/%s/%s/%s/%s/%s", "v3", "votings", "rolling_knockout", userToken, "config", votingConfigId, "matches")
        val params = HashMap<String, String>()
        params.put("api_key", BrandsConfig.API_KEY)
        // The second VolleyParams argument is null, meaning no array params, and the third carries
        // the matches as the body objects.
        PUT(apiUrl, VolleyParams(params, null, matches), BaseRestResponse::class.java, restCallback)
    }

    fun getVotingStatistics(statisticsType: String, restCallback: RestCallback<*>, votingConfigId: String) {
        val userToken = PreferencesManager.instance().userToken
        // statisticsType is the final segment, so "daily" gives .../config/<id>/statistics/daily.
        val apiUrl = String.format("%s/%s/%s/%s/%s/%s/%s/%s", "v3", "votings", "rolling_knockout", userToken, "config", votingConfigId, "statistics", statisticsType)
        GET(apiUrl, null, BuffetStatisticsRestResponse::class.java, restCallback)
    }
}
