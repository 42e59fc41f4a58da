package de.zenvevan.extensions

/**
 * Allow to create a sublist with the right range  or the match range
 */
fun <T> List<T>.createSafeSublist(toIndex: Int, fromIndex: Int = 0): List<T> {
    val listSize = this.size
    // Clamps toIndex to the size, so size 3 with toIndex 5 gives subList(fromIndex, 3). fromIndex
    // is not clamped and must stay between 0 and endIndex.
    val endIndex = if (listSize <= toIndex) listSize else toIndex
    // The result is a view backed by this list, not a copy.
    return subList(fromIndex, endIndex)
}


/**
 * Removes every element matching [removeFilterRule], with a manual
 * fallback where [ArrayList.removeIf] is not available.
 */
fun <T> ArrayList<T>.removeElementIf(removeFilterRule: (T) -> Boolean) {
    when {
        // We check if we can use  removeIf(...) and fallback if needed
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N -> {
            removeIf {
                removeFilterRule(it)
            }
        }
        else -> { // Use our alternative
            // Matches are collected first, because removing inside forEach would throw
            // ConcurrentModificationException.
            val removeList = ArrayList<T>()
            forEach { item ->
                if (removeFilterRule(item)) removeList.add(item)
            }
            removeAll(removeList)
        }
    }
}
