/*
 * Shows one directory website, taken from DirectoryManager's current selection, by loading its URL
 * into the web view after passing it through Utils.formatUrlForGooglePdfReaderIfNecessary. The
 * share menu item hands the URL to Utils.couldStartViewIntent and does not build a share pane. The
 * favorite button toggles the website's flag and persists it through DirectoryManager with a
 * FavoriteDirectoryWebsite.
 */
package de.zenvevan.presentation.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import de.zenvevan.R
import de.zenvevan.data.directory.Website
import de.zenvevan.data.favorite.BaseFavorite
import de.zenvevan.data.favorite.FavoriteDirectoryWebsite
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.utils.Utils

/**
 * A fragment representing a single DirectoryWebsite detail screen.
 */
class DirectoryWebsiteDetailsFragment : BaseWebsiteFragment<Website>() {
    override val selectedObject: Website?
        get() = DirectoryManager.instance().selectedBaseContent as? Website

    override fun favoritePersistenceObject(): BaseFavorite = FavoriteDirectoryWebsite()

    override fun updateUI(selectedObject: Website?) {
        selectedObject?.let {
            webView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(it.url))
            favoriteFloatingActionButton.isSelected = it.isFavorite
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share) {
            // The item counts as handled even when no website or URL is selected, so the base
            // class never receives it.
            selectedObject?.url?.let { Utils.couldStartViewIntent(activity, it) }
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun favoriteButtonClicked() {
        // The new state is the inverse of the button, not of the website's flag. It goes to the
        // model, storage, button and delegate in that order.
        selectedObject?.let { directoryContent ->
            val shouldAddToFavorites = !favoriteFloatingActionButton.isSelected
            directoryContent.isFavorite = shouldAddToFavorites
            DirectoryManager.instance().updateFavoriteStateForDirectoryContent(shouldAddToFavorites, directoryContent, favoritePersistenceObject())
            favoriteFloatingActionButton.isSelected = shouldAddToFavorites
            shouldDelegateFavoriteChanges(shouldAddToFavorites, directoryContent)
        }
    }
}
