package de.zenvevan.presentation.components.views

import org.joda.time.DateTime

/**
 * A row of the home screen's daily list: a favourite activity or a booking of today, with the
 * object it stands for.
 */
class HomeItemDailyViewModel(val viewModelObject: Any?, val startDate: DateTime) {

    enum class Type {
        STARRED,
        BOOKED
    }

    var title: String? = null
    var startDateFormatted: String = ""
    var placeName: String = ""
    var type: Type = Type.STARRED
    var hasConventionCode: Boolean = false
}
