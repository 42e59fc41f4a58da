/*
 * Stores the phone numbers linked to a hotel through the fk_hotel column and reads them back
 * through that column; saving replaces all numbers of that one hotel.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class DBPhoneNumbers extends DBBaseManager {
    public ArrayList<PhoneNumber> getPhoneNumbersForHotel(Hotel hotel) {
        return hotel.getManyFrom(PhoneNumber.class, "fk_hotel");
    }

    /**
     * Deletes and inserts without a transaction, so a failure part-way can leave the hotel with
     * only some of its numbers.
     */
    public void savePhoneNumbers(List<PhoneNumber> phoneNumberList, Hotel hotel) {
        deletePhoneNumbersForHotel(hotel);

        for (PhoneNumber phoneNumber : phoneNumberList) {
            phoneNumber.setHotel(hotel);
            phoneNumber.save();
        }
    }

    public void deletePhoneNumbers() {
        new Delete()
                .from(PhoneNumber.class)
                .execute();
    }

    public void deletePhoneNumbersForHotel(Hotel hotel) {
        // The hotel must already be saved, since its row id is the fk_hotel value being matched.
        new Delete()
                .from(PhoneNumber.class)
                .where("fk_hotel=" + hotel.getId())
                .execute();
    }
}
