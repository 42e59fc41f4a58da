package de.zenvevan.extensions

import java.net.URLEncoder
import java.text.Normalizer

/**
 * The text with each character outside printable ASCII written as its percent-encoded UTF-8
 * bytes, so that it can go into an HTTP header.
 */
fun String.encodeUTF8(): String = buildString {
    for (char in this@encodeUTF8) {
        if (char in ' '..'~') append(char) else append(URLEncoder.encode(char.toString(), "UTF-8"))
    }
}

/**
 * Whether the text contains the search, ignoring case and accents ("Müller" contains "mull").
 */
fun String?.containsTextExcludingDiacritics(search: String?): Boolean {
    if (this == null || search == null) return false
    return withoutDiacritics().contains(search.withoutDiacritics())
}

private fun String.withoutDiacritics(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase()
