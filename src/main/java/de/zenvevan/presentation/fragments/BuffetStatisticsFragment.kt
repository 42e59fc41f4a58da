/*
 * Shows the statistics of one voting in two tabs that share one content area. The first view
 * creation and every tab tap send a request to a new BuffetManager with the tab's type and the
 * votingConfigId from the arguments. The response handler remembers which type it asked for and
 * fills the content with one text row per statistic.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import de.zenvevan.R
import de.zenvevan.managers.BuffetManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BuffetStatisticsRestResponse

/**
 * The statistics of the buffet voting among all guests, in two tabs: the dishes by their wins
 * and by their superlikes.
 */
class BuffetStatisticsFragment : BaseFragment() {

    /**
     * Requires arguments, which newInstance sets. A missing id becomes an empty string.
     */
    private val votingConfigId by lazy { requireArguments().getString(BuffetIntroductionFragment.EXTRA_VOTING_CONFIG_ID, "") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createFragmentView(R.layout.buffet_statistics_tab_layout, inflater, container)
        mActionBarConfigurator.setActionBarTitle(R.string.buffet_statistics)
        view.findViewById<View>(R.id.buffet_statistics_ranking_tab).setOnClickListener { showStatistics(TYPE_RANKING) }
        view.findViewById<View>(R.id.buffet_statistics_superlikes_tab).setOnClickListener { showStatistics(TYPE_SUPERLIKES) }
        // The ranking tab is loaded at once, before any tap.
        showStatistics(TYPE_RANKING)
        return view
    }

    private fun showStatistics(type: String) {
        showLoadingProgressBar()
        BuffetManager().getVotingStatistics(type, StatisticsResponseHandler(type), votingConfigId)
    }

    private inner class StatisticsResponseHandler(private val type: String) :
        BaseResponseHandler<BuffetStatisticsRestResponse>(CallbackType.BUFFET_GET_STATISTICS) {

        override fun handleSuccess(response: BuffetStatisticsRestResponse): Boolean {
            // With no view there is nowhere to put the rows, so the response is dropped.
            val content = view?.findViewById<ViewGroup>(R.id.buffet_statistics_content) ?: return false
            // Both tabs fill the same area, so it shows whichever response is handled last.
            content.removeAllViews()
            // With attachToRoot true, inflate returns content itself, so the rows layout is looked
            // up inside it.
            val list = layoutInflater.inflate(R.layout.buffet_statistics_list, content, true)
                .findViewById<LinearLayout>(R.id.buffet_statistics_rows)
            response.statistics.forEachIndexed { index, statistic ->
                val row = if (type == TYPE_RANKING) R.string.buffet_statistics_wins else R.string.buffet_statistics_superlikes
                val count = if (type == TYPE_RANKING) statistic.wins else statistic.superlikes
                // Ranks count from one: the third statistic with 5 wins gives the arguments 3, its
                // title and 5. A null item gives a null title.
                list.addView(TextView(context).apply { text = getString(row, index + 1, statistic.item?.title, count) })
            }
            return false
        }
    }

    companion object {
        private const val TYPE_RANKING = "ranking"
        private const val TYPE_SUPERLIKES = "superlikes"

        @JvmStatic
        fun newInstance(votingConfigId: String) = BuffetStatisticsFragment().apply {
            arguments = Bundle().apply { putString(BuffetIntroductionFragment.EXTRA_VOTING_CONFIG_ID, votingConfigId) }
        }
    }
}
