package de.zenvevan.presentation.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.zenvevan.R
import de.zenvevan.managers.PreferencesManager

/**
 * Tells a first-time visitor what the pinboard is for; once confirmed it is not shown again.
 */
class PinboardIntroductionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tab_pinboard)
            .setMessage(R.string.pinboard_introduction)
            .setPositiveButton(R.string.ok) { _, _ -> PreferencesManager.instance().wasPinboardIntroductionDisplayed = true }
            .create()
}
