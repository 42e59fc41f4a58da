/*
 * Maps a tag string to a ProximityTag, or to null when the string is not one of the two known
 * proximity values.
 */
package de.zenvevan.services.webservice.response.parsers;

import de.zenvevan.data.tags.ProximityTag;

/**
 * Parser for proximity tags
 *
 */
public class ProximityTagParser {

    public ProximityTag parseProximityTag(String tagToParse) {

        ProximityTag proximityTag = null;

        // The contains check only pre-filters. Only an exact match of "far_proximity" or
        // "close_proximity" builds a tag, so a string such as "near_proximity" still returns null.
        if (tagToParse.contains("proximity")) {

            if ("far_proximity".equals(tagToParse)) {
                proximityTag = new ProximityTag("far_proximity");
            } else if ("close_proximity".equals(tagToParse)) {
                proximityTag = new ProximityTag("close_proximity");
            }

        }
        return proximityTag;
    }
}
