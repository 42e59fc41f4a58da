/*
 * Shows the finished text of the voting config stored in the database, or nothing when none is
 * stored. Its button opens the statistics for the votingConfigId in its arguments, in this
 * screen's place.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.managers.BuffetManager

/**
 * The end of the guest's voting: the voting's thanks, and the way to the statistics.
 */
class BuffetVotingFinishedFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createFragmentView(R.layout.buffet_voting_finished, inflater, container)
        mActionBarConfigurator.setActionBarTitle(R.string.buffet_voting)
        view.findViewById<TextView>(R.id.buffet_finished_text).text = BuffetManager().getVotingConfigFromDB()?.finishedText
        // Requires arguments. A missing id becomes an empty string and is passed on as such.
        val votingConfigId = requireArguments().getString(BuffetIntroductionFragment.EXTRA_VOTING_CONFIG_ID, "")
        view.findViewById<View>(R.id.buffet_statistics_button).setOnClickListener {
            showBuffetScreen(BuffetStatisticsFragment.newInstance(votingConfigId))
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(votingConfigId: String) = BuffetVotingFinishedFragment().apply {
            arguments = Bundle().apply { putString(BuffetIntroductionFragment.EXTRA_VOTING_CONFIG_ID, votingConfigId) }
        }
    }
}
