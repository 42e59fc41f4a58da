/*
 * Fetches the signed-in user's directory from v3/users/<user token>/directory, read as a
 * DirectoryRestResponse.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;

public class WSDirectory extends WSBaseManager {

	public void getDirectory(RestCallback<?> callback) {
		String url = String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.Companion.instance().getUserToken(), "directory");
		GET(url, null, DirectoryRestResponse.class, callback);
	}
}
