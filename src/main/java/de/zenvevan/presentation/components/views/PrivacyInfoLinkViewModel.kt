package de.zenvevan.presentation.components.views

import androidx.annotation.StringRes

/**
 * What a privacy link shows: a hint, the link's text and the address it opens.
 */
class PrivacyInfoLinkViewModel(@StringRes val hintStringRes: Int, @StringRes val linkTextStringRes: Int, val link: String)
