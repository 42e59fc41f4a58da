/*
 * Persists the texts for an availability. bookButton defaults to empty, and the icon and state may
 * be null.
 */
package de.zenvevan.data.booking

import com.activeandroid.annotation.Column

import de.zenvevan.data.BaseModel

import java.io.Serializable

data class AvailabilityTextsForDisplay(
    @Column(name = "book_button")
    var bookButton: String = "",
    @Column(name = "book_button_icon")
    var bookButtonIcon: String? = null,
    @Column(name = "availability_state")
    var availabilityState: String? = null

) : BaseModel(), Serializable
