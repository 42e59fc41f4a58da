/*
 * Wires a web view's download events through the storage permission request to the system download
 * manager, and opens the finished file. configureDownloadListener returns a DownloadReceiver that
 * shares one piece of state with the listener: the id of the queued download, written when a
 * download is enqueued and read when a completion broadcast arrives. The receiver is returned
 * unregistered, so it only hears completions once the caller registers it.
 */
package de.zenvevan.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;

import de.zenvevan.utils.permissionCard.PermissionsRequester;

/**
 * Downloads what a web page offers as a file: with the storage permission, the system's download
 * manager fetches it into Downloads; once done, the file opens in the app that shows its type.
 */
public class WebViewDownloadHandler {

    /**
     * One receiver serves the whole web view, so each new download replaces the stored id and only
     * the most recent download gets opened.
     */
    public DownloadReceiver configureDownloadListener(Activity activity, WebView webView, PermissionsRequester permissionsRequester) {
        DownloadReceiver receiver = new DownloadReceiver();
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                permissionsRequester.requestStoragePermissionsForApplication(activity, () -> {
                    // The same guessed name is both the notification title and the file name in
                    // Downloads.
                    String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    // The web view's cookie and user agent for the URL are forwarded so the
                    // download manager fetches the file with the page's session.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                            .setMimeType(mimeType)
                            .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                            .addRequestHeader("User-Agent", userAgent)
                            .setTitle(fileName)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    receiver.downloadId = manager.enqueue(request);
                }));
        return receiver;
    }

    /** Opens the file of the download it waits for when that download completes. */
    public static class DownloadReceiver extends BroadcastReceiver {

        /**
         * -1 means nothing queued yet; it also equals the default used when a broadcast has no id
         * extra.
         */
        private long downloadId = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Example: with download 42 queued, a broadcast for 41 or one with no id is ignored.
            if (id == -1 || id != downloadId) {
                return;
            }
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The download manager gives null here when the download did not succeed, so nothing
            // opens.
            Uri file = manager.getUriForDownloadedFile(id);
            if (file != null) {
                // NEW_TASK is needed because the receiver's context need not be an activity; the
                // read grant lets the viewer open the content URI.
                Intent view = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(file, manager.getMimeTypeForDownloadedFile(id))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting is skipped when no installed app handles the type, instead of throwing.
                if (view.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(view);
                }
            }
        }
    }
}
