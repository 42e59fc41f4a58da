/*
 * Prefetches remote images into Picasso's cache and downloads files to device storage. Image
 * prefetches run only on Wi-Fi and all carry one Picasso tag, so they can be cancelled together.
 * File downloads work in one of two ways. One starts a DownloadFileAsyncTask that writes into a
 * files folder under the public Downloads directory or the external cache. The other queues a
 * request with the system DownloadManager and returns a URI string that openDownloadedFile can
 * later open. A single lazily created instance is shared through instance().
 */
package de.zenvevan.services.storrage;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import de.zenvevan.data.ImageSet;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class FileManager {

    /**
     * Subfolder name used under both the public Downloads directory and the external cache
     * directory. The download methods and deleteApplicationDownloadedFilesFolder all build their
     * paths from it, so changing it leaves files saved under the old name out of reach of the
     * delete.
     */
    public static final String FILES_FOLDER = "files";

    private static FileManager sInstance;

    /**
     * Every prefetch request in saveImages carries this tag. stopPicassoImagesDownloadRequests
     * cancels by this tag, so Picasso requests without it are not affected.
     */
    public static final String PICASSO_IMAGES_PRE_DOWNLOAD_TAG = "pre_download_tag";

    private FileManager(){

    }

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static FileManager instance() {
        if (sInstance == null){
            sInstance = new FileManager();
        }

        return sInstance;
    }

    /**
     * Prefetches one image per set by supplying an ImageTypeDownloader that returns getOneToOne_M
     * for each set.
     */
    public void saveSquareImages(ArrayList<ImageSet> imageSets){
        saveImages(imageSets, new ImageTypeDownloader() {
            @Override
            public String getImageUrl(ImageSet imageData) {
                return imageData.getOneToOne_M();
            }
        });
    }

    /**
     * Returns without starting anything when the device is not on Wi-Fi or the list is null, and
     * an empty list starts no requests. Each URL comes from the given ImageTypeDownloader, and
     * fetch() only loads into Picasso's cache without displaying anything.
     */
    public void saveImages(ArrayList<ImageSet> imageSets, ImageTypeDownloader imageTypeDownloader){
        if (!Utils.isConnectedWifi(ApplicationProvider.context())) {
            return;
        }

        if (imageSets == null){
            return;
        }

        for (ImageSet imageSet : imageSets) {
            Picasso.get()
                    .load(imageTypeDownloader.getImageUrl(imageSet))
                    .tag(PICASSO_IMAGES_PRE_DOWNLOAD_TAG)
                    .fetch();
        }
    }

    /**
     * Clears both folders that downloadFile and downloadFileInternalStorage write into.
     */
    public void deleteApplicationDownloadedFilesFolder(){
        Utils.deleteDirectoryFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FILES_FOLDER));
        Utils.deleteDirectoryFiles(new File(ApplicationProvider.context().getExternalCacheDir(), FILES_FOLDER));
    }

    public void stopPicassoImagesDownloadRequests(){
        // Picasso requires cancel calls on the main thread, so the cancellation is posted there
        // and this method can be called from any thread.
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Picasso.get().cancelTag(PICASSO_IMAGES_PRE_DOWNLOAD_TAG);
            }
        });
    }

    /**
     * Writes into the files folder under the public Downloads directory. execute() has already
     * been called on the returned task.
     */
    public DownloadFileAsyncTask downloadFile(String urlString, ProgressDialog progress, DownloadFileAsyncTask.OnDownloadFileCompletionListener onDownloadFileCompletionListener){
        return download(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FILES_FOLDER), urlString, progress, onDownloadFileCompletionListener);
    }

    /**
     * Writes into the files folder under the directory returned by getExternalCacheDir, through
     * the same path as downloadFile.
     */
    public DownloadFileAsyncTask downloadFileInternalStorage(String urlString, ProgressDialog progress, DownloadFileAsyncTask.OnDownloadFileCompletionListener onDownloadFileCompletionListener) {
        return download(new File(ApplicationProvider.context().getExternalCacheDir(), FILES_FOLDER), urlString, progress, onDownloadFileCompletionListener);
    }

    /**
     * Builds the target from the URL and starts the task. For example, a URL whose path ends in
     * /docs/menu.pdf gives menu.pdf through URLUtil.guessFileName, so two URLs ending in the same
     * name resolve to the same file.
     */
    private DownloadFileAsyncTask download(File rootFile, String urlString, ProgressDialog progress, DownloadFileAsyncTask.OnDownloadFileCompletionListener onDownloadFileCompletionListener) {
        String filename = URLUtil.guessFileName(urlString, null, null);
        // mkdir creates only the last folder level, and its false result (folder already exists or
        // could not be made) is ignored.
        rootFile.mkdir();
        File file = new File(rootFile, filename);

        DownloadFileAsyncTask downloadFileAsyncTask = new DownloadFileAsyncTask(urlString, file, progress, onDownloadFileCompletionListener);
        downloadFileAsyncTask.execute();
        return downloadFileAsyncTask;
    }

    /**
     * Queues the URL with the system DownloadManager, whose notification stays visible after
     * completion. The file is saved under the given destination name, and the method returns a URI
     * string for it without waiting for the download.
     */
    public String downloadFile(Context context, String url, String destination, String mimeType) {

        // Create request for android download manager
        DownloadManager downloadManager = (DownloadManager) ApplicationProvider.context().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType(mimeType);

        // The same File is used both as the download target and as the source of the returned URI,
        // so both always point to one location.
        File file = createExternalStoragePrivateFile(context, destination);
        request.setDestinationUri(Uri.fromFile(file));
        // enqueue only queues the download, so the returned URI can refer to a file that does not
        // exist yet or is still being written.
        downloadManager.enqueue(request);

        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    "com.example.app.file_provider",
                    file);
        } catch ( IllegalArgumentException e ) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            uri = Uri.fromFile(file);
        }

        return uri.toString();
    }

    /**
     * Does nothing for a null or empty destination. Otherwise it expects a URI string such as the
     * one downloadFile returns and asks another app to view it with read permission granted.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer.
     */
    public void openDownloadedFile(Context context, String destination, String mimeType) {
        if (destination != null && !destination.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(destination), mimeType);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private File createExternalStoragePrivateFile(Context context, String destination) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), destination); // destination is the file name
    }

    /**
     * Strategy that picks which URL of an ImageSet saveImages fetches. saveSquareImages supplies
     * one that returns getOneToOne_M.
     */
    public interface ImageTypeDownloader{
        String getImageUrl(ImageSet imageData);
    }

    /**
     * Media kinds grouped by the type of content they belong to. identifierKey turns each one into
     * its string key.
     */
    public enum MediaContentType {
        ACTIVITY_ICON,
        ACTIVITY_IMAGES,
        ACTIVITY_VIDEOS,

        HOTEL_ICON,
        HOTEL_IMAGES,

        DIRECTORY_ICON,
        DIRECTORY_IMAGES,
        DIRECTORY_VIDEOS,

        DIRECTORY_BRAND_INFO_ICON,
        DIRECTORY_BRAND_INFO_IMAGES,
        DIRECTORY_BRAND_INFO_VIDEOS,

        PLACE_ICON,

        CONVENTION_ICON,
        CONVENTION_IMAGES,

        OFFER_IMAGES,
        OFFER_ICON,
        OFFER_VIDEOS,

        OFFER_FOLDER_ICON,

        OFFER_WEBSITE_ICON,

        APPLICATION_INFO_ICON,
        APPLICATION_INFO_IMAGES,

        BUFFET_IMAGES,
        BUFFET_ICON;


        /**
         * Method returning the key of the media content type
         *
         * @return the string for the key identifier
         */
        public String identifierKey() {
            // Constant names are already upper case, so this returns the same text as name(); for
            // example HOTEL_ICON gives HOTEL_ICON.
            return name().toUpperCase();
        }
    }
}
