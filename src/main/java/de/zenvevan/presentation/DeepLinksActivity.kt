/*
 * Entry screen for launches that may carry a deep link or beacon data; it logs the launch, then
 * runs a chain of asynchronous steps before handing off. Every pass starts by fetching application
 * info, whose success calls chooseNextScreen. That method creates a user when there is no token,
 * shows the analytics permission screen at most once, and otherwise resolves the link. Each of
 * these detours ends by fetching app info again, so chooseNextScreen runs once more with the
 * updated state. Resolved hotel links go to DeepLinksManager, either directly or after a hotel
 * check-in. That path stores the parsed link in deepLinkEntity and reads it back when the check-in
 * response arrives; links that cannot be resolved open StartScreen.
 */
package de.zenvevan.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.zenvevan.R
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.managers.BeaconManager
import de.zenvevan.managers.BeaconNotificationManager
import de.zenvevan.managers.DeepLinksManager
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.ObjectsManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.account.login.validator.AccountLoginRegistrationValidator
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForStartup
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.LogPrinter
import de.zenvevan.utils.MainMenuUtility
import de.zenvevan.utils.deepLinks.DeepLinkEntity
import de.zenvevan.utils.deepLinks.DeepLinkValidatorSlugFormat
import de.zenvevan.utils.deepLinks.DeepLinkValidatorSpecificPathFormat

class DeepLinksActivity : BaseActivity(), DeepLinksManager.LinksDelegate,
        ContextualLoginBehaviourForStartup.ContextualLoginBehaviourForStartupListener {

    private val accountRegistrationValidator by lazy { AccountLoginRegistrationValidator() }
    /**
     * This activity is passed as the startup listener, so a completed login lands in
     * onContextualLoginBehaviourForStartupValidated.
     */
    private val accountLoginValidator by lazy { AccountLoginValidator(ContextualLoginBehaviourForStartup(this)) }
    /**
     * Written while the link is validated and read again in the HOTEL_CHECK_IN success branch.
     */
    private var deepLinkEntity: DeepLinkEntity? = null
    private var deepLinkUri: Uri? = null

    /**
     * Once set, a later chooseNextScreen goes on to the link even if tracking is still
     * unconfirmed, so the permission screen is not shown twice per instance.
     */
    private var wasAnalyticsScreenShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_start)
        loadApplicationInfo()
        // Null when the intent has no data URI; such a launch ends at StartScreen.
        deepLinkUri = intent.data
        logBeaconData()
        logDeepLinkData()
    }

    private fun logBeaconData() {
        // The sentinel default marks an absent extra. Last-seen is updated whenever an id is
        // given, but the event is tracked only when a resource type is present too.
        val beaconId = intent.getLongExtra(BeaconNotificationManager.BEACON_ID_KEY, BeaconNotificationManager.BEACON_ID_NOT_PROVIDED)
        val beaconResourceType = intent.getStringExtra(BeaconNotificationManager.BEACON_RESOURCE)
        if (beaconId != BeaconNotificationManager.BEACON_ID_NOT_PROVIDED) {
            BeaconManager.updateBeaconLastSeen(beaconId)
            if (beaconResourceType != null) {
                GAUtils.trackEvent("Beacon", "tapped", beaconResourceType, beaconId)
            }
        }
    }

    private fun logDeepLinkData() {
        val deepLinkString = deepLinkUri?.toString() ?: ""
        // Links carrying user tokens or door lock data are kept out of analytics and logs
        if (!(deepLinkString.contains("utoken", true) || deepLinkString.contains("doorlocks", true))) {
            GAUtils.trackEvent("Deep Link", "opened", deepLinkString, 0)
            FirebaseCrashlytics.getInstance().setCustomKey("Deep Link", deepLinkString)
            LogPrinter.print("DEEP LINK ", deepLinkString)
        }
    }

    private fun loadApplicationInfo() {
        // Success continues in chooseNextScreen; failures go through the base handler, and its
        // retry comes back here.
        ApplicationInfoManager.getApplicationInfo(DeepLinkResponseHandler(CallbackType.APPLICATION_INFO_GET))
    }

    private fun chooseNextScreen() {
        val preferencesManager = PreferencesManager.instance()
        // With no token the cache is dropped and a user is created; success starts login, and its
        // validation callback reloads app info so this check runs again with a token.
        if (preferencesManager.userToken == null) {
            ObjectsManager.instance().clearAllCache()
            UserManager.instance().createUser(DeepLinkResponseHandler(CallbackType.USER_CREATE))
        } else if (!preferencesManager.isGATrackingConfirmed && !wasAnalyticsScreenShown) {
            wasAnalyticsScreenShown = true
            // 111 is the request code of the analytics permission screen
            startActivityForResult(Intent(this, AnalyticsPermissionActivity::class.java), 111)
        } else handleDeepLink(deepLinkUri)
    }

    /**
     * A true result means navigation continues elsewhere, either through the link delegate or
     * after check-in.
     */
    private fun handleDeepLink(deepLinkUri: Uri?) {
        val isHandlingOfDeepLinkValid = couldValidateHandlingOfDeepLink(deepLinkUri)
        if (!isHandlingOfDeepLinkValid) {
            startMainActivity(StartScreen::class.java, null)
        }
    }

    private fun couldValidateHandlingOfDeepLink(deepLinkUri: Uri?): Boolean {
        deepLinkUri?.let {
            val deepLinkString = deepLinkUri.toString()
            val deepLinkValidatorSpecificPathFormat = DeepLinkValidatorSpecificPathFormat(deepLinkUri)

            // Checks run in a fixed order: specific path format, then the registration path
            // substring, then slug format. The first match wins, so a URI that fits the path
            // format never reaches the registration check.
            if (deepLinkValidatorSpecificPathFormat.isUriValid) {
                deepLinkEntity = deepLinkValidatorSpecificPathFormat.parsedDeepLink
            } else if (deepLinkString.contains(DEEP_LINK_PATH.ACCOUNT_REGISTRATION.path)) {
                return performDeepLinkingOfAccountRegistrationIfPossible(deepLinkString)
            } else if (DeepLinkValidatorSlugFormat.isUriValid(deepLinkUri)) {
                deepLinkEntity = DeepLinkValidatorSlugFormat(deepLinkUri).parsedDeepLink
            } else {
                return false
            }

            // A validator that matched but produced no entity still yields false, which leads to
            // StartScreen.
            return deepLinkEntity?.let {
                performDeepLinkingOfHotelIfPossible(it)
            } ?: false
        }
        return false
    }

    private fun performDeepLinkingOfHotelIfPossible(deepLinkEntity: DeepLinkEntity): Boolean {
        val hotelId = deepLinkEntity.venueId
        val hotelSlug = deepLinkEntity.venueSlug
        val hotelManager = HotelManager.instance()
        val checkedHotel = hotelManager.checkedHotel
        // Either id or slug is enough; a matching slug with a different id still counts as the
        // checked-in hotel.
        if (checkedHotel != null && (checkedHotel.objectId == hotelId || checkedHotel.slug == hotelSlug)) {
            DeepLinksManager.selectLinkDelegate(deepLinkEntity, this)
        } else {
            ObjectsManager.instance().clearAllCache()
            // The slug is preferred; when it is null, the numeric id is sent as text.
            checkInHotel(hotelSlug ?: hotelId.toString())
        }
        // True in both branches, because navigation continues from the delegate or the check-in
        // response.
        return true
    }

    private fun performDeepLinkingOfAccountRegistrationIfPossible(deepLinkString: String): Boolean {
        // Only the first occurrence of the host text is replaced by the registration host; a URI
        // with no host yields null, so the method returns false.
        val pushableUrl = Uri.parse(deepLinkString).host?.let { host ->
        deepLinkString.replaceFirst(host, "${AccountLoginRegistrationValidator.ACCOUNT_REGISTRATION_HOST}")
        }
        if (pushableUrl != null) {
            // The StartScreen starter is passed as the follow-up action for the confirmation.
            accountRegistrationValidator.displayRegistrationLinkConfirmation(this, pushableUrl, ::startStartScreenActivity)
            return true
        }
        return false
    }

    private fun startStartScreenActivity() {
        startMainActivity(StartScreen::class.java, null)
    }

    private fun checkInHotel(hotelId: String) {
        HotelManager.instance().checkInUser(hotelId, DeepLinkResponseHandler(CallbackType.HOTEL_CHECK_IN))
    }

    override fun goToBaseTab(deepLinkEntity: DeepLinkEntity) {
        startMainActivity(BaseNavigationActivity::class.java,
                MainMenuUtility.getBundleForTabType(deepLinkEntity.navigationTab));
    }

    override fun goToBaseTabDetails(deepLinkEntity: DeepLinkEntity) {
        // The tab bundle is extended with the child keys the target reads to open a specific
        // detail.
        val params = MainMenuUtility.getBundleForTabType(deepLinkEntity.navigationTab)
        params.putString(
                "child.key",
                deepLinkEntity.navigationDetails.objectClass?.canonicalName)
        params.putString("child.id", deepLinkEntity.objectId)
        params.putString("child.base.id", deepLinkEntity.baseId)
        params.putString("child.url", deepLinkEntity.url)
        startMainActivity(BaseNavigationActivity::class.java, params);
    }

    private fun startMainActivity(activityToOpen: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, activityToOpen)
        // The target opens as the root of a fresh task, and this screen finishes, so back cannot
        // return here. The zero transition suppresses the switch animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (bundle != null) intent.putExtras(bundle)
        overridePendingTransition(0, 0)
        startActivity(intent)
        finish()
    }

    private fun createNewUserRequestSucceeded() {
        accountLoginValidator.initiateUserLogin(this)
    }

    override fun onContextualLoginBehaviourForStartupValidated() {
        loadApplicationInfo()
    }

    /**
     * Retry restarts the whole chain from the app info fetch.
     */
    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        loadApplicationInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the permission screen, whether accepted or cancelled, reloads app info
        // and runs chooseNextScreen again.
        if (requestCode == 111) {
            loadApplicationInfo()
        }
    }

    private inner class DeepLinkResponseHandler internal constructor(requestType: CallbackType) : BaseActivity.BaseResponseHandler<BaseRestResponse>(requestType) {
        override fun handleSuccess(response: BaseRestResponse): Boolean {
            when (callbackType) {
                CallbackType.USER_CREATE -> createNewUserRequestSucceeded()
                CallbackType.APPLICATION_INFO_GET -> chooseNextScreen()
                CallbackType.HOTEL_CHECK_IN -> {
                    // The entity stored during validation is dispatched now that the hotel is
                    // checked in, and then this screen finishes.
                    deepLinkEntity?.let {
                        DeepLinksManager.selectLinkDelegate(it, this@DeepLinksActivity)
                    }
                    finish()
                }
                else -> {
                }
            }
            return false
        }

        override fun onError(response: BaseRestResponse?, errorTypeResId: ResponseCallback.CustomErrorType?) {
            when (callbackType) {
                // A failed check-in falls back to StartScreen and skips the base error handling;
                // every other error type uses the base handling.
                CallbackType.HOTEL_CHECK_IN -> {
                    startMainActivity(StartScreen::class.java, null)
                    return
                }
                else -> { }
            }
            super.onError(response, errorTypeResId)
        }
    }
}
