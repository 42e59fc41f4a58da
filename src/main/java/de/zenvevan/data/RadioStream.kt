/*
 * Describes a radio stream by URL, title and subtitle, with data-class equality, copy and
 * Serializable support.
 */
package de.zenvevan.data

import java.io.Serializable

data class RadioStream(
        var url: String? = null,
        var title: String? = null,
        var subtitle: String? = null
): Serializable
