/*
 * Logs the message at debug level under the tag through Timber.
 */
package de.zenvevan.utils;

import timber.log.Timber;

public final class LogPrinter {

    private LogPrinter() {
    }

    public static void print(String tag, String message) {
        Timber.tag(tag).d(message);
    }
}
