/*
 * Shows the buffet voting's introduction and hands the work to BuffetIntroductionPresenter. The
 * presenter calls back into the public methods to show loading, fill in the text, enable voting
 * and report errors. It starts in onViewCreated and is told of each resume and of onDestroy. The
 * vote button and the later screens all get the same votingConfigId. They replace this screen
 * through showBuffetScreen, so back leads here again.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.zenvevan.R
import de.zenvevan.data.buffet.BuffetConfig
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.extensions.models.findElement
import de.zenvevan.presentation.components.views.navigation.livedata.NavigationGroupsSharedViewModel
import de.zenvevan.presenters.BuffetIntroductionPresenter
import de.zenvevan.utils.Utils

/**
 * The buffet voting's introduction: the voting's text and how it works, and the vote button once
 * there are pairs to vote on. Its voting is the one handed in, or the voting of the hotel's
 * navigations when it is the main navigation's screen.
 */
class BuffetIntroductionFragment : BaseFragment() {

    private val navigationGroupsSharedViewModel: NavigationGroupsSharedViewModel by activityViewModels()

    /**
     * An argument wins. Without one, the id comes from the VOTING element of the activity's
     * current navigation groups, or else an empty string. Because it is lazy, it is read after the
     * fragment is attached, which activityViewModels needs, and it stays fixed afterwards even if
     * the navigation groups change.
     */
    private val votingConfigId by lazy {
        arguments?.getString(EXTRA_VOTING_CONFIG_ID)
            ?: navigationGroupsSharedViewModel.getCurrentNavigationGroups().findElement(Navigation.VOTING)?.payload?.objectId ?: ""
    }

    /**
     * Built on first use, in onViewCreated, with the id computed above.
     */
    private val presenter by lazy { BuffetIntroductionPresenter(this, votingConfigId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createFragmentView(R.layout.buffet_introduction, inflater, container)
        mActionBarConfigurator.setActionBarTitle(R.string.buffet_voting)
        view.findViewById<View>(R.id.buffet_vote_button).setOnClickListener {
            // The id is read at tap time, so the voting screen gets the same id the presenter
            // uses.
            showBuffetScreen(BuffetVotingFragment.newInstance(votingConfigId))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter.fragmentResumed()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    fun showLoadingDialog() = showLoadingProgressBar()

    fun hideLoadingDialog() = hideLoadingProgressBar()

    fun setConfigAndContent(config: BuffetConfig) {
        val view = view ?: return
        // A null startPageHtml shows as empty text.
        view.findViewById<TextView>(R.id.buffet_introduction_text).text = Html.fromHtml(config.startPageHtml ?: "", Html.FROM_HTML_MODE_COMPACT)
        val sections = view.findViewById<LinearLayout>(R.id.buffet_info_sections)
        // Old sections are removed first, so a repeated call replaces them rather than adding
        // more. Each section adds a title line and one line per content item.
        sections.removeAllViews()
        for (section in config.infoSections) {
            sections.addView(TextView(context).apply { text = section.title })
            section.content.forEach { content -> sections.addView(TextView(context).apply { text = content.text }) }
        }
    }

    fun enableVoteButton() {
        // Nothing here disables the button again.
        view?.findViewById<View>(R.id.buffet_vote_button)?.isEnabled = true
    }

    fun showError(message: String?) {
        // Skipped when the fragment is no longer fit for updates, so a late error shows no dialog.
        if (isValidForUpdate) {
            Utils.showOkAlertDialog(lifecycleActivity, getString(R.string.error), message, null)
        }
    }

    companion object {
        const val EXTRA_VOTING_CONFIG_ID = "extra.voting.config.id"

        @JvmStatic
        fun newInstance(votingConfigId: String) = BuffetIntroductionFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_VOTING_CONFIG_ID, votingConfigId) }
        }
    }
}

/**
 * Shows the next screen of the buffet voting in this screen's place; back returns here.
 */
internal fun Fragment.showBuffetScreen(fragment: Fragment) {
    // Replaces whatever is in the container holding this fragment's view, found as the id of that
    // view's parent. The fragment therefore needs a view whose parent is that container.
    // addToBackStack lets back undo the swap.
    parentFragmentManager.beginTransaction()
        .replace((requireView().parent as View).id, fragment)
        .addToBackStack(null)
        .commit()
}
