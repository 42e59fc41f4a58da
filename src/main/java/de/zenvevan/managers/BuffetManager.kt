package de.zenvevan.managers

import de.zenvevan.data.PostObject
import de.zenvevan.data.buffet.BuffetMatch
import de.zenvevan.data.buffet.BuffetWinner
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.database.managers.DBBuffet
import de.zenvevan.services.webservice.managers.WSBuffet
import de.zenvevan.services.webservice.response.BuffetConfigRestResponse
import de.zenvevan.services.webservice.response.BuffetMatchesRestResponse
import de.zenvevan.services.webservice.response.BuffetStatisticsRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.services.webservice.volley.VolleyManager

/**
 * Manager for Buffet module.
 */

open class BuffetManager : BaseManager() {

    /**
     * Method to retrieve the voting config using REST service and the database
     * @param responseCallback ResponseCallback used to communicate with the sender.
     * @param votingConfigId voting id
     */
    fun getVotingConfig(responseCallback: ResponseCallback<*>, votingConfigId: String) {
        // Sends the network request first and then reads the database. Both use the same callback,
        // so the caller can hear from either source, in either order.
        val wsBuffet = WSBuffet()
        wsBuffet.requestProcessor = object : GsonVolleyRequest.RequestProcessor<BuffetConfigRestResponse> {
            override fun processData(buffetConfigRestResponse: BuffetConfigRestResponse?) {
                // Save the config into the Database
                val savedConfig = buffetConfigRestResponse?.config
                // A reply without a config leaves the stored config untouched.
                if (savedConfig != null) {
                    DBBuffet().saveConfig(savedConfig)
                }
            }
        }
        wsBuffet.getVotingConfig(RestCallback(responseCallback), votingConfigId)

        // Direct request to DB
        DBBuffet().getConfig(object : DataBaseCallback<BuffetConfigRestResponse>(responseCallback) {
            override fun processData(baseRestResponse: BuffetConfigRestResponse) {
            }
        })
    }

    /**
     * Returns the Buffet configuration.
     */
    fun getVotingConfigFromDB() = DBBuffet().getConfig()

    /**
     * Returns all the currentMatches.
     */
    fun getMatchesFromDB() = DBBuffet().getMatches()

    private class VotingStatisticsProcessor : GsonVolleyRequest.RequestProcessor<BuffetStatisticsRestResponse> {
        /**
         * Method to process the response.
         * @param buffetStatisticsRestResponse response that contains the voting statistics.
         */
        override fun processData(buffetStatisticsRestResponse: BuffetStatisticsRestResponse?) {

        }
    }

    /**
     * Returns all the buffetWinners.
     */
    fun getBuffetWinnersFromDB() = DBBuffet().getBuffetWinners()

    /**
     * Method to get the different currentMatches of the user
     */
    fun getCurrentMatches(responseCallback: ResponseCallback<*>, votingConfigId: String) {
        val wsBuffet = WSBuffet()
        wsBuffet.requestProcessor = object : GsonVolleyRequest.RequestProcessor<BuffetMatchesRestResponse> {
            override fun processData(buffetMatchesRestResponse: BuffetMatchesRestResponse?) {
                // A null response passes null on to saveAllMatches.
                DBBuffet().saveAllMatches(buffetMatchesRestResponse?.matches) //Save just the matches
            }
        }
        wsBuffet.getCurrentMatches(RestCallback(responseCallback), votingConfigId)
    }

    /**
     * Method to send a request to server with the new data of each match
     * @param matches current array of the matches in the bracket
     * @param responseCallback ResponseCallback used to communicate with the sender
     * @param votingConfigId voting id
     */
    fun putCurrentMatches(matches: ArrayList<PostObject>, responseCallback: ResponseCallback<*>, votingConfigId: String) {
        // No request processor is set, so this manager stores nothing from the reply. Local match
        // state is updated separately through setBuffetMatchVoted.
        WSBuffet().putCurrentMatches(matches, RestCallback(responseCallback), votingConfigId)
    }

    /**
     * Requests the current voting statistics.
     * @param statisticsType type of the statistics
     * @param responseCallback ResponseCallback used to communicate with the sender
     * @param votingConfigId voting id
     */
    fun getVotingStatistics(statisticsType : String, responseCallback: ResponseCallback<*>, votingConfigId: String) {
        val wsBuffet = WSBuffet()
        // A new processor is attached for each request. It keeps nothing from the statistics
        // reply.
        wsBuffet.requestProcessor = VotingStatisticsProcessor()
        wsBuffet.getVotingStatistics(statisticsType, RestCallback(responseCallback), votingConfigId)
    }

    /**
     * Saves into database a buffetWinner
     */
    fun saveBuffetWinner(buffetWinner: BuffetWinner) = DBBuffet().saveBuffetWinner(buffetWinner)

    /**
     * Set in database the winner of a buffetMatch
     */
    fun setBuffetMatchVoted(buffetMatch: BuffetMatch) = DBBuffet().setBuffetMatchVoted(buffetMatch)

    /**
     * Delete all buffetWinners from database
     */
    fun deleteBuffetWinners() = DBBuffet().deleteBuffetWinners()

    /**
     * Delete all data from database and cached requests.
     */
    fun clearBuffetData(){
        // Drops cached statistics and match requests, stored matches and winners. The voting
        // config and its cached request are kept.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BUFFET_GET_STATISTICS)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BUFFET_GET_MATCHES)
        DBBuffet().deleteMatches()
        deleteBuffetWinners()
    }

    /**
     * Clear cached statistics request.
     */
    fun clearStatisticsRequestsCache(){
        // Only the statistics request is dropped. Stored matches, winners and config stay as they
        // are.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BUFFET_GET_STATISTICS)
    }
}
