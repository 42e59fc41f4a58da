package de.zenvevan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;

import java.lang.ref.WeakReference;

import ro.dralato.weather.widgets.details.WeatherDetailsActivity;

public final class UtilsGUI {

    private static final int BLUR_SCALE = 8;

    private UtilsGUI() {
    }

    public static void createCustomDefaultToast(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        SuperActivityToast toast = new SuperActivityToast(activity);
        toast.setText(message);
        toast.setDuration(SuperToast.Duration.MEDIUM);
        toast.show();
    }

    /**
     * A toast with a button to try again.
     */
    public static void createCustomRetryToast(Activity activity, String message, OnClickWrapper onRetry) {
        if (activity == null) {
            return;
        }
        SuperActivityToast toast = new SuperActivityToast(activity, SuperToast.Type.BUTTON);
        toast.setText(message);
        toast.setDuration(SuperToast.Duration.EXTRA_LONG);
        toast.setButtonText(activity.getString(R.string.retry));
        toast.setOnClickWrapper(onRetry);
        toast.show();
    }

    /**
     * The weather details open over the activity: their background is a blurred picture of it,
     * drawn at an eighth of its size, which the details screen scales up.
     */
    public static void configureWeatherDetailsBlurListener(Activity activity) {
        WeakReference<Activity> shownActivity = new WeakReference<>(activity);
        WeatherDetailsActivity.setBlurListener(() -> {
            Activity shown = shownActivity.get();
            if (shown == null) {
                return null;
            }
            View screen = shown.getWindow().getDecorView();
            if (screen.getWidth() < BLUR_SCALE || screen.getHeight() < BLUR_SCALE) {
                return null;
            }
            Bitmap blurred = Bitmap.createBitmap(screen.getWidth() / BLUR_SCALE, screen.getHeight() / BLUR_SCALE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(blurred);
            canvas.scale(1f / BLUR_SCALE, 1f / BLUR_SCALE);
            screen.draw(canvas);
            return blurred;
        });
    }

    public static void changeStatusBarColor(Activity activity, int colorResId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    /**
     * Before Lollipop a list below a collapsing app bar did not scroll with it; since then it
     * does by itself, so there is nothing to adjust.
     */
    public static void adjustNestedScrollContentOnPreLollipopDevices(View scrollingView, AppBarLayout appBarLayout) {
    }

    /**
     * Offers the location settings; they come back with the request code.
     */
    public static void displayLocationServicesDisabledAlertDialog(Activity activity, int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.location_services_disabled)
                .setPositiveButton(R.string.settings, (dialog, which) ->
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void expandAllItemsOnExpendableListView(ExpandableListView listView, ExpandableListAdapter adapter) {
        if (listView == null || adapter == null) {
            return;
        }
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            listView.expandGroup(group);
        }
    }

    public static void selectAndScrollAtGroupOnExpandableListView(ExpandableListView listView, int groupPosition) {
        listView.setSelectedGroup(groupPosition);
    }

    public static void selectAndScrollAtChildOnExpandableListView(ExpandableListView listView, int groupPosition, int childPosition,
                                                                  boolean shouldExpandGroup) {
        listView.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
    }
}
