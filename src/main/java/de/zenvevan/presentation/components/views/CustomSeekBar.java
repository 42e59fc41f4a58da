/*
 * A filter control with two text labels and either a single-thumb SeekBar or a two-thumb RangeBar.
 * Callers show one of the two by calling displaySeekBarWithValues or
 * displayRangeBarWithTextFormatingRatio. Each of these sets the labels and installs a listener
 * that keeps the labels in step with the thumbs. The class also converts between times of day and
 * progress steps at two steps per hour, so 48 steps span a day and "24:00" marks its end. Getters
 * read back the thumb positions and the label texts.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

import de.zenvevan.R;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class CustomSeekBar extends LinearLayout{
    public static final int MIN_PROGRESS = 0;
    public static final String HOUR_MAX_STRING = "24:00";
    /**
     * Equals 24 hours times HOUR_RATIO, giving one step per half hour.
     */
    public static final int HOUR_MAX_PROGRESS = 48;
    public static final int HOUR_RATIO = 2;
    private TextView mMinProgressTextView;
    private TextView mMaxProgressTextView;
    private SeekBar mSeekBar;
    private RangeBar mRangeBar;

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }


    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this. It inflates custom_seek_bar into this layout and looks up the
     * children that the display and getter methods use, so it must run before them. It also sets
     * the range bar's colours and thumb radius.
     */
    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.custom_seek_bar, this, true);
        mMinProgressTextView = (TextView) findViewById(R.id.minProgressTextView);
        mMaxProgressTextView = (TextView) findViewById(R.id.maxProgressTextView);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mRangeBar = (RangeBar) findViewById(R.id.rangeBar);
        mRangeBar.setConnectingLineColor(getContext().getResources().getColor(R.color.app_accent_color));
        mRangeBar.setThumbColorPressed(getContext().getResources().getColor(R.color.gray_light));
        mRangeBar.setThumbColorNormal(getContext().getResources().getColor(R.color.app_accent_color));
        mRangeBar.setThumbRadius(6f);
    }

    /**
     * Chooses a format pattern by progress % ratio and fills it with progress / ratio. With ratio
     * 2 and progress 15, the index is 1 and the value is 7, so values[1] is formatted with 7. If
     * values has no entry at that index, an empty string is returned. A ratio of zero throws
     * ArithmeticException.
     */
    public String formatFilterTextByRatio(String[] values, int ratio, int progress) {
        String minProgressText = "";
        int index = progress % ratio;
        int itemsCount = values.length;
        if (itemsCount > index) {
            minProgressText = String.format(values[index], progress/ratio);
        }
        return minProgressText;
    }


    // show the range bar and label both thumbs with the values formatted by the ratio
    public void displayRangeBarWithTextFormatingRatio(int maxProgress, int minProgress, int maxProgressStart, 
                                       int ratio, String[] values) {
        mRangeBar.setVisibility(VISIBLE);
        // Using maxProgress + 1 ticks makes the thumb indices run from 0 to maxProgress inclusive.
        mRangeBar.setTickCount(maxProgress + 1);
        mRangeBar.setThumbIndices(minProgress, maxProgressStart);
        // The labels are set right away, so they are correct before the user drags anything.
        mMinProgressTextView.setText(formatFilterTextByRatio(values, ratio, minProgress));
        mMaxProgressTextView.setText(formatFilterTextByRatio(values, ratio, maxProgressStart));
        // Each call replaces the previous listener. The lambda captures this call's values and
        // ratio.
        mRangeBar.setOnRangeBarChangeListener((rangeBar, leftThumbIndex, rightThumbIndex) -> {
            mMinProgressTextView.setText(formatFilterTextByRatio(values, ratio, leftThumbIndex));
            mMaxProgressTextView.setText(formatFilterTextByRatio(values, ratio, rightThumbIndex));
        });
    }

    /**
     * Single-thumb mode. The min label is fixed text, and the max label shows the entry of values
     * at the current progress. values must not be empty, and maxProgressStart must lie in
     * 0..size-1, or get throws IndexOutOfBoundsException.
     */
    public void displaySeekBarWithValues(String minValue, ArrayList<String> values, int maxProgressStart) {
        mSeekBar.setVisibility(VISIBLE);
        // Using the last index as the max maps each progress step to exactly one entry of values.
        int maxProgress = values.size() - 1;
        mSeekBar.setMax(maxProgress);
        mSeekBar.setProgress(maxProgressStart);
        mMinProgressTextView.setText(minValue);
        mMaxProgressTextView.setText(values.get(maxProgressStart));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for changes made by code and by the user alike, so the label always follows the
            // bar.
            @Override
            public void onProgressChanged(SeekBar mSeekBar, int progress, boolean fromUser) {
                mMaxProgressTextView.setText(values.get(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar mSeekBar) {
                //leave empty
            }

            @Override
            public void onStopTrackingTouch(SeekBar mSeekBar) {
                //leave empty
            }
        });
    }

    public int getSeekBarProgress() {
        return mSeekBar.getProgress();
    }

    public int getSeekBarMaxProgress() {
        return mSeekBar.getMax();
    }

     /**
      * Returns the labels' current text rather than values read from a bar. The text reflects
      * whichever display method last set the labels.
      */
     public String[] getRangeBarMinMaxStringValues() {
        String[] values = new String[2];
        values[0] = mMinProgressTextView.getText().toString();
        values[1] = mMaxProgressTextView.getText().toString();
        return values;
    }

    /**
     * Thumb positions are tick indices, in the same units as the progress passed to the display
     * methods.
     */
    public int getRangeBarMinProgress() {
        return mRangeBar.getLeftIndex();
    }

    public int getRangeBarMaxProgress() {
        return mRangeBar.getRightIndex();
    }

    /**
     * The "24:00" sentinel is not parsed; it maps to the last millisecond of the day. Any other
     * string is parsed as a local time, for example "09:30".
     */
    public LocalTime parseFilterStringHour(String filterString) {
        // Taking the maximum millis-of-day from midnight gives 23:59:59.999.
        LocalTime localTime = LocalTime.MIDNIGHT.millisOfDay().withMaximumValue();

        if (!HOUR_MAX_STRING.equals(filterString)) {
            localTime = LocalTime.parse(filterString);
        }
        
        return localTime;
    }

    /**
     * Turns a DateTime into a half-hour step. Only minute 30 adds a step; any other minute counts
     * as the whole hour. For example, 09:30 gives 9*2+1 = 19 and 14:15 gives 28.
     */
    public int parseLocalTimeToProgress(DateTime dateTime) {
        int hours = dateTime.getHourOfDay();
        int minutes = dateTime.getMinuteOfHour();
        int minuteIndex = minutes == 30 ? 1 : 0;
        // Detects the 23:59:59.999 end-of-day value that parseFilterStringHour produces for
        // "24:00". Bumping hours to 24 yields step 48, which is HOUR_MAX_PROGRESS, instead of 46.
        if (dateTime.toString().contains(LocalTime.MIDNIGHT.millisOfDay().withMaximumValue().
                toString())) {
            hours++;
        }

        return getProgressByRatio(HOUR_RATIO, hours, minuteIndex);
    }

    /**
     * Here minutes is the sub-step index (0 or 1 when the ratio is 2), not clock minutes.
     */
    public int getProgressByRatio(int ratio, int hours, int minutes) {
        return hours * ratio + minutes;
    }

}
