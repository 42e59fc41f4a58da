/*
 * Shows one directory recipe, taken from DirectoryManager's current selection, as HTML in the web
 * view, styled by a CSS file that is downloaded once and then reused through the recipe's cached
 * path. updateUI hands the recipe to the render step. If no cache path is set yet, the render step
 * fetches the stylesheet first and then calls itself again. The favorite button flips the recipe's
 * flag and the button together, and DirectoryManager persists the change with a new
 * FavoriteDirectoryRecipe. Sharing asks for storage permission, downloads the recipe PDF behind a
 * progress dialog and then opens a share pane with the file.
 */
package de.zenvevan.presentation.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.github.buchandersenn.android_permission_manager.callbacks.OnPermissionGrantedCallback

import de.zenvevan.R
import de.zenvevan.data.directory.Recipe
import de.zenvevan.data.favorite.BaseFavorite
import de.zenvevan.data.favorite.FavoriteDirectoryRecipe
import de.zenvevan.managers.DirectoryManager
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.presentation.components.adapters.ShareHelper
import de.zenvevan.services.storrage.DownloadFileAsyncTask
import de.zenvevan.services.storrage.FileManager
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.UtilsGUI

import java.io.File

/**
 * A fragment representing a single DirectoryRecipe detail screen.
 */
class DirectoryRecipeDetailsFragment : BaseWebsiteFragment<Recipe>() {
    /**
     * Null when nothing is selected or when the selection is not a Recipe, so the favorite and
     * share actions below then do nothing.
     */
    override val selectedObject: Recipe?
        get() = DirectoryManager.instance().selectedBaseContent as? Recipe

    override fun favoritePersistenceObject(): BaseFavorite = FavoriteDirectoryRecipe()

    override fun updateUI(selectedObject: Recipe?) {
        selectedObject?.let {
            loadWebViewContentForRecipe(it)
            favoriteFloatingActionButton.isSelected = it.isFavorite
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share) {
            shareButtonClicked()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun favoriteButtonClicked() {
        // The new state is the inverse of the button's selected state, not of the recipe's own
        // flag. It is applied to the recipe, the stored favorite, the button and the delegate, in
        // that order.
        selectedObject?.let { directoryContent ->
            val shouldAddToFavorites = !favoriteFloatingActionButton.isSelected
            directoryContent.isFavorite = shouldAddToFavorites
            DirectoryManager.instance().updateFavoriteStateForDirectoryContent(shouldAddToFavorites, directoryContent, favoritePersistenceObject())
            favoriteFloatingActionButton.isSelected = shouldAddToFavorites
            shouldDelegateFavoriteChanges(shouldAddToFavorites, directoryContent)
        }
    }

    private fun shareButtonClicked() {
        // The PDF download starts only inside onPermissionGranted, after the storage permission
        // request has been made through the activity's permissionsRequester.
        selectedObject?.let { recipe ->
            (activity as BaseActivity).permissionsRequester.requestStoragePermissionsForApplication(activity, object : OnPermissionGrantedCallback {
                override fun onPermissionGranted() {
                    downloadPdfDocumentForShare(recipe)
                }
            })
        }
    }

    private fun downloadPdfDocumentForShare(selectedRecipe: Recipe) {
        progressDialog = UtilsGUI.createAndShowProgressDialog(activity)
        FileManager.instance().downloadFile(selectedRecipe.pdfUrl, progressDialog, object : DownloadFileAsyncTask.OnDownloadFileCompletionListener {
            override fun onDownloadFileCompletion(file: File) {
                // The download can finish after the fragment has been detached; with no activity
                // the share pane cannot be shown, so the result is dropped.
                if (activity == null) return
                GAUtils.trackObjectEvent(selectedRecipe, mGoogleAnalyticsCategoryPrefix, "Share button clicked", selectedRecipe.title, 0L)
                val shareHelper = ShareHelper(selectedRecipe.title, "", selectedRecipe.pdfUrl)
                shareHelper.addPdfOption(file)
                shareHelper.displayShareMenuPane(activity)
            }
        })
    }

    private fun loadWebViewContentForRecipe(recipe: Recipe) {
        val cssFileCache = recipe.cssFileCache
        if (cssFileCache == null) {
            downloadCssFile(recipe)
        } else {
            val customStyleFile = File(cssFileCache)
            val styleLink = String.format(getString(R.string.css_style_link), customStyleFile.name)
            // html_page is filled with the style link first and the recipe HTML second, so the
            // argument order must match the placeholders in that string resource.
            val webViewContentForRecipe = String.format(getString(R.string.html_page), styleLink, recipe.html)
            webView.loadDataWithBaseURL("file://${customStyleFile.parent}/", webViewContentForRecipe, "text/html", "UTF-8", null)
        }
    }

    private fun downloadCssFile(recipe: Recipe) {
        // No progress dialog is passed here, whereas the PDF download for sharing gets one.
        FileManager.instance().downloadFileInternalStorage(recipe.cssUrl, null, object : DownloadFileAsyncTask.OnDownloadFileCompletionListener {
            override fun onDownloadFileCompletion(file: File) {
                // Storing the path makes the repeated call below take the cached branch, so the
                // file is not downloaded again. A screen left meanwhile shows nothing.
                recipe.cssFileCache = file.path
                if (isAdded) loadWebViewContentForRecipe(recipe)
            }
        })
    }
}
