package de.zenvevan.extensions.models

/**
 * Adds the item when the condition holds.
 */
fun <T> ArrayList<T>.append(item: T, condition: Boolean = true) {
    if (condition) add(item)
}
