package de.zenvevan.data.booking;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * The value last given to a booking form field, by the field's label.
 */
public class FieldDefaultValue extends BaseModel {

    @Column(name = "label")
    private String label;

    @Column(name = "value")
    private String value;

    public FieldDefaultValue() {
        super();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
