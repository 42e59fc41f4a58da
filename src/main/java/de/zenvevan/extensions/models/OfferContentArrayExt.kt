package de.zenvevan.extensions.models

import de.zenvevan.data.OfferContent
import java.util.Locale

/**
 * Create a new list of [OfferContent] from current one and sort
 * alphabetically in ascending order.
 */
fun List<OfferContent>.sort(): List<OfferContent> {
    // Lowercasing with the device locale makes the order ignore case, but the result can vary
    // between locales.
    return sortedWith { o1, o2 ->
        compareValues(
            o1.offerContentName.lowercase(Locale.getDefault()),
            o2.offerContentName.lowercase(Locale.getDefault())
        )
    }
}
