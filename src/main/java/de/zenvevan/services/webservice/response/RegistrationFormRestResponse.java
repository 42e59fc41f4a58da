package de.zenvevan.services.webservice.response;

import de.zenvevan.data.booking.Field;
import de.zenvevan.data.kidsClub.KidsClub;

import java.util.ArrayList;

/**
 * A registration form's fields, as given or as sent with their errors, and the kids club they
 * change.
 */
public class RegistrationFormRestResponse extends BaseRestResponse {

    private ArrayList<Field> fields;

    private KidsClub kidsClub;

    public ArrayList<Field> getFields() {
        return fields == null ? new ArrayList<>() : fields;
    }

    public KidsClub getKidsClub() {
        return kidsClub;
    }
}
