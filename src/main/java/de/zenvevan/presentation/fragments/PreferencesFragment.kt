/*
 * Builds the settings list from the checked hotel and the stored preferences: onCreateView sets up
 * the list, its privacy footer and one click handler, and onResume fills it through showItems.
 * Each row is a PreferenceItem carrying its own tap action, which the click handler runs. The
 * analytics row's action flips the stored flag and rebuilds the list, while the other rows open
 * screens whose changes appear on the next resume.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView

import de.zenvevan.R
import de.zenvevan.databinding.PreferencesFooterViewBinding
import de.zenvevan.databinding.PreferencesListItemBinding
import de.zenvevan.databinding.PreferencesListItemCheckBoxBinding
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.presentation.CaddieRegistrationActivity
import de.zenvevan.presentation.LanguageSwitchActivity
import de.zenvevan.presentation.components.views.PrivacyInfoLinkViewModel
import de.zenvevan.utils.PrivacyStatementUtils
import de.zenvevan.utils.Utils

import java.util.Locale

/**
 * The app's preferences: the language (when the checked hotel offers more than one), the PC Caddie
 * login (when the hotel has PC Caddie), the consent to usage statistics, and the privacy statement.
 */
class PreferencesFragment : BaseFragment() {

    /**
     * A null isChecked makes a plain title-and-value row; a non-null one makes a checkbox row
     * showing that state.
     */
    private class PreferenceItem(val title: String, val value: String?, val isChecked: Boolean?, val onTap: () -> Unit)

    private lateinit var preferencesList: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createFragmentView(R.layout.screen_preferences, inflater, container)
        mActionBarConfigurator.setActionBarTitle(R.string.settings)
        preferencesList = view.findViewById(R.id.preferences_list)
        val footer = PreferencesFooterViewBinding.inflate(inflater, preferencesList, false)
        val privacyLink = PrivacyStatementUtils.createPrivacyFormattedLink(PrivacyStatementUtils.PrivacyAnchor.APP_GENERAL)
        footer.preferencesPrivacyView.update(PrivacyInfoLinkViewModel(R.string.privacy_app_general_hint, R.string.privacy_statement_link, privacyLink))
        // The footer is added as not selectable, so item clicks reach only the PreferenceItem rows
        // and the cast in the click listener holds.
        preferencesList.addFooterView(footer.root, null, false)
        preferencesList.setOnItemClickListener { parent, _, position, _ -> (parent.getItemAtPosition(position) as PreferenceItem).onTap() }
        return view
    }

    /**
     * The items are built anew on each resume: the language and the PC Caddie login change on
     * screens of their own.
     */
    override fun onResume() {
        super.onResume()
        showItems()
    }

    private fun showItems() {
        val hotel = HotelManager.instance().checkedHotel
        val preferencesManager = PreferencesManager.instance()
        val items = mutableListOf<PreferenceItem>()
        // A missing hotel or locale list counts as zero locales, so the language row appears only
        // with two or more.
        if ((hotel?.enabledLocales?.size ?: 0) > 1) {
            items.add(PreferenceItem(getString(R.string.change_language), Locale.getDefault().displayLanguage, null) {
                Utils.startClassActivity(activity, LanguageSwitchActivity::class.java, true)
            })
        }
        if (hotel?.isPcCaddieEnabled == true) {
            // The email shows only once PC Caddie is configured; otherwise the value is null and
            // the row shows its title alone.
            val email = if (preferencesManager.isPCCaddieConfigured) preferencesManager.pcCaddieUserEmail else null
            items.add(PreferenceItem(getString(R.string.pc_caddie_login), email, null) {
                Utils.startClassActivity(activity, CaddieRegistrationActivity::class.java, true)
            })
        }
        // Checked means tracking is on, the inverse of the stored disabled flag.
        items.add(PreferenceItem(getString(R.string.preferences_analytics), null, !preferencesManager.isGATrackingDisabled) {
            preferencesManager.isGATrackingDisabled = !preferencesManager.isGATrackingDisabled
            // Rebuilding makes the checkbox follow the new flag, as each item holds a fixed
            // isChecked.
            showItems()
        })
        // A new adapter each time replaces the old rows wholesale.
        preferencesList.adapter = PreferencesAdapter(items)
    }

    private class PreferencesAdapter(private val items: List<PreferenceItem>) : BaseAdapter() {
        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        override fun getItemId(position: Int) = position.toLong()

        /**
         * convertView is not reused; each call inflates a fresh row of the kind the item needs.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = items[position]
            val inflater = LayoutInflater.from(parent.context)
            if (item.isChecked != null) {
                val row = PreferencesListItemCheckBoxBinding.inflate(inflater, parent, false)
                row.preferencesItemTitle.text = item.title
                row.preferencesItemCheckBox.isChecked = item.isChecked
                return row.root
            }
            val row = PreferencesListItemBinding.inflate(inflater, parent, false)
            row.preferencesItemTitle.text = item.title
            row.preferencesItemValue.text = item.value
            // For example the PC Caddie row before login has a null value and collapses to its
            // title.
            row.preferencesItemValue.visibility = if (item.value.isNullOrEmpty()) View.GONE else View.VISIBLE
            return row.root
        }
    }
}
