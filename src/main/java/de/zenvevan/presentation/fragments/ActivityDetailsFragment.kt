/*
 * Shows the details screen for one activity, fetched by the id held in a fragment-scoped view
 * model. On every resume or retry it shows a progress bar and asks ActivitiesManager for the
 * activity. The response handler stores the result in the view model and calls updateUI, which
 * clears the info and button views and fills them again. The register button makes sure PCCaddie
 * is configured first, through a dialog if it is not, then requests an external URL whose response
 * opens WebBrowserActivity. selectedObject reads the view model, so it stays null until the first
 * successful load.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.data.PhoneNumber
import de.zenvevan.data.favorite.FavoriteActivity
import de.zenvevan.extensions.models.getBookingStateTextAndColor
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.WebBrowserActivity
import de.zenvevan.presentation.components.adapters.ShareHelper
import de.zenvevan.presentation.components.model.ActivityDetailsLifecycleViewModel
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonBooking
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonEmail
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite
import de.zenvevan.presentation.components.views.detailsButtons.buttonsFactory.DetailsButtonWebsiteFactory
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.ActivityDetailsRestResponse
import de.zenvevan.services.webservice.response.PCCaddieUserResponse
import de.zenvevan.utils.StringUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsDate
import de.zenvevan.utils.localNotifications.custom.FavoriteLocalNotificationsManager

class ActivityDetailsFragment : BaseDetailsFragment<Activity>() {
    /**
     * Created lazily on first access and scoped to this fragment, so the loaded activity outlives
     * configuration changes such as rotation.
     */
    private val activityDetailsLifecycleViewModel by lazy {
        ViewModelProvider(this)[ActivityDetailsLifecycleViewModel::class.java]
    }

    override val selectedObject: Activity?
        get() = activityDetailsLifecycleViewModel.activity

    /**
     * Details are fetched again every time the fragment resumes, not only when it is first
     * created.
     */
    override fun onResume() {
        super.onResume()
        loadActivityDetails()
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        loadActivityDetails()
    }

    private fun loadActivityDetails() {
        showLoadingProgressBar()

        ActivitiesManager.instance().getActivity(
            activityDetailsLifecycleViewModel.activityId,
            ActivityDetailsResponseHandler(CallbackType.ACTIVITY_GET)
        )
    }

    /**
     * A null activity returns before any view is touched, so whatever is on screen stays as it
     * was.
     */
    override fun updateUI(selectedObject: Activity?) {
        val activity = selectedObject ?: return

        // Clearing comes first because updateUI runs after every load; without it each resume
        // would append a second copy of every button and info row.
        mDetailsButtonsView.removeAllViews()
        mDetailsScreenInfoView.removeAllViews()

        val activityName = activity.title
        title = activityName

        val images = activity.images
        val videos = activity.videos
        setMediaOnGalleryView(images, videos, activityName)

        // Destructures the pair returned for the booking state into its label text and its colour.
        val (timeString, timeColor) = activity.getBookingStateTextAndColor()
        val timeText = UtilsDate.formatActivityDateAndTime(activity, context)
        mDetailsScreenInfoView.setTimeText(timeText, timeString, timeColor)

        loadDetailsHtmlTextOnWebView(activity.text)

        // One booking button instance is used twice: its validity decides the floating action
        // button, and the same object is added to the button row.
        val bookingButton = DetailsButtonBooking(activity)
        setupBookingFloatingActionButton(bookingButton.isValid, activity)

        mDetailsButtonsView.addButtonMap (
            activity.latitude,
            activity.longitude,
            StringUtils.formatPlaceNameString(activity.place, activity.placeName)
        )

        mDetailsButtonsView.addButton(bookingButton)
        mDetailsButtonsView.addButton(DetailsButtonCall(PhoneNumber(activity.title, activity.phone)))
        mDetailsButtonsView.addButton(DetailsButtonEmail(activity.email))
        mDetailsButtonsView.addButton(DetailsButtonWebsiteFactory.create(activity.website))

        mDetailsButtonsView.addButton(
            DetailsButtonFavorite(
                activity,
                object : DetailsButtonFavorite.FavoriteButtonActionListener {
                    // A favorite toggle persists the new state through ActivitiesManager with a
                    // fresh FavoriteActivity, passes the change on to
                    // shouldDelegateFavoriteChanges, and lets the notifications manager decide
                    // whether a reminder is scheduled.
                    override fun updateObjectForFavoriteState(isFavorite: Boolean) {
                        ActivitiesManager.instance().updateFavoriteStateForActivity(isFavorite, activity, FavoriteActivity())

                        shouldDelegateFavoriteChanges(isFavorite, activity)
                        FavoriteLocalNotificationsManager.scheduleFavoriteActivityNotificationIfNecessary(activity, isFavorite)
                    }
                }
            )
        )

        // Anonymous register button whose target is the activity's external id; isValid is derived
        // from Utils.isNullOrEmpty on that id.
        mDetailsButtonsView.addButton(object : DetailsButton<String>(
            activity.externalId,
            getString(R.string.register),
            R.drawable.icon_enroll
        ) {
            override val isValid: Boolean
                get() = !Utils.isNullOrEmpty(targetObject)

            override fun performClickAction(view: DetailButtonView) {
                registerButtonClicked()
            }
        })
    }

    override fun customizeShareActionsIfNecessary(shareHelper: ShareHelper) {
        super.customizeShareActionsIfNecessary(shareHelper)

        // The calendar share option is added only when the activity has both a start and an end;
        // if either is missing, the default share actions stay unchanged.
        selectedObject?.let {
            val start = it.start
            val end = it.end
            if (start != null && end != null) {
                shareHelper.addCalendarOption(start.millis, end.millis)
            }
        }
    }

    /**
     * Returns early while no activity is loaded. Without a PCCaddie configuration, the URL request
     * waits until the registration dialog reports it finished; a cancel leaves the screen as it
     * is.
     */
    internal fun registerButtonClicked() {
        if (selectedObject == null) {
            return
        }

        if (!PreferencesManager.instance().isPCCaddieConfigured) {
            //user is not configured, configure him
            val caddieRegistrationDialogFragment = CaddieRegistrationDialogFragment()
            caddieRegistrationDialogFragment.show(childFragmentManager, CaddieRegistrationDialogFragment::class.java.name)
            caddieRegistrationDialogFragment.setCaddieRegistrationDialogListener(object : CaddieRegistrationDialogFragment.CaddieRegistrationDialogListener {
                override fun onCaddieRegistrationFinished() {
                    requestPCCaddieExternalUrl()
                }

                override fun onCaddieRegistrationCanceled() {
                    //Nothing to do here
                }
            })
        } else {
            requestPCCaddieExternalUrl()
        }
    }

    private fun requestPCCaddieExternalUrl() {
        showLoadingProgressBar()

        selectedObject?.let {
            UserManager.instance().requestExternalUrlForUser(
                    it.externalId,
                    PCCaddieResponseHandler(CallbackType.USER_PC_CADDIE_EXTERNAL_URL)
            )
        }
    }

    private inner class ActivityDetailsResponseHandler(
        requestType: CallbackType
    ) : BaseResponseHandler<ActivityDetailsRestResponse>(requestType) {
        override fun handleSuccess(response: ActivityDetailsRestResponse): Boolean {
            // If the response has no activity, the previously shown data and view model state stay
            // untouched, and only the loading dialogs are dismissed.
            response.activity?.let {
                activityDetailsLifecycleViewModel.activity = it
                updateUI(it)
            }
            dismissAllLoadingDialogs()
            return false
        }
    }

    private inner class PCCaddieResponseHandler(
        requestType: CallbackType
    ) : BaseResponseHandler<PCCaddieUserResponse>(requestType) {
        override fun handleSuccess(response: PCCaddieUserResponse): Boolean {
            // Only the external URL callback type opens the browser; the URL is passed under the
            // "url.key" extra, and any other type is ignored.
            when (callbackType) {
                CallbackType.USER_PC_CADDIE_EXTERNAL_URL -> {
                    val activityDetailsBundle = Bundle().apply {
                        putString("url.key", response.externalUrl)
                    }

                    Utils.startClassActivityWithExtra(
                        lifecycleActivity as android.app.Activity?,
                        WebBrowserActivity::class.java,
                        activityDetailsBundle,
                        false
                    )
                }
                else -> {}
            }
            return false
        }
    }

    companion object {
        /**
         *
         * @param activityId Creates a new instance of the fragment and pass the activity as argument.
         * @return fragment instance
         */
        @JvmStatic
        fun newInstance(activityId: Long): ActivityDetailsFragment {
            // The id travels in the fragment arguments under "extra.activity.id", so it is kept
            // when the system recreates the fragment.
            val bundle = Bundle().apply {
                putLong("extra.activity.id", activityId)
            }
            return ActivityDetailsFragment().apply {
                arguments = bundle
            }
        }
    }
}
