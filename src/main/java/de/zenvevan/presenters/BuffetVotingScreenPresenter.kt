/*
 * Walks the user through stored matches one pair at a time. viewCreated loads the stored config
 * and shows the remaining time, then getMatches loads matches and winners, drops voted matches and
 * shows the first open pair. Each pick records a winner for the head match, marks it voted and
 * removes it. It then triggers a save unless the event has passed and shows the next pair or the
 * finished screen.
 */
package de.zenvevan.presenters

import de.zenvevan.data.buffet.BuffetConfig
import de.zenvevan.data.buffet.BuffetItem
import de.zenvevan.data.buffet.BuffetMatch
import de.zenvevan.data.buffet.BuffetWinner
import de.zenvevan.managers.BuffetManager
import de.zenvevan.presentation.fragments.BuffetVotingFragment
import de.zenvevan.utils.BuffetWinnersCallHandler
import de.zenvevan.utils.UtilsDate

class BuffetVotingScreenPresenter(
    var view: BuffetVotingFragment?,
    private val votingConfigId: String
) : BasePresenter() {

    private var votingConfig: BuffetConfig? = null
    private var matches: java.util.ArrayList<BuffetMatch> = ArrayList()
    /**
     * One-based position of the shown match within all stored matches, voted ones included.
     */
    private var currentMatchIndex: Int = 0
    private var totalMatchesCount: Int = 0
    private var matchesToSave : java.util.ArrayList<BuffetWinner> = ArrayList()

    fun viewCreated(){
        votingConfig =
            BuffetManager().getVotingConfigFromDB()

        setRemainingTime()
        getMatches()
    }

    fun matchItemSelected(itemToSave: BuffetItem, superlike: Boolean) {
        // matches[0] is always the current pair, so this needs a non-empty list.
        var buffetWinner = BuffetWinner(matches[0].objectId.toString(), itemToSave.object_id.toString(), superlike)
        BuffetManager().saveBuffetWinner(buffetWinner)
        BuffetManager().setBuffetMatchVoted(matches[0])
        matchesToSave.add(buffetWinner)
        // Removing the head moves the next open match to index 0 for setNextMatchPair.
        matches.removeAt(0)
        putMatchesForValidEvent()
        setNextMatchPair()
        currentMatchIndex++
        view?.setScreenName(currentMatchIndex, totalMatchesCount)
    }

    fun getMatches(){
        matches = BuffetManager().getMatchesFromDB()
        matchesToSave = BuffetManager().getBuffetWinnersFromDB()
        totalMatchesCount = matches.size
        matches = ArrayList(matches.filter { match -> !match.voted })
        // For example, 10 stored matches with 3 unvoted gives 10 - 3 + 1 = 8, shown as 8 of 10.
        currentMatchIndex = totalMatchesCount - matches.size + 1
        // Any stored winner with superlike true marks the superlike as used. A null flag does not
        // count.
        val superlikeUsed = ArrayList(matchesToSave.filter { winner -> winner.superlike == true })
        view?.setUsedSuperlike(superlikeUsed.isNotEmpty())
        view?.setScreenName(currentMatchIndex, totalMatchesCount)
        setNextMatchPair()
    }

    private fun putMatchesForValidEvent(){
        if (UtilsDate.eventPassed(votingConfig?.nextOccurrence)) {
            // Shows empty text when the config or its alreadyFinishedText is null.
            view?.showError(votingConfig?.alreadyFinishedText ?: "")
        } else {
            BuffetWinnersCallHandler().saveCurrentMatchesIfValid(votingConfigId)
        }
    }

    private fun setNextMatchPair() {
        if (matches.isNotEmpty()) {
            val nextMatch = matches[0]
            view?.setMatchItems(nextMatch)
        } else {
            view?.navigateToVotingFinished()
        }
    }

    private fun setRemainingTime() {
        view?.setRemainingTime(UtilsDate.getRemainingTime(votingConfig?.nextOccurrence))
    }

    fun onDestroy() {
        view = null
    }
}
