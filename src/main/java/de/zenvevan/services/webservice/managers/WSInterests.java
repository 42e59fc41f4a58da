/*
 * Fetches the available interests and the user's chosen ones, and replaces the chosen set,
 * building every path around the stored user token. The two reads use the v2 prefix, while the
 * update path has no prefix.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.InterestResponse;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WSInterests extends WSBaseManager{

	public void getInterestsList(RestCallback<?> callback) {
		String url = String.format("%s/%s/%s/%s/%s", "v2", "users", PreferencesManager.Companion.instance().getUserToken(), "venue", "interests");
		GET(url, null, InterestResponse.class, callback);
	}
	
	public void getUserInterestsList(RestCallback<?> callback){
		String url = String.format("%s/%s/%s/%s", "v2", "users", PreferencesManager.Companion.instance().getUserToken(), "interests");
		GET(url, null, UserInterestsResponse.class, callback);
	}
	
	public void updateInterestsList(ArrayList<String> interests, RestCallback<?> callback){
		String url = String.format("%s/%s/%s", "users", PreferencesManager.Companion.instance().getUserToken(), "interests");
		// The whole list goes under the single key interests[]. The scalar map is null because
		// nothing else is sent, and the reply is parsed only as BaseRestResponse.
		Map<String, ArrayList<String>> arrayParams = new HashMap<>();
		arrayParams.put("interests[]", interests);
		VolleyParams params = new VolleyParams(null, arrayParams);
		
		PUT(url, params, BaseRestResponse.class, callback);
	}
}
