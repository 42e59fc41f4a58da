/*
 * Stores per-hotel display options, such as the bubble filter and venue-closed text, keyed by
 * hotel slug.
 */
package de.zenvevan.data

import com.activeandroid.annotation.Column
import java.io.Serializable

class HotelCustomOptions(
        // stores the slug of a hotel
        @Column(name = "slug", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true) var hotelSlug: String? = null,
        @Column(name = "show_bubble_filter") var showBubbleFilter: Boolean? = null,
        @Column(name = "venue_closed") var venueClosed: String? = null
) : BaseModel(), Serializable
