package de.zenvevan.managers

/**
 * The base of the app's managers, which keep the state of one part of the app in memory.
 */
open class BaseManager
