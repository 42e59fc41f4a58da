/*
 * Keeps a default value per field label. Saving stores the field's value as text under its label,
 * and lookups return the stored text for a field's label, or null.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.booking.Field;
import de.zenvevan.data.booking.FieldDefaultValue;

public class DBFieldDefaultValue extends DBBaseManager{

    public void saveFieldDefaultValue(Field field) {
        // Each call inserts a new row. An existing row with the same label is not replaced, and
        // loadBy then returns only a single matching row.
        FieldDefaultValue fieldDefaultValue = new FieldDefaultValue();
        fieldDefaultValue.setValue(String.valueOf(field.getValue()));
        fieldDefaultValue.setLabel(field.getLabel());
        fieldDefaultValue.save();
    }

    public FieldDefaultValue loadBy(String label){
        // quoteString escapes the label, so labels containing quotes still match.
        return new Select()
                .from(FieldDefaultValue.class)
                .where("label=" + quoteString(label))
                .executeSingle();
    }

    public String getDefaultValue(Field forField){
        FieldDefaultValue defaultValue = loadBy(forField.getLabel());
        if (defaultValue == null){
            return null;
        }
        return defaultValue.getValue();
    }

    public void deleteFieldsDefaultValues(){
        new Delete().from(FieldDefaultValue.class).execute();
    }
}
