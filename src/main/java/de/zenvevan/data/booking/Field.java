package de.zenvevan.data.booking;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A field of a booking form, with the value the guest gave it.
 */
public class Field implements Serializable {

    private String fieldId;

    private String label;

    private Object value;

    /** How the form asks for the value: text, number, date, select, multi_select, switch, signature, header... */
    private String type;

    private boolean required;

    private ArrayList<Option> options;

    /** What the server found wrong with the value sent. */
    private ArrayList<String> errors;

    /** A choice of a field: the value sent and the label shown. */
    public static class Option implements Serializable {
        private String value;
        private String label;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public ArrayList<String> getErrors() {
        return errors == null ? new ArrayList<>() : errors;
    }

    public ArrayList<Option> getOptions() {
        return options == null ? new ArrayList<>() : options;
    }
}
