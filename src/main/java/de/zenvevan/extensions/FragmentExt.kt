package de.zenvevan.extensions

import androidx.fragment.app.Fragment
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface

/**
 * Offers the back button to the visible fragments that can take it; true when one did.
 */
fun shouldHandleOnBackPressedInternally(fragments: List<Fragment>): Boolean =
    fragments.any { it.isVisible && it is FragmentBackHandlerInterface && it.couldHandleOnBackPressed() }

/**
 * Tells the fragments that follow the details pane that it closed.
 */
fun List<Fragment>.delegateClosedStateOfDetailsPaneInSlidingLayout() {
    filterIsInstance<SlidingPaneActivity.OnDetailsSlidingListener>().forEach { it.onDetailsSlidingStateChanged(false) }
}
