package de.zenvevan.utils.doorLockMobileKeys.service

/**
 * Receives the outcome of a mobile-key request.
 */
internal interface DoorLockServiceCompletionHandler<T> {
    fun requestSucceeded(response: T)

    fun requestFailed(message: String?, errorCode: String?)
}
