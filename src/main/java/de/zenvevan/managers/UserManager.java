/*
 * Keeps the current user in memory as a lazily created singleton, first loaded from the local
 * database with the token stored in preferences. Most request methods build a WSUser, attach a
 * request processor that replaces or updates the cached user and saves it through DBUser, then
 * start the call with the caller's callback wrapped in a RestCallback. Callers read the result
 * through getUser once their callback fires. clearUser undoes the state: it removes the stored
 * user, the token and the cached instance together.
 */
package de.zenvevan.managers;

import android.net.Uri;

import de.zenvevan.data.user.Link;
import de.zenvevan.data.user.LoginProvider;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.data.user.User;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBUser;
import de.zenvevan.services.webservice.managers.WSUser;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.services.webservice.response.UserPinboardProfileResponse;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.UserResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

public class UserManager extends BaseManager {
    /**
     * Created on the first instance() call and reused afterwards.
     */
    private static UserManager sInstance;

    /**
     * Cached user shared by every method here; clearUser sets it to null, so getUser returns null
     * until createUser assigns a new one.
     */
    private User mUser;

    private UserManager() {
        // The constructor loads synchronously, using whatever token preferences hold at first
        // access.
        mUser = new DBUser().loadUser(PreferencesManager.Companion.instance().getUserToken());
    }

    public static UserManager instance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    public void createUser(final ResponseCallback<?> responseCallback) {
        WSUser wsUser = new WSUser();
        // On a created user the token goes to preferences before saving, so later database loads
        // and this constructor can find the user by it; the token also becomes the Firebase user
        // id.
        wsUser.setRequestProcessor((UserResponse response) -> {
            mUser = response.getUser();
            PreferencesManager.Companion.instance().setUserToken(mUser.getToken());
            GAUtils.setFirebaseUserId(mUser.getToken());
            new DBUser().save(mUser);
        });
        wsUser.createUser(new RestCallback<>(responseCallback));
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public void showUser(final ResponseCallback<?> responseCallback) {

        // Both the web request and the database load assign mUser when they complete, so the value
        // left is from whichever finishes later.
        loadUserFromWS(responseCallback, null);
        loadUserFromDataBase(new DataBaseCallback<UserResponse>(responseCallback) {
            @Override
            protected void processData(UserResponse data) {
                mUser = data.getUser();
            }
        });
    }

    public void loadUserFromWS(final ResponseCallback<?> callback, GsonVolleyRequest.RequestStatusListener<?> statusListener) {

        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor((UserResponse response) -> {
            mUser = response.getUser();
            new DBUser().save(mUser);
        });

        // The listener may be null, as showUser passes.
        wsUser.setRequestStatusListener(statusListener);
        wsUser.showUser(new RestCallback<>(callback));
    }

    public void deleteProfile(final ResponseCallback<?> callback) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor((UserResponse response) -> {
            // Rebuilds the user from the old token alone, dropping every other field, and empties
            // the pinboard cache; mUser must be non-null when the response arrives.
            mUser = new User(mUser.getToken());
            new DBUser().save(mUser);
            PinboardManager.INSTANCE.clearCache();
        });
        wsUser.deleteUserPinboardProfile(new RestCallback<>(callback));
    }

    public void updatePinboardProfile(PinboardProfile profile, Uri profileImageUri, final ResponseCallback<?> callback) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor((UserPinboardProfileResponse response) -> {
            // The profile is set on a shallow copy, and the shared field is swapped only after
            // that copy is saved.
            User user = mUser.shallowCopy();
            user.setPinboardProfile(response.getPinboardProfile());
            new DBUser().save(user);
            mUser = user;
        });
        wsUser.updateUserPinboardProfile(profile, profileImageUri, new RestCallback<>(callback));
    }

    private void loadUserFromDataBase(DataBaseCallback<UserResponse> callback) {
        DBUser dbUsers = new DBUser();
        // Looks the user up by the current preference token and hands the result to the callback
        // instead of returning it.
        dbUsers.loadUser(PreferencesManager.Companion.instance().getUserToken(), callback);
    }

    public void requestExternalUrlForUser(String externalUrl, final ResponseCallback<?> callback) {
        new WSUser().getUserExternalUrl(externalUrl, new RestCallback<>(callback));
    }

    public ArrayList<Link> getLinksForUser(User user) {
        return new DBUser().getAccountLinks(user);
    }

    public Link getUserLinkForKey(String consentKey) {
        return new DBUser().getLinkForKey(consentKey);
    }

    public void requestUserPcCaddieLogin(String email, String password, final ResponseCallback<?> callback) {
        WSUser wsUser = new WSUser();
        // Only the response's init vector and token go to preferences here; the entered email and
        // password are stored by the calling screen on success.
        wsUser.setRequestProcessor((PCCaddieUserResponse response) -> PreferencesManager.Companion.instance().savePCCaddieCredentials(response.getInitVector(), response.getToken()));
        wsUser.logOnPcCaddie(email, password, new RestCallback<>(callback));
    }

    /**
     * Every outcome of the activation call is ignored.
     */
    public void requestActivateUser() {
        new WSUser().activateUser(new RestCallback<>(new ResponseCallback<BaseRestResponse>(CallbackType.USER_ACTIVATE) {
            @Override
            public void onSuccess(BaseRestResponse response) {
                //nothing to do
            }

            @Override
            public void onError(BaseRestResponse response, CustomErrorType errorType) {
                //nothing to do
            }

            @Override
            public void onFailure(String errorMessage) {
                //nothing to do
            }
        }));
    }

    public void requestActivateUserIfNecessary() {
        // Activation is requested only when a cloud messaging registration id is stored; a null or
        // empty id returns without a call.
        if (Utils.isNullOrEmpty(PreferencesManager.Companion.instance().getPreferenceCloudMessageRegistrationId())) {
            return;
        }
        requestActivateUser();
    }

    public void requestUserLoginProviderLogout(final ResponseCallback<?> callback, LoginProvider loginProvider) {
        WSUser wsUser = new WSUser();
        wsUser.setRequestProcessor((UserResponse response) -> {
            mUser = response.getUser();
            new DBUser().save(mUser);
        });

        wsUser.logoutUserFromProvider(new RestCallback<>(callback), loginProvider);
    }

    public void clearUser() {
        // Clears storage, token and cache so no stale user survives; createUser is needed before
        // getUser returns a user again.
        new DBUser().deleteUser();
        PreferencesManager.Companion.instance().setUserToken(null);
        mUser = null;
    }
}
