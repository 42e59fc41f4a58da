package de.zenvevan.utils.events;

/**
 * Posted on the EventBus once a new activity list is stored.
 */
public class ActivitiesSavedEvent {
}
