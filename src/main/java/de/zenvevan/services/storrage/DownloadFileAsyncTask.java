/*
 * Streams a URL to a file on a background thread: onPreExecute shows the optional dialog,
 * doInBackground copies the body in chunks and publishes percentages, and onProgressUpdate moves
 * the dialog. onPostExecute then dismisses the dialog and hands the file to the listener. A failed
 * download yields null, which the listener never receives.
 */
package de.zenvevan.services.storrage;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * Downloads a URL into a file in the background, showing its progress in the dialog, if one is
 * given. The listener gets the file once it is complete.
 */
public class DownloadFileAsyncTask extends AsyncTask<Void, Integer, File> {

    public interface OnDownloadFileCompletionListener {
        void onDownloadFileCompletion(File file);
    }

    private final String mUrl;
    private final File mFile;
    private final ProgressDialog mProgress;
    private final OnDownloadFileCompletionListener mListener;

    public DownloadFileAsyncTask(String url, File file, ProgressDialog progress, OnDownloadFileCompletionListener listener) {
        mUrl = url;
        mFile = file;
        mProgress = progress;
        mListener = listener;
    }

    /**
     * Starts the task with no parameters, as doInBackground takes none.
     */
    public void execute() {
        super.execute();
    }

    @Override
    protected void onPreExecute() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    protected File doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // This is -1 when the server gives no length, which turns off progress below.
            int length = connection.getContentLength();
            // Both streams close when the copy ends or fails, before the connection is
            // disconnected in finally.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0) {
                        // Multiplying in long keeps total*100 from overflowing; with 4096 of 8192
                        // bytes read it publishes 50.
                        publishProgress((int) (total * 100 / length));
                    }
                }
            }
            return mFile;
        } catch (IOException e) {
            Timber.e(e, "Download of %s failed", mUrl);
            // Logged and mapped to null, so onPostExecute skips the listener.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mProgress != null) {
            mProgress.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // isShowing guards against dismissing a dialog that is already closed.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        if (file != null && mListener != null) {
            mListener.onDownloadFileCompletion(file);
        }
    }
}
