/*
 * Loads a login provider's page, from the URL kept in the fragment's arguments, in a web view with
 * JavaScript on, and shows a progress bar while each page loads. newInstance stores the URL,
 * onCreateView reads it back and starts the load, and each finished page calls onLoginPageLoaded
 * on the hosting AccountLoginActivity, which reloads the user to learn whether the login is done.
 */
package de.zenvevan.presentation.account.login

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import de.zenvevan.R
import de.zenvevan.databinding.AccountLoginEmbeddedWebViewFragmentBinding
import im.delight.android.webview.AdvancedWebView

/**
 * A login provider's login page. Each page that loads is reported to the login screen.
 */
class AccountLoginEmbeddedWebViewFragment : Fragment(), AdvancedWebView.Listener {

    companion object {
        private const val ARGUMENT_LOGIN_URL = "login.url"

        fun newInstance(loginUrl: String?) = AccountLoginEmbeddedWebViewFragment().apply {
            arguments = Bundle().apply { putString(ARGUMENT_LOGIN_URL, loginUrl) }
        }
    }

    private lateinit var binding: AccountLoginEmbeddedWebViewFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.account_login_embedded_web_view_fragment, container, false)
        binding.loginWebView.settings.javaScriptEnabled = true
        binding.loginWebView.setListener(activity, this)
        // A missing URL is turned into an empty string, so loadUrl is never handed null.
        binding.loginWebView.loadUrl(requireArguments().getString(ARGUMENT_LOGIN_URL).orEmpty())
        return binding.root
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(url: String?) {
        // Every finished page triggers a reload of the user, not only the last one; under any
        // other activity nothing is reported.
        binding.progressBar.visibility = View.GONE
        (activity as? AccountLoginActivity)?.onLoginPageLoaded()
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        // An error only hides the progress bar, so the user is not reloaded for it.
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Downloads and external page requests are ignored.
     */
    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?,
                                     contentLength: Long, contentDisposition: String?, userAgent: String?) {
    }

    override fun onExternalPageRequest(url: String?) {
    }
}
