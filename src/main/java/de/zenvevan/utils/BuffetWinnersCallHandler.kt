/*
 * Pushes locally stored buffet winners to the backend and clears them after a successful push.
 * saveCurrentMatchesIfValid loads the voting config, matches and winners from the database and
 * keeps the winners and the match count in fields. It sends them only when the config is votable
 * by the user and at least one winner exists. The winners are flattened into form entries, and the
 * inner handler later reads the same fields to decide whether the stored winners may be deleted.
 */
package de.zenvevan.utils

import de.zenvevan.data.PostObject
import de.zenvevan.data.buffet.BuffetWinner
import de.zenvevan.managers.BuffetManager
import de.zenvevan.presenters.BasePresenter
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BaseRestResponse

/**
 * Contains methods for synchronizing buffet winners with the backend.
 *
 */
open class BuffetWinnersCallHandler : BasePresenter() {

    /**
     * The handler reads these two fields when the response arrives, so they hold the values from
     * the most recent call of saveCurrentMatchesIfValid.
     */
    private var winnersList = ArrayList<BuffetWinner>()
    private var matchesSize = 0

    fun saveCurrentMatchesIfValid(votingConfigId: String) {
        val votingConfig = BuffetManager().getVotingConfigFromDB()
        val currentMatches = BuffetManager().getMatchesFromDB()
        winnersList = BuffetManager().getBuffetWinnersFromDB()
        matchesSize = currentMatches.size
        // A null config counts as not votable, so nothing is sent.
        if (votingConfig?.votable_by_user == true && winnersList.isNotEmpty()) {
            saveCurrentMatches(votingConfigId)
        }
    }

    private fun saveCurrentMatches(votingConfigId: String) {
        BuffetManager().putCurrentMatches(
            getWinnersAsPostObjects(),
            BuffetWinnersResponseHandler(CallbackType.BUFFET_PUT_MATCHES), votingConfigId
        )
    }

    private fun getWinnersAsPostObjects(): ArrayList<PostObject> {
        val matches = ArrayList<PostObject>()
        for (winner in winnersList) {
            // Each winner yields three entries under matches[], in the order id, winner_id,
            // superlike. For example, two winners produce six entries.
            matches.add(PostObject(POST_OBJECT_KEY, POST_OBJECT_ID, winner.matchId))
            matches.add(PostObject(POST_OBJECT_KEY, POST_OBJECT_WINNER_ID, winner.winnerId))
            matches.add(PostObject(POST_OBJECT_KEY, POST_OBJECT_SUPERLIKE, winner.superlike.toString()))
        }
        return matches
    }

    companion object {
        const val POST_OBJECT_KEY = "matches[]"
        const val POST_OBJECT_ID = "[id]"
        const val POST_OBJECT_WINNER_ID = "[winner_id]"
        const val POST_OBJECT_SUPERLIKE = "[superlike]"
    }

    private inner class BuffetWinnersResponseHandler(requestType: CallbackType) :
        BaseResponseHandler<BaseRestResponse>(requestType, null) {
        override fun handleSuccess(response: BaseRestResponse): Boolean {
            // Any status other than success leaves the stored winners in place for the next
            // attempt.
            if (response.getStatus() == "success") {
                //in case of successfully pushing the sent matches to the backend, cleanup the db so the successfully synced winners (matches) are no longer send to the backend with the next buffet call
                if (winnersList.size == matchesSize) {
                    BuffetManager().deleteBuffetWinners()
                }
            }
            // True is returned whatever the status.
            return true
        }
    }

}
