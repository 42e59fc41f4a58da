package de.zenvevan.presentation.components.model.eventLiveData

/**
 * A value posted through LiveData that is to be acted on once, even when observers see it again
 * (after a rotation, say).
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The content the first time; null afterwards.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}

/**
 * An event that carries nothing but itself.
 */
class VoidEvent : Event<Unit>(Unit)
