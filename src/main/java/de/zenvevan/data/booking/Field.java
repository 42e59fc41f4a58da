package de.zenvevan.data.booking;

import java.io.Serializable;

/**
 * A field of a booking form, with the value the guest gave it.
 */
public class Field implements Serializable {

    private String fieldId;

    private String label;

    private Object value;

    public String getFieldId() {
        return fieldId;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }
}
