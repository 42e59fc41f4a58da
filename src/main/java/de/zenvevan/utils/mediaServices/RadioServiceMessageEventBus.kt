package de.zenvevan.utils.mediaServices

/**
 * Posted on the EventBus when the radio started, stopped or failed.
 */
class RadioServiceMessageEventBus(val isPlaying: Boolean, val errorMessage: String? = null)
