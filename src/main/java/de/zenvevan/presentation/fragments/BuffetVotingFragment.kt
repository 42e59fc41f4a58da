/*
 * Shows one pair of the buffet voting and passes each choice to BuffetVotingScreenPresenter. The
 * presenter drives the screen through the public setters: the pair, its number, the remaining
 * time, the superlike state, the end and errors. It is created on first use in onViewCreated and
 * told of onDestroy. match holds the pair on screen, and the four click listeners read it only
 * when tapped.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.data.buffet.BuffetItem
import de.zenvevan.data.buffet.BuffetMatch
import de.zenvevan.presenters.BuffetVotingScreenPresenter
import de.zenvevan.utils.Utils

/**
 * The pairs of the buffet voting, one at a time: the guest taps the dish he would rather eat, or
 * superlikes it, once in the voting. After the last pair the finished screen follows.
 */
class BuffetVotingFragment : BaseFragment() {

    private val votingConfigId by lazy { requireArguments().getString(BuffetIntroductionFragment.EXTRA_VOTING_CONFIG_ID, "") }

    private val presenter by lazy { BuffetVotingScreenPresenter(this, votingConfigId) }

    private var match: BuffetMatch? = null

    private var superlikeUsed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createFragmentView(R.layout.buffet_voting, inflater, container)
        // Each listener reads match at tap time, so a tap before the first pair arrives does
        // nothing.
        view.findViewById<View>(R.id.buffet_item_1).setOnClickListener { vote(match?.item1, false) }
        view.findViewById<View>(R.id.buffet_item_2).setOnClickListener { vote(match?.item2, false) }
        view.findViewById<View>(R.id.buffet_item_1_superlike).setOnClickListener { vote(match?.item1, true) }
        view.findViewById<View>(R.id.buffet_item_2_superlike).setOnClickListener { vote(match?.item2, true) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.viewCreated()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun vote(item: BuffetItem?, superlike: Boolean) {
        item ?: return
        // Both superlike buttons are hidden before the presenter hears of the vote, so the guest
        // cannot superlike twice on this screen.
        if (superlike) {
            setUsedSuperlike(true)
        }
        presenter.matchItemSelected(item, superlike)
    }

    fun setRemainingTime(remainingTime: String) {
        // The text is shown as given, and the presenter does any formatting.
        view?.findViewById<TextView>(R.id.buffet_remaining_time)?.text = remainingTime
    }

    /**
     * One flag hides or shows both superlike buttons together.
     */
    fun setUsedSuperlike(used: Boolean) {
        superlikeUsed = used
        val visibility = if (used) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.buffet_item_1_superlike)?.visibility = visibility
        view?.findViewById<View>(R.id.buffet_item_2_superlike)?.visibility = visibility
    }

    fun setScreenName(current: Int, total: Int) {
        // The title shows the pair's place: current 3 and total 10 fill the format with 3 and 10.
        mActionBarConfigurator.setActionBarTitle(getString(R.string.buffet_voting_pair, current, total))
    }

    fun setMatchItems(match: BuffetMatch) {
        // The pair is kept even without a view, so later taps act on it. The texts are set only
        // when a view exists.
        this.match = match
        val view = view ?: return
        view.findViewById<TextView>(R.id.buffet_item_1).text = match.item1?.title
        view.findViewById<TextView>(R.id.buffet_item_1_description).text = match.item1?.description
        view.findViewById<TextView>(R.id.buffet_item_2).text = match.item2?.title
        view.findViewById<TextView>(R.id.buffet_item_2_description).text = match.item2?.description
    }

    fun navigateToVotingFinished() {
        // Skipped when the fragment is no longer fit for updates. Otherwise the finished screen
        // replaces this one, and back returns here.
        if (isValidForUpdate) {
            showBuffetScreen(BuffetVotingFinishedFragment.newInstance(votingConfigId))
        }
    }

    fun showError(message: String) {
        if (isValidForUpdate) {
            Utils.showOkAlertDialog(lifecycleActivity, getString(R.string.error), message, null)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(votingConfigId: String) = BuffetVotingFragment().apply {
            arguments = Bundle().apply { putString(BuffetIntroductionFragment.EXTRA_VOTING_CONFIG_ID, votingConfigId) }
        }
    }
}
