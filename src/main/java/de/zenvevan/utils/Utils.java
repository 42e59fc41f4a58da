package de.zenvevan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Base64;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;

import de.zenvevan.data.notifications.NotificationPayload;
import de.zenvevan.R;
import de.zenvevan.data.BaseContent;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.ObjectsManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;
import de.zenvevan.presentation.fragments.BaseFragment;
import de.zenvevan.presentation.fragments.DirectoryDocumentDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryRecipeDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryWebsiteDetailsFragment;
import de.zenvevan.presentation.fragments.OfferWebsiteDetailsFragment;
import de.zenvevan.presentation.WebBrowserActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public final class Utils {

    private static ProgressDialog sLoadingDialog;
    private static Dialog sDialog;
    private static WeakReference<Activity> sActivityToClearLater;

    private Utils() {
    }

    public static void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, 0);
    }

    /**
     * One loading dialog at a time: a new one replaces the one shown.
     */
    public static void showLoadingDialog(Activity activity, int theme) {
        hideLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sLoadingDialog = new ProgressDialog(activity, theme);
        sLoadingDialog.setMessage(activity.getString(R.string.loading));
        sLoadingDialog.setCancelable(false);
        sLoadingDialog.show();
    }

    public static void hideLoadingDialog() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            sLoadingDialog = null;
        }
    }

    /**
     * Closes the alert shown through these helpers.
     */
    public static void hideDialogs() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }

    public static void showOkAlertDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onOk) {
        hideDialogs();
        sDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    public static void showOkCancelAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk,
                                               DialogInterface.OnClickListener onCancel) {
        hideDialogs();
        sDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    /**
     * Opens the details screen of a directory node (page, document, recipe or website) beside the
     * list, as the node selected in the DirectoryManager; other nodes open nothing. The details
     * screens read that selection, so they replace each other rather than stacking up for back.
     */
    public static void showDirectoryNodeDetails(SlidingPaneActivity activity, BaseObjects node,
                                                BaseFragment.BaseFragmentDetailsFavoriteStateListener favoriteStateListener,
                                                String googleAnalyticsCategory, Context context) {
        BaseFragment details;
        switch (node.getObjectType()) {
            case PAGE:
            case PC_CADDIE_PAGE:
                details = new DirectoryPageDetailsFragment();
                break;
            case DOCUMENT:
                details = new DirectoryDocumentDetailsFragment();
                break;
            case RECIPE:
                details = new DirectoryRecipeDetailsFragment();
                break;
            case WEBSITE:
                details = new DirectoryWebsiteDetailsFragment();
                break;
            default:
                return;
        }
        DirectoryManager.instance().setSelectedBaseContent((BaseContent) node);
        details.setFavoriteStateListener(favoriteStateListener);
        details.setGoogleAnalyticsCategoryPrefix(googleAnalyticsCategory);
        activity.changeRightContentIfExists(details, false);
    }

    /**
     * A new object of the named class, or null when there is no such class with a public no-arg
     * constructor.
     */
    public static Object createObject(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Opens the address in the app that shows it; false when the device has none.
     */
    public static boolean couldStartViewIntent(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the activity; animated slides it in from the right.
     */
    public static void startClassActivity(Activity activity, Class<?> activityClass, boolean animated) {
        startClassActivityWithExtra(activity, activityClass, null, animated);
    }

    public static void startClassActivityWithExtra(Activity activity, Class<?> activityClass, Bundle extras, boolean animated) {
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        if (animated) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Opens the web page in the app's browser.
     */
    public static void browseWebPage(Activity activity, String url) {
        if (activity == null || isNullOrEmpty(url)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(WebBrowserActivity.URL_KEY, url);
        startClassActivityWithExtra(activity, WebBrowserActivity.class, extras, true);
    }

    /**
     * Opens the offer website's details beside the list; the listener hears of favourite changes.
     */
    public static void showOfferWebsiteDetailsScreen(long offerWebsiteId, FragmentActivity activity,
                                                     BaseFragment.BaseFragmentDetailsFavoriteStateListener favoriteStateListener) {
        OfferWebsiteDetailsFragment details = OfferWebsiteDetailsFragment.newInstance(offerWebsiteId);
        details.setFavoriteStateListener(favoriteStateListener);
        ((SlidingPaneActivity) activity).changeRightContentIfExists(details, true);
    }

    /**
     * Keeps the activity to close once the next screen has opened; null forgets it.
     */
    public static void setActivityToClearLater(Activity activity) {
        sActivityToClearLater = activity == null ? null : new WeakReference<>(activity);
    }

    public static void closeCachedActivity() {
        Activity activity = sActivityToClearLater == null ? null : sActivityToClearLater.get();
        if (activity != null) {
            activity.finish();
        }
        sActivityToClearLater = null;
    }

    /**
     * Drops the web views' cookies, such as a login provider's session, on the main thread.
     */
    public static void clearCookiesFromMainThread() {
        new Handler(Looper.getMainLooper()).post(() -> CookieManager.getInstance().removeAllCookies(null));
    }

    /**
     * The user is no longer known to the server: everything stored is dropped and the app starts
     * anew, creating a new user.
     */
    public static void resetApplication(Activity activity) {
        ObjectsManager.instance().clearAllCache();
        PreferencesManager.Companion.instance().setUserToken(null);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean isDeviceOrientationLandscape() {
        return ApplicationProvider.context().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmailAddressValid(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The id of the app's resource of that name in the type's folder; 0 when there is none.
     */
    public static int getResourceIdFromFolder(Constants.RESOURCE_TYPE resourceType, String name) {
        Context context = ApplicationProvider.context();
        return context.getResources().getIdentifier(name, resourceType.getFolder(), context.getPackageName());
    }

    /**
     * 0 for a text that is no number.
     */
    public static int convertStringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 0 for a text that is no number.
     */
    public static long convertStringToLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Null for a text that is no number.
     */
    public static Double convertStringToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The enum constant named by the text, whatever its case; null when none is.
     */
    public static <T extends Enum<T>> T getEnumFromString(Class<T> enumClass, String value) {
        if (enumClass == null || value == null) {
            return null;
        }
        try {
            return Enum.valueOf(enumClass, value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Encrypts the value with the cipher, under a key made from the key text and the salt; the
     * result is Base64 text. Null stays null.
     */
    public static String encryptString(String cipherName, String key, String value, String salt) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(cipherName);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key, salt));
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * The reverse of encryptString; null when the text is null or was not encrypted so.
     */
    public static String decryptString(String cipherName, String key, String value, String salt) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(cipherName);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key, salt));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Timber.e(e);
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key, String salt) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key + salt).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * The URL with the parameters appended as its query, each value URL-encoded.
     */
    public static String createUrlWithParams(String url, HashMap<String, String> params) {
        StringBuilder result = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            result.append(separator).append(param.getKey()).append('=').append(encodeUrl(param.getValue()));
            separator = '&';
        }
        return result.toString();
    }

    public static String encodeUrl(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A PDF's address as the page of an online PDF viewer, since a WebView shows no PDF; any other
     * address as it is.
     */
    public static String formatUrlForGooglePdfReaderIfNecessary(String url) {
        if (url != null && url.toLowerCase(Locale.ROOT).split("[?#]")[0].endsWith(".pdf")) {
            return "https://docs.google.com/gview?embedded=true&url=" + encodeUrl(url);
        }
        return url;
    }

    /**
     * Opens a link of another scheme than the web's (the app's own, tel:, mailto:, ...) in the app
     * that takes it; true when one did.
     */
    public static boolean validateAndOpenCustomScheme(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("file")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnectedWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Deletes the files in the directory and in its subdirectories; the directories stay.
     */
    public static void deleteDirectoryFiles(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectoryFiles(file);
            } else if (!file.delete()) {
                Timber.e("Could not delete " + file);
            }
        }
    }

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) ApplicationProvider.context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static int generateUniqueIdFromUUID() {
        return UUID.randomUUID().hashCode();
    }

    public static String getApplicationName() {
        Context context = ApplicationProvider.context();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getApplicationVersion() {
        Context context = ApplicationProvider.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static byte[] serialize(Object object) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T deserialize(byte[] bytes, Class<T> type) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the main navigation with the notification's payload, which it shows.
     */
    public static Intent createIntentToStartMainNavigationActivityForNotificationPayload(NotificationPayload payload) {
        Intent intent = new Intent(ApplicationProvider.context(), BaseNavigationActivity.class);
        intent.putExtra("payload", payload);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Opens the main navigation anew on the tab, with the content of the child key and id when given.
     */
    public static Intent createIntentToStartMainNavigationOnTab(NavigationItemType tabType, String childKey, String childId) {
        Intent intent = new Intent(ApplicationProvider.context(), BaseNavigationActivity.class);
        intent.putExtra(MainMenuUtility.TAB_TYPE_KEY, tabType.getTypeName());
        if (childId != null) {
            intent.putExtra(BaseNavigationActivity.CHILD_KEY, childKey);
            intent.putExtra(BaseNavigationActivity.CHILD_ID, childId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
