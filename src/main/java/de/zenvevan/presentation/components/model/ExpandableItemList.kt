package de.zenvevan.presentation.components.model

/**
 * A row of ExpandableDetailsAdapter: a title, an optional subtitle and link, and details shown
 * in full while the row is expanded.
 */
class ExpandableItemList(
    val title: String?,
    val subtitle: String?,
    val details: String?,
    val url: String?,
    var isExpanded: Boolean = false
)
