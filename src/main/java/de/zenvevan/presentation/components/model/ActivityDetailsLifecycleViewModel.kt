/*
 * Exposes an activity id taken from saved state, plus a mutable slot for the loaded activity.
 */
package de.zenvevan.presentation.components.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import de.zenvevan.data.Activity

class ActivityDetailsLifecycleViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        const val EXTRA_ACTIVITY_ID = "extra.activity.id"
    }

    /**
     * Falls back to -1 when the key holds no value.
     */
    val activityId: Long = savedStateHandle.get<Long>(EXTRA_ACTIVITY_ID)?.toLong() ?: -1
    var activity: Activity? = null
}
