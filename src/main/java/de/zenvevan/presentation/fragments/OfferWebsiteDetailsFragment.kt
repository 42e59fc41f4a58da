/*
 * Shows one offer website whose data is held in a fragment-scoped ViewModel. The offer is fetched
 * again through OfferManager.loadOfferFromDB each time the fragment resumes or the retry button is
 * tapped. Each load shows the progress bar and passes the id held in the ViewModel. The inner
 * response handler stores the returned offer in the ViewModel, redraws the page and the title, and
 * dismisses the loading dialogs. Until the first success, selectedObject is null, so the favorite
 * and share actions do nothing.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.lifecycle.ViewModelProvider

import de.zenvevan.R
import de.zenvevan.data.OfferWebsite
import de.zenvevan.data.favorite.BaseFavorite
import de.zenvevan.data.favorite.FavoriteOfferWebsite
import de.zenvevan.managers.OfferManager
import de.zenvevan.presentation.components.model.OfferWebsiteDetailsLifecycleViewModel
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallbackSimpleImpl
import de.zenvevan.services.webservice.response.OfferWebsiteResponse
import de.zenvevan.utils.Utils

/**
 * A fragment representing a single Offer detail screen.
 */
class OfferWebsiteDetailsFragment : BaseWebsiteFragment<OfferWebsite>() {
    /**
     * Created on first access and scoped to this fragment, so later reads return the same
     * ViewModel instance as long as the fragment's ViewModel store lives.
     */
    private val offerWebsiteDetailsLifecycleViewModel: OfferWebsiteDetailsLifecycleViewModel by lazy {
        ViewModelProvider(this).get(OfferWebsiteDetailsLifecycleViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the offer is fetched again each time the
        // screen comes back.
        loadOfferWebsite()
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        loadOfferWebsite()
    }

    override val selectedObject: OfferWebsite?
        get() = offerWebsiteDetailsLifecycleViewModel.offerWebsite

    override fun updateUI(selectedObject: OfferWebsite?) {
        selectedObject?.let {
            webView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(it.url))
            mActionBarConfigurator.setActionBarTitle(it.title)
            favoriteFloatingActionButton.isSelected = it.isFavorite
        }
    }

    override fun favoritePersistenceObject(): BaseFavorite = FavoriteOfferWebsite()

    override fun favoriteButtonClicked() {
        // The new state is the inverse of the button, not of offer.favorite. The offer,
        // OfferManager's stored favorite, the button and the delegate receive it in that order.
        selectedObject?.let { offer ->
            val shouldAddOfferToFavorite = !favoriteFloatingActionButton.isSelected
            offer.favorite = shouldAddOfferToFavorite
            OfferManager.instance().updateFavoriteStateForOffer(shouldAddOfferToFavorite, offer, favoritePersistenceObject())
            favoriteFloatingActionButton.isSelected = shouldAddOfferToFavorite
            shouldDelegateFavoriteChanges(shouldAddOfferToFavorite, offer)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share) {
            // Consumed even when no offer has loaded yet or its URL is null.
            selectedObject?.url?.let { Utils.couldStartViewIntent(activity, it) }
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun loadOfferWebsite() {
        showLoadingProgressBar()
        OfferManager.instance().loadOfferFromDB(offerWebsiteDetailsLifecycleViewModel.offerWebsiteId, OfferWebsiteResponseHandler())
    }

    private inner class OfferWebsiteResponseHandler : ResponseCallbackSimpleImpl<OfferWebsiteResponse>(CallbackType.OFFER_WEBSITE_GET) {
        override fun onSuccess(response: OfferWebsiteResponse) {
            // The ViewModel is written before updateUI so that selectedObject already returns the
            // new offer for later favorite and share taps.
            offerWebsiteDetailsLifecycleViewModel.offerWebsite = response.offerWebsite
            updateUI(offerWebsiteDetailsLifecycleViewModel.offerWebsite)
            dismissAllLoadingDialogs()
        }
    }

    companion object {
        private const val ARG_OFFER = "extra.offer.website.id"

        @JvmStatic
        fun newInstance(offerWebsiteId: Long): OfferWebsiteDetailsFragment {
            // The id is stored under ARG_OFFER in the arguments Bundle, which the framework keeps
            // when it recreates the fragment.
            return OfferWebsiteDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_OFFER, offerWebsiteId)
                }
            }
        }
    }
}
