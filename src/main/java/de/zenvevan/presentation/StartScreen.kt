package de.zenvevan.presentation

import android.os.Bundle
import de.zenvevan.R
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.managers.HotelManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.utils.Utils

/**
 * Opens the app's first screen: the checked hotel's main navigation; for a convention app, the
 * convention code entry, which logs in with the automatic check-in code where there is one; for an
 * app of one hotel, the check-in to it; for a brand that asks for it, its brand info; else the list
 * of the participating hotels.
 */
class StartScreen : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_start)
        val applicationInfo = ApplicationInfoManager.loadApplicationInfo()
        val autoCheckInHotel = applicationInfo?.autocheckin
        when {
            HotelManager.instance().checkedHotel != null -> openScreen(BaseNavigationActivity::class.java)
            ApplicationInfoManager.isConventionApplication() -> {
                ConventionEmpty.launch(this, ConventionEmpty.SCREEN_TYPE.CONVENTION_LOGIN, false, null, autoCheckInHotel)
                finish()
            }
            !autoCheckInHotel.isNullOrEmpty() ->
                HotelManager.instance().checkInUser(autoCheckInHotel, StartScreenResponseHandler(CallbackType.HOTEL_CHECK_IN))
            applicationInfo?.showBrandInfo == true -> openScreen(BrandInfoActivity::class.java)
            else -> openScreen(ParticipatingHotels::class.java)
        }
    }

    private fun openScreen(screen: Class<*>) {
        Utils.startClassActivity(this, screen, false)
        finish()
    }

    override fun onRetryButtonTapped() {
        recreate()
    }

    private inner class StartScreenResponseHandler(requestType: CallbackType) : BaseResponseHandler<BaseRestResponse>(requestType) {
        override fun handleSuccess(response: BaseRestResponse): Boolean {
            openScreen(BaseNavigationActivity::class.java)
            return false
        }
    }
}
