/*
 * Turns a tag string that starts with "beacon:" into a BeaconTag. The uuid, minor and major are
 * read from their labelled segments, and any other string gives null.
 */
package de.zenvevan.services.webservice.response.parsers;

import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.utils.StringUtils;
import de.zenvevan.utils.Utils;

/**
 * Parser for beacon tags
 *
 */
public class BeaconTagParser {

    public BeaconTag parseBeaconTag(String tagToParse) {

        if (tagToParse.startsWith("beacon:")) {

            String uuid = StringUtils.extractFirstValue(tagToParse, "uuid:", ":");

            int minor = Utils.convertStringToInt(
                    StringUtils.extractFirstValue(tagToParse, "minor:", ":"));

            int major = Utils.convertStringToInt(
                    StringUtils.extractFirstValue(tagToParse, "major:", ":"));

            // Major comes before minor in the identifier, so uuid "abc" with major 1 and minor 2
            // gives "abc:1:2".
            String identifier = uuid + ":" + major + ":" + minor;

            return new BeaconTag(uuid, major, minor, identifier);
        }

        return null;
    }
}
