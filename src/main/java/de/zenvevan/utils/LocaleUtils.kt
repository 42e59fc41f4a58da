package de.zenvevan.utils

import android.content.Context
import android.content.res.Configuration
import de.zenvevan.managers.PreferencesManager
import java.util.Locale

/**
 * The language the user chose for the app, applied to the contexts of its screens.
 */
object LocaleUtils {

    /**
     * The context in the chosen language; the context itself when none was chosen.
     */
    fun updateContextLocaleIfNecessary(context: Context): Context {
        val language = PreferencesManager.instance().preferenceCustomLanguageIdentifier ?: return context
        return setupCustomLocale(context, language)
    }

    fun setupCustomLocale(context: Context, languageIdentifier: String): Context {
        val locale = Locale.forLanguageTag(languageIdentifier)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * The flag of a country as its two regional-indicator letters, e.g. "DE" gives 🇩🇪.
     */
    fun countryToEmoji(countryCode: String): String {
        val upper = countryCode.uppercase(Locale.ROOT)
        if (upper.length != 2 || !upper.all { it in 'A'..'Z' }) return ""
        return upper.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }

    fun localeToEmoji(locale: Locale): String = countryToEmoji(locale.country.ifEmpty { locale.language })
}
