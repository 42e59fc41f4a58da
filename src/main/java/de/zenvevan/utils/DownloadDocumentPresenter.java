/*
 * Asks for storage permission, then in the granted callback derives the MIME type from the URL's
 * extension, registers a completion receiver and starts the download through FileManager, keeping
 * the returned destination. The destination and MIME type go into the saved instance state and
 * come back in configure, so they survive the activity being recreated, and the receiver reads
 * them to open the file. configure must run before downloadDocument or onSaveInstanceState.
 */
package de.zenvevan.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import de.zenvevan.data.directory.Document;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.utils.permissionCard.PermissionsRequester;

/**
 * Downloads a document of the directory with the system's download manager into the app's own
 * files, once storage may be written, and opens it in the app that shows its type when the
 * download completes.
 */
public class DownloadDocumentPresenter {

    private static final String DESTINATION_KEY = "download.document.destination";
    private static final String MIME_TYPE_KEY = "download.document.mime.type";

    private Activity mActivity;
    private PermissionsRequester mPermissionsRequester;
    private String mDestination;
    private String mMimeType;

    public void configure(Activity activity, Bundle savedInstanceState, PermissionsRequester permissionsRequester) {
        mActivity = activity;
        mPermissionsRequester = permissionsRequester;
        if (savedInstanceState != null) {
            mDestination = savedInstanceState.getString(DESTINATION_KEY);
            mMimeType = savedInstanceState.getString(MIME_TYPE_KEY);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(DESTINATION_KEY, mDestination);
        outState.putString(MIME_TYPE_KEY, mMimeType);
    }

    public void downloadDocument(Document document) {
        mPermissionsRequester.requestStoragePermissionsForApplication(mActivity, () -> {
            String url = document.getUrl();
            // For example "…/menu.pdf" gives the extension "pdf" and the type "application/pdf";
            // an unknown or missing extension gives null.
            mMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            Context context = mActivity.getApplicationContext();
            // Registered before the download starts so its completion cannot be missed, and on the
            // application context so it is not bound to this activity.
            context.registerReceiver(new DownloadCompletionReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            mDestination = FileManager.instance().downloadFile(mActivity, url, URLUtil.guessFileName(url, null, mMimeType), mMimeType);
        });
    }

    /** Opens the downloaded document once, when the download manager is done. */
    private class DownloadCompletionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first completion broadcast, so each receiver opens a file at most
            // once.
            context.unregisterReceiver(this);
            FileManager.instance().openDownloadedFile(context, mDestination, mMimeType);
        }
    }
}
