package de.zenvevan.utils;

/**
 * Actions of the app's local broadcasts.
 */
public final class BroadcastConstants {

    public static final String SERVICE_NOTIFICATION_RECEIVED = "de.zenvevan.broadcast.SERVICE_NOTIFICATION_RECEIVED";

    private BroadcastConstants() {
    }
}
