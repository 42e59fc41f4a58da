package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.favorite.BaseFavorite;
import de.zenvevan.managers.HotelManager;

import java.util.List;

public class DBFavoriteManager {

    //TODO: most favorite methods parameters can be changed to <? extends BaseObject>

    /**
     * Stores the specified object's favorite flag and adds or removes its {@code favorite} clone.
     * Only the flag is written: the object may hold references, such as an activity's availability,
     * that a reload has replaced since it was read.
     */
    public static void updateFavorite(boolean isNeedAdd, BaseObjects object, BaseFavorite favorite){
        new Update(object.getClass()).set("favorite = ?", isNeedAdd).where("object_id = ?", object.getObjectId()).execute();
        if (isNeedAdd){
            favorite.setObjectId(object.getObjectId());
            favorite.setTitle(object.getTitle());
            Hotel hotel = HotelManager.instance().getCheckedHotel();
            // -1 stands for "no hotel checked in" at the time of adding.
            favorite.setHotelId(hotel == null ? -1 : hotel.getObjectId());
            favorite.save();
        } else {
            // Removal matches only the object id, so every row of this favorite class with that id
            // is deleted, whatever its hotel.
            new Delete().from(favorite.getClass()).where("object_id = ? ", object.getObjectId()).execute();
        }
    }

    public static boolean isFavorite(Class<? extends BaseFavorite> type, long objectId) {
        return new Select().from(type).where("object_id = ? ", objectId).executeSingle() != null;
    }

    public static <T extends BaseObjects> List<T> getFavoriteObjects(Class<? extends BaseObjects> type) {
        // Reads the favorite flag on the object table itself, not the BaseFavorite rows.
        return new Select().from(type).where("favorite = ? ", true).execute();
    }

    public static <T extends BaseObjects> List<T> getFavoriteObjectsByGroupId(Class<? extends BaseObjects> type, long groupId) {
        return new Select()
                .from(type)
                .where("favorite = ? ", true)
                .where("group_id = ? ", groupId)
                .execute();
    }

}
