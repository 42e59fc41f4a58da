/*
 * Shows one web page in an AdvancedWebView inside an activity, taking the address from the URL_KEY
 * intent extra. onCreate wires up the close and reload buttons, the WebViewClient and the download
 * listener, then calls loadUrl, which the reload button calls again later. The download-complete
 * receiver returned by the handler is registered only between onResume and onPause. Page callbacks
 * hide the progress bar, reset the history at the start page and close the activity on one logout
 * page. Permission and activity results are passed on to the requester and the web view.
 */
package de.zenvevan.presentation;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.utils.LogPrinter;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.WebViewDownloadHandler;
import de.zenvevan.utils.permissionCard.PermissionsRequester;

import im.delight.android.webview.AdvancedWebView;

/**
 * This activity opens up a {@link WebView} and loads the selected URL
 *
 */
public class WebBrowserActivity extends BaseActivity implements AdvancedWebView.Listener {
    private static final String TAG = WebBrowserActivity.class.getSimpleName();
    /**
     * Intent extra key that holds the address to open; without it mUrl stays null.
     */
    public static final String URL_KEY             = "url.key";
    protected AdvancedWebView mWebView;
    protected String mUrl;
    protected ProgressBar mProgressBar;
    protected WebViewDownloadHandler.DownloadReceiver mDownloadReceiver;
    /**
     * The same requester is passed to the download handler and receives the permission results in
     * onRequestPermissionsResult.
     */
    protected PermissionsRequester mPermissionsRequester = new PermissionsRequester(this);
    protected WebViewDownloadHandler mWebViewDownloadHandler = new WebViewDownloadHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        shouldEnableUpNavigation();
        mWebView = findViewById(R.id.webView);
        mProgressBar =  findViewById(de.promptus.mssngr.alpenresort_schwarz.R.id.progress_bar);

        if (getIntent().hasExtra(URL_KEY)) {
            mUrl = getIntent().getStringExtra(URL_KEY);
        }

        ImageView closeButton = findViewById(R.id.close_button);
        ImageView reloadButton = findViewById(R.id.reload_button);
        closeButton.setOnClickListener(v -> finish());
        reloadButton.setOnClickListener(v -> {
            mProgressBar.setVisibility(View.VISIBLE);
            loadUrl();
        });

        // Passing true also clears the disk cache, so each opening starts without cached pages.
        mWebView.clearCache(true);

        mWebView.setListener(this, this);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that Utils handles as a custom scheme closes the browser and returns true
                // so the WebView does not load it; any other URL returns false and the WebView
                // loads it itself.
                boolean matched = Utils.validateAndOpenCustomScheme(WebBrowserActivity.this, url);
                if(matched) finish();
                return matched;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient cancels the load on an SSL error, so the progress bar is
                // hidden here because no page will finish.
                super.onReceivedSslError(view, handler, error);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // The returned receiver is registered and unregistered in onResume and onPause.
        mDownloadReceiver = mWebViewDownloadHandler.configureDownloadListener(this, mWebView, mPermissionsRequester);

        loadUrl();
    }

    protected void loadUrl() {
        // Both the first load and the reload button go through here, so the address is always
        // passed through the Utils formatter before loading.
        mWebView.loadUrl(Utils.formatUrlForGooglePdfReaderIfNecessary(mUrl));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so download-complete broadcasts reach the
        // receiver only while the activity is in the foreground.
        registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mDownloadReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to AdvancedWebView as well, since it started activities through
        // its listener registration.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and leaves the activity only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {}

    @Override
    public void onPageFinished(String url) {
        // Reaching this logout page clears the stored credentials for that service, drops the
        // history and closes the browser.
        boolean isPCCaddieLogout = url.contains("https://www.pccaddie.net/clubs/0498820/app.php?service=logout");
        if (isPCCaddieLogout) {
            // close webview and logout if pccaddie
            PreferencesManager.Companion.instance().clearPCCaddieCredentials();
            mWebView.clearHistory();
            finish();
        } else if (url.contains(mUrl)) {
             // clear WebView history
            mWebView.clearHistory();
        }
        // Runs on every branch, including after finish().
        mProgressBar.setVisibility(View.GONE);
        LogPrinter.print(TAG,"onPageFinished" + url);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Hides the spinner on failure, because onPageFinished may not hide it.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission manager of the requester that the download listener
        // was configured with.
        mPermissionsRequester.getPermissionManager().handlePermissionResult(requestCode, grantResults);
    }
}
