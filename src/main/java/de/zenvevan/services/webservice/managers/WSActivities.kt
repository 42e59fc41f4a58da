/*
 * Builds GET requests for the current user's activities under v3/users/<userToken>/..., reading
 * the token from PreferencesManager on every call. The activity list methods go through
 * createActivitiesRequest, which adds reduced=true, raises priority and parses into
 * ActivityRestResponse. The availability and detail methods call GET directly with their own
 * response types.
 */
package de.zenvevan.services.webservice.managers

import com.android.volley.Request

import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.ActivityDetailsRestResponse
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.services.webservice.response.AvailabilityRestResponse
import de.zenvevan.services.webservice.volley.VolleyParams
import de.zenvevan.utils.brandConfig.BrandsConfig

class WSActivities : WSBaseManager() {
    //Utils
    private fun createActivitiesRequest(activitiesPath: String, restCallback: RestCallback<*>, params: VolleyParams?) {
        val userToken = PreferencesManager.instance().userToken
        // For example, token "abc" with path "activities" gives "v3/users/abc/activities".
        val apiUrl = String.format("%s/%s/%s/%s", "v3", "users", userToken, activitiesPath)
        // A null argument is replaced by empty VolleyParams so that reduced=true can still be
        // added.
        var parameters = params
        if (parameters == null) {
            parameters = VolleyParams()
        }
        parameters.put("reduced", true.toString())

        // The inherited mPriority stays IMMEDIATE on this instance, since no method here resets
        // it.
        mPriority = Request.Priority.IMMEDIATE
        GET(apiUrl, parameters, ActivityRestResponse::class.java, restCallback)
    }

    //Requests
    fun getActivities(restCallback: RestCallback<*>) {
        val hotelManager = HotelManager.instance()
        // This is false when no hotel is checked or the hotel has no custom options.
        val showBubbleFilter = hotelManager.checkedHotel?.customOptions?.showBubbleFilter ?: false
        createActivitiesRequest(
                "activities",
                restCallback,
                VolleyParams(hashMapOf("bubble_filter" to showBubbleFilter.toString())))
    }

    fun getConventionActivities(conventionCode: String, restCallback: RestCallback<*>) {
        // For example, code "X1" gives v3/users/<token>/conventions/X1/activities.
        createActivitiesRequest(String.format("%s/%s/%s", "conventions", conventionCode, "activities"), restCallback, null)
    }

    fun getActivitiesByDays(restCallback: RestCallback<*>, days: Int) {
        val map = HashMap<String, String>()
        // With zero or negative days no days parameter is sent, so only reduced=true goes out.
        if (days > 0) {
            map.put("days", days.toString())
        }
        createActivitiesRequest("activities", restCallback, VolleyParams(map))
    }

    fun getAvailabilityForActivityIds(activityIds: ArrayList<String>, restCallback: RestCallback<*>) {
        val apiUrl = String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.instance().userToken, "activity_availabilities")
        // The ids go as the array parameter virtual_ids[] next to api_key, and no reduced flag is
        // added.
        GET(apiUrl, VolleyParams(hashMapOf("api_key" to BrandsConfig.API_KEY), hashMapOf("virtual_ids[]" to activityIds)), AvailabilityRestResponse::class.java, restCallback)
    }

    fun getActivityById(activityId: Long, restCallback: RestCallback<*>) {
        // The id is formatted with %s, so 42 gives .../activity/42.
        val apiUrl = String.format("%s/%s/%s/%s/%s", "v3", "users", PreferencesManager.instance().userToken, "activity", activityId)
        GET(apiUrl, null, ActivityDetailsRestResponse::class.java, restCallback)
    }
}
