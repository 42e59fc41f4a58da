/*
 * Sends the hotel requests of the signed-in user, each below v3/users/<user token>/ and each read
 * as a HotelRestResponse. It can also build a weather URL without sending anything.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

public class WSHotels extends WSBaseManager {

	/**
	 * The token is read on every call, so a new login applies to the next request.
	 */
	private String getUserApiPath(String resource) {
		return String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.Companion.instance().getUserToken(), resource);
	}

	/**
	 * Every request of this manager answers a hotel response.
	 */
	public void setRequestProcessor(RestCallback.RequestProcessor<HotelRestResponse> requestProcessor) {
		super.setRequestProcessor(requestProcessor);
	}

	public void getParticipatingHotelsGroup(double latitude, double longitude, RestCallback<?> callback) {
		VolleyParams params = new VolleyParams();
		// GET puts these into the URL's query, as decimal text; e.g. 48.1 becomes "48.1".
		params.put("lat", String.valueOf(latitude));
		params.put("lng", String.valueOf(longitude));

		GET(getUserApiPath("venues"), params, HotelRestResponse.class, callback);
	}

	public void getUserCheckedHotel(RestCallback<?> callback) {
		GET(getUserApiPath("venue"), null, HotelRestResponse.class, callback);
	}

	public void checkInUserToHotel(String accessCode, RestCallback<?> callback) {
		VolleyParams params = new VolleyParams();
		params.put("code", accessCode);

		// POST sends the access code in the body, not the URL.
		POST(getUserApiPath("checkin"), params, HotelRestResponse.class, callback);
	}

	public void checkOutUserFromHotel(RestCallback<?> callback) {
		// Checkout sends no parameters, so the request has no body.
		PUT(getUserApiPath("checkout"), null, HotelRestResponse.class, callback);
	}

	/**
	 * Returns the full URL with base and language, for a caller that loads it by itself.
	 */
	public String createWeatherURL(String brandSlug, String hotelSlug) {
		return createUrl(String.format("%s/%s/%s/%s", "v3", "weather", brandSlug, hotelSlug));
	}
}
