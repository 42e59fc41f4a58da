package de.zenvevan.data.booking;

import java.io.Serializable;

/**
 * An action the server offers with an availability.
 */
public class AvailabilityAction implements Serializable {
}
