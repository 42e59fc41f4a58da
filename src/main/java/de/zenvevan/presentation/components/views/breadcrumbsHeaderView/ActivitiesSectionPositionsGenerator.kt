package de.zenvevan.presentation.components.views.breadcrumbsHeaderView

/**
 * A sectioned list that tells the flat position of each section header.
 */
interface ActivitiesSectionPositionsGenerator {
    fun computeSectionPositions(): ArrayList<Int>
}
