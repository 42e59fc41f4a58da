/*
 * Joins, leaves and lists the current user's conventions, building each URL from the stored user
 * token and parsing every reply as ConventionRestResponse. Only the listing path carries the v3
 * prefix. Joining POSTs the code as convention_code, while leaving puts the code in the path and
 * sends DELETE.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.ConventionRestResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

import java.util.HashMap;
import java.util.Map;

public class WSConvention extends WSBaseManager{

	public void signInToConvention(String uniqueCode, RestCallback<?> callback){
		
		String url = String.format("%s/%s/%s", "users", PreferencesManager.Companion.instance().getUserToken(), "conventions");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("convention_code", uniqueCode);
		
		POST(url, new VolleyParams(params), ConventionRestResponse.class, callback);
	}
	
	public void signOutConvention(String code, RestCallback<?> callback){
		// With token abc and code x1, the path is users/abc/conventions/x1.
		String url = String.format("%s/%s/%s/%s", "users", PreferencesManager.Companion.instance().getUserToken(), "conventions", code);
		DELETE(url, null, ConventionRestResponse.class, callback);
	}
	
	public void getUserConventions(RestCallback<?> callback){
		String url = String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.Companion.instance().getUserToken(), "conventions");
		GET(url, null, ConventionRestResponse.class, callback);
	}
}
