/*
 * Orders activities by ascending start, using the natural ordering of the getStart values.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.Activity;

import java.util.Comparator;

public class ActivityDateComparator implements Comparator<Activity>{
    @Override
    public int compare(Activity activity, Activity activity2) {
        return activity.getStart().compareTo(activity2.getStart());
    }
}
