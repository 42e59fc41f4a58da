/*
 * Base details fragment for content shown as HTML in a WebView. onCreateView inflates the layout,
 * wires the favorite button, renders the subclass's selectedObject, tracks the screen and makes
 * the title toolbar the support action bar; onDestroy switches back to the logo toolbar.
 * onViewCreated applies the WebView settings, the client callbacks and a download listener. The
 * listener's receiver for download-complete broadcasts is registered only between onResume and
 * onPause. Subclasses supply the object, its rendering and the favorite handling.
 */
package de.zenvevan.presentation.fragments

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.zenvevan.R
import de.zenvevan.data.BaseContent
import de.zenvevan.data.favorite.BaseFavorite
import de.zenvevan.presentation.BaseActivity
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.WebViewDownloadHandler

/**
 * Base class to be used by bundle types that show website (HTML) content as their main
 * content component.
 */
abstract class BaseWebsiteFragment<T : BaseContent> : BaseFragment() {
    protected lateinit var webView: WebView
    protected lateinit var favoriteFloatingActionButton: FloatingActionButton
    protected lateinit var progressDialog: ProgressDialog

    private val webViewDownloadHandler = WebViewDownloadHandler()
    /**
     * Null until configureWebViewListeners runs in onViewCreated, which happens before onResume
     * registers it.
     */
    private var downloadReceiver: WebViewDownloadHandler.DownloadReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true
        setHasOptionsMenu(true)

        val view = super.createFragmentView(R.layout.screen_website_details, inflater, container)

        webView = view.findViewById(R.id.webView)
        favoriteFloatingActionButton = view.findViewById(R.id.favoriteFloatingActionButton)
        // Colour 0 is fully transparent, so the layout background shows through the page.
        webView.setBackgroundColor(0)
        webView.settings.allowFileAccess = true
        // A boolean resource can hide the favorite button for the whole app build.
        favoriteFloatingActionButton.visibility = if (resources.getBoolean(R.bool.disable_favorite_functionality)) View.GONE else View.VISIBLE

        favoriteFloatingActionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                favoriteButtonClicked()
            }
        })


        // Read once into a local, so the same value is used both for rendering and for the action
        // bar title.
        val selectedObject = this.selectedObject
        updateUI(selectedObject)
        mActionBarConfigurator.setActionBarTitle(selectedObject?.title)

        defaultGoogleAnalyticsTracking()

        defaultSetupOfTitleActionBar()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureWebViewListeners()
    }

    override fun onDestroy() {
        super.onDestroy()

        revertTitleActionBar()
    }

    override fun onResume() {
        super.onResume()

        // Paired with the unregister in onPause, so the receiver is registered only while the
        // fragment is in the foreground.
        lifecycleActivity?.registerReceiver(
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    override fun onPause() {
        super.onPause()

        lifecycleActivity?.unregisterReceiver(downloadReceiver)
    }

    /**
     * Hides the logo toolbar and makes the title toolbar the support action bar for as long as
     * this screen lives; revertTitleActionBar undoes it.
     */
    private fun defaultSetupOfTitleActionBar() {
        mActionBarConfigurator.setupActionBarLogoToolbar(lifecycleActivity as AppCompatActivity)
        mActionBarConfigurator.logoToolbar?.visibility = View.GONE
        (lifecycleActivity as AppCompatActivity).setSupportActionBar(mActionBarConfigurator.titleToolbar)
    }

    /**
     * Restores the logo toolbar as the support action bar with its title hidden, the reverse of
     * defaultSetupOfTitleActionBar.
     */
    private fun revertTitleActionBar() {
        val actionBarConfigurator = mActionBarConfigurator
        actionBarConfigurator.logoToolbar?.visibility = View.VISIBLE
        (lifecycleActivity as AppCompatActivity).setSupportActionBar(actionBarConfigurator.logoToolbar)
        val actionBar = (lifecycleActivity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    abstract val selectedObject: T?

    abstract fun updateUI(selectedObject: T?)

    abstract fun favoritePersistenceObject(): BaseFavorite

    abstract fun favoriteButtonClicked()

    private fun defaultGoogleAnalyticsTracking() {
        // Tracking is skipped entirely when no object is available, and the event carries the
        // object id as its label and 0 as its value.
        val baseObject = selectedObject
        if (baseObject != null) {
            GAUtils.trackDetailsScreenForBaseObject(baseObject, baseObject.title, lifecycleActivity)

            GAUtils.trackObjectEvent(
                baseObject,
                mGoogleAnalyticsCategoryPrefix,
                "Detail screen opened",
                baseObject.objectId.toString(),
                0
            )
        }
    }

    private fun configureWebViewListeners() {
        // Requires the host to be a BaseActivity: the cast and the non-null assertion throw
        // otherwise, because the download listener needs its permissionsRequester.
        downloadReceiver = webViewDownloadHandler.configureDownloadListener(lifecycleActivity, webView, (lifecycleActivity as BaseActivity?)!!.permissionsRequester)

        val webSettings = webView.settings
        // Wide viewport with overview mode fits pages to the screen width; zoom controls and
        // JavaScript are turned on for the loaded HTML.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && view != null) {
                    view.loadUrl(url)
                }

                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The progress bar follows page loads: shown when a page starts and hidden in
                // onPageFinished.
                showLoadingProgressBar()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                hideLoadingProgressBar()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                // A page whose certificate is not trusted is not loaded; the user is told why.
                handler.cancel()
                Utils.showOkAlertDialog(
                    lifecycleActivity, resources.getString(R.string.dialog_title_warning),
                    resources.getString(R.string.dialog_security_warning), null
                )
            }
        }

    }
}
