package de.zenvevan.utils;

import de.zenvevan.R;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text between the first startMarker and the next endMarker after it (or the end of the
     * source); null when the source has no startMarker.
     */
    public static String extractFirstValue(String source, String startMarker, String endMarker) {
        int start = source.indexOf(startMarker);
        if (start < 0) {
            return null;
        }
        start += startMarker.length();
        int end = source.indexOf(endMarker, start);
        return end < 0 ? source.substring(start) : source.substring(start, end);
    }

    /** A content's place for a label: the place and the place's name, those that are given. */
    public static String formatPlaceNameString(String place, String placeName) {
        StringBuilder label = new StringBuilder();
        for (String part : new String[]{place, placeName}) {
            if (part != null && !part.trim().isEmpty()) {
                label.append(label.length() > 0 ? ", " : "").append(part.trim());
            }
        }
        return label.toString();
    }

    /** The header of a search's results of one kind: the kind and how many were found. */
    public static String formatSearchResultsHeader(int count, String contentName) {
        return ApplicationProvider.context().getString(R.string.search_results_header, contentName, count);
    }
}
