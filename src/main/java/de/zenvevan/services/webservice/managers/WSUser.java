/*
 * Sends account-level calls for the current user: account setup and activation, profile display
 * and update, login-provider sign-out and external login requests. Each method builds a path,
 * mostly around the stored user token, and fills VolleyParams, usually with layout=android. It
 * then passes them to an inherited GET, POST, PUT_UPLOAD or DELETE helper together with the
 * response class to parse.
 */
package de.zenvevan.services.webservice.managers;

import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import de.zenvevan.data.user.LoginProvider;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.services.webservice.response.UserPinboardProfileResponse;
import de.zenvevan.services.webservice.response.UserResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;
import de.zenvevan.utils.ApplicationProvider;

import java.io.File;

public class WSUser extends WSBaseManager {
	
	public void createUser(RestCallback<?> callback) {
		// This is the only path in this class without the user token: v3/users/new.
		String url = String.format("%s/%s/%s", "v3", "users", "new");
		
		VolleyParams params = new VolleyParams();
		params.put("gcm_registration_id", PreferencesManager.Companion.instance().getPreferenceCloudMessageRegistrationId());
		params.put("layout", "android");
		
		POST(url, params, UserResponse.class, callback);
	}

	public void activateUser(RestCallback<?> callback) {

		// The coordinates become two path segments formatted with %s, read from LocationProvider
		// at call time. With token abc, latitude 52.5 and longitude 13.4, the path is
		// users/abc/activate/52.5/13.4.
		String url = String.format("%s/%s/%s/%s/%s", "users", PreferencesManager.Companion.instance().getUserToken(), "activate", LocationProvider.instance().getLatitude(), LocationProvider.instance().getLongitude());
		
		VolleyParams params = new VolleyParams();
		params.put("gcm_registration_id", PreferencesManager.Companion.instance().getPreferenceCloudMessageRegistrationId());
		// Sends whether the system currently allows notifications for the app, as the string true
		// or false.
		params.put("push_notifications_enabled", String.valueOf(NotificationManagerCompat.from(ApplicationProvider.context()).areNotificationsEnabled()));
		params.put("layout", "android");
		
		GET(url, params, UserResponse.class, callback);
	}
	
	public void showUser(RestCallback<?> callback){
		String url = String.format("%s/%s/%s/%s", "v3", "users", PreferencesManager.Companion.instance().getUserToken(), "show");
		
		VolleyParams params = new VolleyParams();
		params.put("layout", "android");
		
		GET(url, params, UserResponse.class, callback);
	}

    public void logoutUserFromProvider(RestCallback<?> callback, LoginProvider activeLoginProviders) {
        // activeLoginProviders must be non-null, because its slug becomes the last path segment.
        String url = String.format("%s/%s/%s/%s/%s", "v3", "users", PreferencesManager.Companion.instance().getUserToken(), "logins", activeLoginProviders.getSlug());

		VolleyParams params = new VolleyParams();
		params.put("layout", "android");

		DELETE(url, params, UserResponse.class, callback);
	}
	
	public void updateUserPinboardProfile(PinboardProfile profile, Uri imageURI, RestCallback<?> callback){
		String url = String.format("%s/%s/%s", "users", PreferencesManager.Companion.instance().getUserToken(), "update");
		
		VolleyParams params = new VolleyParams();
		params.put("user[name]", profile.getName());
		params.put("user[email]", profile.getEmail());
		params.put("layout", "android");
		
		// Without an image, only name, email and layout are sent. With one, the URI's path is read
		// as a local file and attached as user[image] with type image/jpg. The request goes
		// through PUT_UPLOAD in both cases.
		if(imageURI != null){
			params.putFile("user[image]", new File(imageURI.getPath()), "image/jpg");		
		}
		
		PUT_UPLOAD(url, params, UserPinboardProfileResponse.class, callback);
	}
	
    public void deleteUserPinboardProfile(RestCallback<?> callback){
    	// This path targets the posts resource rather than users: v3/posts/{token}/all with
    	// DELETE, yet the reply is parsed as UserResponse.
    	String url = String.format("%s/%s/%s/%s", "v3", "posts", PreferencesManager.Companion.instance().getUserToken(), "all");
    	
    	VolleyParams params = new VolleyParams();
    	params.put("layout", "android");
    	
    	DELETE(url, params, UserResponse.class, callback);
    }
    
	public void getUserExternalUrl(String extId, RestCallback<?> callback){
		String url = String.format("%s/%s/%s", "users", PreferencesManager.Companion.instance().getUserToken(), "external_url");

		VolleyParams requestParams = new VolleyParams();
		requestParams.put("ext_id", extId);
		// Both option values are read from stored preferences at call time.
		requestParams.put("options[iv]", PreferencesManager.Companion.instance().getPcCaddieLoginInitVector());
		requestParams.put("options[token]", PreferencesManager.Companion.instance().getPcCaddieLoginToken());
		requestParams.put("layout", "android");

		// The inherited caching flag is set before the request is issued, as in the login call
		// below.
		mShouldDisableRequestCaching = true;

		GET(url, requestParams, PCCaddieUserResponse.class, callback);
	}

	public void logOnPcCaddie(String pcCaddieEmail, String pcCaddiePassword, RestCallback<?> callback){
		String url = String.format("%s/%s/%s", "users", PreferencesManager.Companion.instance().getUserToken(), "pc_caddie_login");

		VolleyParams requestParams = new VolleyParams();
		requestParams.put("email", pcCaddieEmail);
		requestParams.put("password", pcCaddiePassword);
		requestParams.put("layout", "android");

		mShouldDisableRequestCaching = true;

		POST(url, requestParams, PCCaddieUserResponse.class, callback);
	}
}
