package de.zenvevan.utils;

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
}
