package de.zenvevan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.graphics.PorterDuff;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;

import java.lang.ref.WeakReference;

import de.zenvevan.data.Hotel;
import de.zenvevan.managers.HotelManager;
import ro.dralato.weather.widgets.SmallWeatherView;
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

    /**
     * A dialog that shows the progress of a download, in percent.
     */
    public static ProgressDialog createAndShowProgressDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void expandAllItemsOnExpandableListView(ExpandableListView listView, ExpandableListAdapter adapter) {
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

    /**
     * Selects the child's row; with shouldScroll the list also scrolls to it.
     */
    public static void selectAndScrollAtChildOnExpandableListView(ExpandableListView listView, int groupPosition, int childPosition, boolean shouldScroll) {
        int flatPosition = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
        listView.setItemChecked(flatPosition, true);
        if (shouldScroll) {
            listView.setSelection(flatPosition);
        }
    }

    public static void removeRecyclerViewItemDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * The favourites item shows whether the list shows only the favourites.
     */
    public static void changeFavoriteButtonIcon(MenuItem favoriteMenuItem, boolean isFavorite) {
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setIcon(isFavorite ? R.drawable.icon_favorite_active : R.drawable.icon_favorite);
        }
    }

    /**
     * The icons of the main menu take the title bar's text colour.
     */
    public static void specialConfigurationOfMainMenu(Context context, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) {
                menu.getItem(i).getIcon().mutate().setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Shows the weather of the checked hotel below the list when the hotel shows its weather; the
     * footer then makes room for it.
     */
    public static boolean couldDisplayWeatherViewIfNecessary(SmallWeatherView weatherView, View footerView) {
        Hotel hotel = HotelManager.instance().getCheckedHotel();
        String weatherUrl = HotelManager.instance().getWeatherUrl();
        if (hotel == null || !hotel.isShowWeather() || weatherUrl == null) {
            return false;
        }
        weatherView.setVisibility(View.VISIBLE);
        weatherView.refresh(weatherUrl);
        footerView.setMinimumHeight(weatherView.getHeight());
        return true;
    }
}
