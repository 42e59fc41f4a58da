/*
 * Swaps a phone's title toolbar background for a partly transparent copy and remembers the
 * original so that revert can put it back. Setup and revert must alternate: a second setup before
 * revert would remember the translucent copy instead.
 */
package de.zenvevan.presentation.components.model

import android.app.Activity
import android.graphics.drawable.Drawable
import de.zenvevan.R
import de.zenvevan.utils.ActionBarConfigurator

/**
 * On a phone, lets the screen's content show through its title bar as it scrolls beneath it,
 * until reverted.
 */
class TranslucentActionBarConfigurator(
    private val activity: Activity,
    private val actionBarConfigurator: ActionBarConfigurator
) {
    private var opaqueBackground: Drawable? = null

    fun setupTranslucentTitleBarOnPhone() {
        if (activity.resources.getBoolean(R.bool.is_tablet)) return
        val titleToolbar = actionBarConfigurator.titleToolbar ?: return
        val background = titleToolbar.background ?: return
        opaqueBackground = background
        // mutate keeps the alpha change off other drawables that share the original's state. If
        // the drawable has no constant state, the toolbar is left with no background until
        // reverted.
        titleToolbar.background = background.constantState?.newDrawable()?.mutate()?.apply { alpha = TRANSLUCENT_ALPHA }
    }

    fun revertTranslucentTitleBarOnPhone() {
        val background = opaqueBackground ?: return
        actionBarConfigurator.titleToolbar?.background = background
        opaqueBackground = null
    }

    private companion object {
        /**
         * On the 0 to 255 alpha scale, this is about 80% opaque.
         */
        const val TRANSLUCENT_ALPHA = 204
    }
}
