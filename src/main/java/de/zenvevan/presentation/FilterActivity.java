/*
 * Edits the event filter: an hour range with ends 0 and 48, a days-ahead seek bar, a places list
 * and a link to the interests screen. Initial values come from FilterManager and the checked
 * hotel, or from the bundle after recreation. Done turns the seek bars into a Filter via
 * createFilter, saves changed places, applies the filter, sets a result code and finishes.
 * onResume refreshes the interest count because the interests screen opened from here can change
 * it.
 */
package de.zenvevan.presentation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;
import de.zenvevan.data.Filter;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.Place;
import de.zenvevan.managers.FilterManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.presentation.components.adapters.FilterPlacesListAdapter;
import de.zenvevan.presentation.components.views.CustomSeekBar;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

import org.joda.time.LocalTime;

public class FilterActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Request code for callers; on done the result is RESULT_CODE_FILTER_DID_CHANGED.
     */
    public final static int REQUEST_CODE_FILTER_ACTIVITY = 111;
    public final static int RESULT_CODE_FILTER_DID_CHANGED = 222;
    /**
     * Bundle keys for the filter and places written in onSaveInstanceState and read in onCreate
     * after recreation.
     */
    private static final String FILTER_OBJECT = "filter_object_restore_state";
    private static final String FILTER_PLACES = "filter_places_restore_state";
    CustomSeekBar mDatesFilter;
    CustomSeekBar mHoursFilter;
    TextView mNumberOfInterestsTextView;
    private FilterPlacesListAdapter mFilterPlacesListAdapter;
    /**
     * The same list instance is handed to the adapter, saved in the bundle and passed to
     * savePlacesFilter, so it carries the user's place selections.
     */
    private ArrayList<Place> mSelectedPlaces = new ArrayList<>();

    // region LifeCycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.screen_filters);

        ListView listView = (ListView) findViewById(R.id.listView);

        View listViewHeader = DataBindingUtil.inflate(getLayoutInflater(), R.layout.filters_list_header, null, false).getRoot();
        // The header is added before setAdapter and marked not selectable.
        listView.addHeaderView(listViewHeader, null, false);

        mNumberOfInterestsTextView = (TextView) findViewById(R.id.interestsNumberTextView);
        mHoursFilter = (CustomSeekBar) findViewById(R.id.hoursSeekBar);
        mDatesFilter = (CustomSeekBar) findViewById(R.id.datesSeekBar);

        findViewById(R.id.my_interests_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startClassActivity(FilterActivity.this, MyInterests.class, false);
            }
        });

        Filter filter;
        // A fresh start reads the current filter and the hotel's places; recreation restores the
        // values serialized in onSaveInstanceState, so unsaved edits survive rotation.
        if (savedInstanceState == null) {
            filter = FilterManager.instance().getFilter();
            mSelectedPlaces = HotelManager.instance().getCheckedHotel().clonePlacesList();
        } else {
            filter = (Filter) savedInstanceState.getSerializable(FILTER_OBJECT);
            mSelectedPlaces = (ArrayList<Place>) savedInstanceState.getSerializable(FILTER_PLACES);
        }

        Hotel hotel = HotelManager.instance().getCheckedHotel();

        mFilterPlacesListAdapter = new FilterPlacesListAdapter(this, mSelectedPlaces);
        listView.setAdapter(mFilterPlacesListAdapter);

        // Places are only ever switched to visible here; when disabled, the section keeps its
        // layout default.
        if (hotel.isPlacesEnabled()) {
            findViewById(R.id.places_layout).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.interests_layout).setVisibility(hotel.hasInterests() ? View.VISIBLE : View.GONE);

        setupFilterOptions(filter);

        AppBarLayout appBar = (AppBarLayout) findViewById(de.promptus.mssngr.alpenresort_schwarz.R.id.appBar);
        if (appBar != null) {
            UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(listView, appBar);
        }

        mActionBarConfigurator.setActionBarTitle(R.string.filter);
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.done, this);
        super.shouldEnableUpNavigation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume, because returning from MyInterests may have changed which
        // interests are checked.
        setNumberOfSelectedInterests();
    }

    private void setNumberOfSelectedInterests() {
        // For example, 3 of 10 checked shows "3/10"; if the selected count is not below the total,
        // including 0 of 0, the "all" string is shown.
        int totalNumberOfInterests = (new DBInterests()).getAllInterests().size();
        int selectedNumberOfInterests = (new DBInterests()).getCheckedInterests().size();

        String allString = getString(R.string.all);

        String numberOfSelectedInterestsString =
                selectedNumberOfInterests < totalNumberOfInterests ?
                        String.format("%s/%s", selectedNumberOfInterests, totalNumberOfInterests) : allString;

        mNumberOfInterestsTextView.setText(numberOfSelectedInterestsString);
    }

    public void setupFilterOptions(Filter filter) {
        // Defaults are the full hour range 0–48 and the maximum day count; these are the same
        // values createFilter treats as "no filtering".
        int progress = 0;
        int secondaryProgress = 48;
        int daysProgress = getResources().getInteger(R.integer.max_days_filter);

        // A null filter, such as one restored from state when nothing was narrowed, keeps the
        // defaults.
        if (filter != null && filter.shouldApplyAnyFilter()) {
            progress = mHoursFilter.parseLocalTimeToProgress(filter.getStartDate());
            secondaryProgress = mHoursFilter.parseLocalTimeToProgress(filter.getEndDate());
            daysProgress = filter.getDays();
        }

        mHoursFilter.displayRangeBarWithTextFormatingRatio(48, progress, secondaryProgress, 2, getResources().getStringArray(R.array.filter_by_hour));
        mDatesFilter.displaySeekBarWithValues(this.getString(R.string.today), FilterManager.instance().createDaysArray(), daysProgress);
    }
    // endregion

    // region Filter Logic

    public Filter createFilter() {
        Filter filter = new Filter((long)1);

        int daysFilterProgress = mDatesFilter.getSeekBarProgress();
        // Day filtering is on when the days bar is moved off its maximum. Hour filtering is on
        // when either end of the range leaves 0–48; for example, 12–48 turns hour filtering on.
        filter.setShouldFilterByDays(daysFilterProgress != mDatesFilter.getSeekBarMaxProgress());
        filter.setShouldFilterByHours(mHoursFilter.getRangeBarMinProgress() != 0 || mHoursFilter.getRangeBarMaxProgress() != 48);

        // When either flag is on, start, end and day are all set. The times come from the range
        // bar labels, combined with the hotel's current date. With neither flag on, null is
        // returned and passed to applyFiltering.
        if (filter.shouldApplyAnyFilter()) {
            String[] hoursFilter = mHoursFilter.getRangeBarMinMaxStringValues();

            LocalTime startTime = mHoursFilter.parseFilterStringHour(hoursFilter[0]);
            LocalTime endTime = mHoursFilter.parseFilterStringHour(hoursFilter[1]);

            filter.setStartDate(UtilsDate.INSTANCE.createDateTimeFromHotelNowDate(startTime.getHourOfDay(), startTime.getMinuteOfHour()));
            filter.setEndDate(UtilsDate.INSTANCE.createDateTimeFromHotelNowDate(endTime.getHourOfDay(), endTime.getMinuteOfHour()));
            filter.setDay(daysFilterProgress);

            return filter;
        }

        return null;
    }


    //endregion

    // region Saving State

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Rebuilt from the current seek bars; this can be null, which setupFilterOptions treats as
        // the full range on restore.
        savedInstanceState.putSerializable(FILTER_OBJECT, createFilter());
        savedInstanceState.putSerializable(FILTER_PLACES, mSelectedPlaces);
    }
    // endregion

    // region Events

    @Override
    protected void onStart() {
        super.onStart();
        GAUtils.trackScreenName("Filter Screen", this);
    }

    private void doneButtonClicked() {

        // Places are saved only when the list is non-empty and the adapter reports a change; hour
        // and day filtering is applied in every case.
        if (!mSelectedPlaces.isEmpty()&& mFilterPlacesListAdapter.isChanged()) {
            FilterManager.instance().savePlacesFilter(mSelectedPlaces);
        }
        Filter filter = createFilter();

        FilterManager.instance().applyFiltering(filter);
        Toast.makeText(this, getString(R.string.filter_saved), Toast.LENGTH_SHORT).show();

        setResult(RESULT_CODE_FILTER_DID_CHANGED);
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            doneButtonClicked();
            return true;
        }
        return false;
    }

    //endregion
}
