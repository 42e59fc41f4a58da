package de.zenvevan.presentation.components.views.detailsButtons.actions

import de.zenvevan.R
import de.zenvevan.data.favorite.FavoriteContent
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton
import de.zenvevan.utils.ApplicationProvider

/**
 * Adds the content to the favourites or removes it: a tap turns the content's flag over, tells the
 * listener, which stores it, and shows the new state.
 */
class DetailsButtonFavorite(
    favoriteContent: FavoriteContent,
    private val listener: FavoriteButtonActionListener
) : DetailsButton<FavoriteContent>(favoriteContent, "", R.drawable.icon_favorite) {

    interface FavoriteButtonActionListener {
        fun updateObjectForFavoriteState(isFavorite: Boolean)
    }

    override val title: String
        get() = ApplicationProvider.context().getString(
            if (targetObject.isFavorite) R.string.favorite_remove else R.string.favorite_add
        )

    override val iconRes: Int
        get() = if (targetObject.isFavorite) R.drawable.icon_favorite_active else R.drawable.icon_favorite

    override fun performClickAction(view: DetailButtonView) {
        targetObject.isFavorite = !targetObject.isFavorite
        listener.updateObjectForFavoriteState(targetObject.isFavorite)
        view.bind(this)
    }
}
