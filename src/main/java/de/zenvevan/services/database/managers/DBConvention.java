/*
 * Stores and reads conventions together with their icon and image media. Saving a list replaces
 * everything in one transaction: existing conventions and their media are deleted, then each new
 * convention gets an object id derived from its code and is saved with its media.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Convention;
import de.zenvevan.services.database.managers.media.DBImages;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DBConvention extends DBBaseManager{

    public ArrayList<Convention> getUserConventions(){
        // Only the images are reattached after the select. Icons are not loaded here.
        List<Convention> conventions = new Select().from(Convention.class).execute();

        for (Convention convention : conventions){
            convention.setImages(new DBImages().loadMediaContents(convention, FileManager.MediaContentType.CONVENTION_IMAGES));
        }

        return new ArrayList<>(conventions);
    }

    public void saveConventionsList(ArrayList<Convention> conventions) {

        // If any delete or save throws, endTransaction runs without setTransactionSuccessful, the
        // transaction is rolled back, and the previous conventions stay in place.
        ActiveAndroid.beginTransaction();
        try {
            deleteConventions();
            saveConventionsListWithoutTransaction(conventions);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void removeConvention(String conventionsCode) {
        // The code is passed as a bound parameter, so it does not need quoting.
        new Delete().from(Convention.class).where("code" + Q_EQUAL + "?", conventionsCode).execute();
    }

    public void deleteConventions() {
        new Delete().from(Convention.class).execute();
        new DBImages().deleteMediaContents(FileManager.MediaContentType.CONVENTION_IMAGES);
        new DBImages().deleteMediaContents(FileManager.MediaContentType.CONVENTION_ICON);
    }

    private void saveConventionsListWithoutTransaction(ArrayList<Convention> conventions) {

        // A null list leaves the table empty, because saveConventionsList has already deleted the
        // old rows by this point.
        if(conventions == null)
            return;

        for (Convention convention : conventions) {
            // The object id comes from the code, so two conventions with the same code get the
            // same object id.
            convention.setObjectId(Utils.convertStringToLong(convention.getCode()));
            new DBImages().saveImage(convention, FileManager.MediaContentType.CONVENTION_ICON);
            new DBImages().saveImages(convention, FileManager.MediaContentType.CONVENTION_IMAGES);
            convention.save();
        }
    }
}
