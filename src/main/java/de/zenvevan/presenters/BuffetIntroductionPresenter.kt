/*
 * Runs the introduction screen for a buffet vote. onViewCreated shows a loading dialog, notes the
 * ranking id of the locally stored config, and requests the config for votingConfigId.
 * BuffetConfigResponseHandler hides the dialog and passes the config to the view. It then either
 * refetches matches, which BuffetMatchesResponseHandler answers by enabling the vote button, or
 * decides from stored data whether to enable it. The view is nullable and cleared in onDestroy, so
 * every callback goes through view?. and does nothing once the screen is gone.
 */
package de.zenvevan.presenters

import de.zenvevan.data.buffet.BuffetConfig
import de.zenvevan.managers.BuffetManager
import de.zenvevan.presentation.fragments.BuffetIntroductionFragment
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.BuffetConfigRestResponse
import de.zenvevan.services.webservice.response.BuffetMatchesRestResponse
import de.zenvevan.utils.BuffetWinnersCallHandler
import de.zenvevan.utils.UtilsDate

class BuffetIntroductionPresenter(
    private var view: BuffetIntroductionFragment?,
    private val votingConfigId: String
) : BasePresenter() {

    /**
     * Ranking id held when the screen was created, compared with the fetched config. It is null
     * when nothing is stored, so any non-null fetched ranking counts as a change.
     */
    private var currentVotingRank: Long? = null

    fun onViewCreated() {
        view?.showLoadingDialog()

        // Read before the request is sent, so the handler compares against the value held at
        // screen creation.
        currentVotingRank = BuffetManager().getVotingConfigFromDB()?.rankingId

        BuffetManager().getVotingConfig(BuffetConfigResponseHandler(CallbackType.BUFFET_GET_CONFIG), votingConfigId)
    }

    fun fragmentResumed(){
        // Runs on each resume with the same config id, and the helper decides whether anything is
        // saved.
        BuffetWinnersCallHandler().saveCurrentMatchesIfValid(votingConfigId)
    }

    fun onDestroy() {
        // Handlers still pending call view?., so after this their view updates are skipped.
        view = null
    }

    private inner class BuffetConfigResponseHandler(requestType: CallbackType) :
        BaseResponseHandler<BuffetConfigRestResponse>(requestType, view) {

        override fun onError(
            response: BuffetConfigRestResponse,
            customErrorType: ResponseCallback.CustomErrorType
        ) {
            view?.hideLoadingDialog()

            // An error response still carries a config. With a rankingId the screen is filled as
            // on success, but without the ranking comparison, so stored matches are never cleared
            // on this path.
            val rdoConfig = response.config
            if (rdoConfig.rankingId != null) {
                view?.setConfigAndContent(rdoConfig)
                enableVoteButtonForValidMatches(rdoConfig)
            } else {
                view?.showError(response.message)
            }
        }

        override fun handleSuccess(response: BuffetConfigRestResponse): Boolean {
            view?.hideLoadingDialog()

            if (response.status == "success") {
                val rdoConfig = response.config
                view?.setConfigAndContent(rdoConfig)

                // A different ranking, including none stored yet, means the stored matches and
                // winners belong to another round, so they are cleared and refetched. The vote
                // button is then enabled only once the matches arrive. The same ranking keeps them,
                // and the button follows the same checks as on the error path.
                if (rdoConfig.rankingId != currentVotingRank) {
                    BuffetManager().clearBuffetData()
                    getMatches()
                } else {
                    enableVoteButtonForValidMatches(rdoConfig)
                }
            } else {
                view?.showError(response.message)
            }
            return true
        }
    }

    private fun getMatches() {
        BuffetManager().getCurrentMatches(BuffetMatchesResponseHandler(CallbackType.BUFFET_GET_MATCHES), votingConfigId)
    }

    private fun enableVoteButtonForValidMatches(config: BuffetConfig) {
        // Once the event's next occurrence has passed the button stays disabled, whatever is
        // stored.
        if (UtilsDate.eventPassed(config.nextOccurrence)) {
            return
        }

        val matchesReceived = BuffetManager().getMatchesFromDB()
        val winners = BuffetManager().getBuffetWinnersFromDB()

        // Compares counts only. For example, 5 matches and 5 winners means nothing is left to
        // vote, 5 matches and 3 winners allows voting, and 0 matches never does.
        val canVote = matchesReceived.isNotEmpty() && matchesReceived.size != winners.size

        // votable_by_user is nullable, and null is treated like false.
        if (config.votable_by_user == true && canVote) {
            view?.enableVoteButton()
        }
    }

    private inner class BuffetMatchesResponseHandler(
        requestType: CallbackType
    ) : BaseResponseHandler<BuffetMatchesRestResponse>(requestType, view) {

        override fun handleSuccess(response: BuffetMatchesRestResponse): Boolean {
            if (response.status == "success") {
                // Enables the button directly, without the date, votable_by_user and count checks
                // of enableVoteButtonForValidMatches.
                view?.enableVoteButton()
            } else {
                view?.showError(response.message)
            }
            return true
        }

        override fun onError(
            response: BuffetMatchesRestResponse,
            customErrorType: ResponseCallback.CustomErrorType
        ) {
            // The base handling runs first, then the response message is shown on top.
            super.onError(response, customErrorType)
            view?.showError(response.message)
        }

        override fun onFailure(messageError: String) {
            super.onFailure(messageError)
            view?.showError(messageError)
        }
    }

}
