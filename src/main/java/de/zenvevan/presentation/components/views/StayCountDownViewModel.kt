package de.zenvevan.presentation.components.views

/**
 * What the stay countdown shows: the hotel of the user's next stay and the days until it starts.
 */
data class StayCountDownViewModel(val hotelName: String, val hotelId: Int, val text: String)
