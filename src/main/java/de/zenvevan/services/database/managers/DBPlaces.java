package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.Activity;
import de.zenvevan.data.ActivityPlace;
import de.zenvevan.data.BaseModel;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.Place;
import de.zenvevan.data.directory.Page;
import de.zenvevan.data.directory.PagePlace;
import de.zenvevan.managers.HotelManager;

import java.util.ArrayList;
import java.util.List;

public class DBPlaces extends DBBaseManager {

    /**
     * Updates the list of saved places and saves the new ones.
     * <p/>
     * Also the places are saved with a reference to the hotel.
     */
    public void updateOrSavePlacesForHotel( ArrayList<Place> places, Hotel hotel ) {

        for ( Place place : places ) {
            place.setHotel( hotel );

            updatePlace( place );
        }
    }

    /**
     * Every call inserts new link rows and looks up no existing link.
     */
    public void updateOrSavePlacesForActivity( ArrayList<Place> places, Activity activity ) {

        for ( Place place : places ) {
            ActivityPlace activityPlace = new ActivityPlace();
            activityPlace.setActivity( activity );
            // The link points to the stored place with this object id, not to the passed instance.
            // It is null when that place is not stored.
            activityPlace.setPlace( new Place().loadById( Long.valueOf( place.getObjectId() ) ) );
            activityPlace.save();
        }
    }

    public void updateOrSavePlacesForPage( ArrayList<Place> places, Page page ) {

        for ( Place place : places ) {
            PagePlace pagePlace = new PagePlace();
            pagePlace.setPage( page );
            pagePlace.setPlace( new Place().loadById( Long.valueOf( place.getObjectId() ) ) );
            pagePlace.save();
        }
    }

    /**
     * Updates or saves a new place!
     */
    public void updatePlace( Place place ) {

        Place result = place.loadById( Long.valueOf( place.getObjectId() ) );

        //has persisted entity found.
        if ( result != null ) {
            // Set before the copy so that copying the fresh values keeps the stored checked state.
            place.setChecked( result.isChecked() ); //set new entity checked value to old one!

            result.copy( place );
            place = result;
        } else {
            //haven't found place with the same id, so the new place is set to checked!
            place.setChecked( true );
        }

        place.save();
    }

    /**
     * Deletes all of the places
     */
    public void deletePlaces() {

        new Delete().from( Place.class ).execute();
    }

    /**
     * The reverse of updatePlace: checked comes from the passed places, while the hotel comes from
     * the stored row.
     */
    public void setPlaceFilterChecked( ArrayList<Place> places ) {

        ActiveAndroid.beginTransaction();

        try {
            for ( Place place : places ) {

                Place result = place.loadById( Long.valueOf( place.getObjectId() ) );

                if ( result != null ) {
                    place.setHotel( result.getHotel() );
                    result.copy( place );
                    place = result;
                }

                place.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * @param hotel - for which hotel
     * @return list of the checked and for the hotel places
     */
    public List<Place> getCheckedPlacesForHotel( Hotel hotel ) {

        if ( hotel == null ) {
            return new ArrayList<Place>();
        }

        // Gives an empty list for a null hotel.
        return new Select().from( Place.class )
                .where( "checked=1" )
                .and( "fk_hotel=" + hotel.getId() )
                .execute();
    }

    /**
     * Appends a join on the checked places of the checked hotel to the query in the parameter,
     * when places filtering is enabled for that hotel.
     *
     * @param fromTable          table from which object ids will be loaded
     * @param fromTableJoinIdKey table id with which the places table will be joined
     */
    public From appendPlacesFilter( From fromQuery, String fromTable, Class<? extends BaseModel> fromTableClass, String fromTableJoinIdKey ) {

        Hotel hotel = HotelManager.instance().getCheckedHotel();
        if ( hotel == null ) {
            return fromQuery;
        }

        DBPlaces dbPlaces = new DBPlaces();
        List<Place> checkedPlacesForHotel = dbPlaces.getCheckedPlacesForHotel( hotel );

        ArrayList<Long> placesIds = getObjectsIds( checkedPlacesForHotel );
        // With no checked places no filter is applied, rather than one that would exclude every
        // row.
        boolean isPlacesFilteringEnabled = hotel.isPlacesEnabled() && !placesIds.isEmpty();

        if ( isPlacesFilteringEnabled ) { //Places filtering enabled.
            appendJoinQueryInList( fromQuery, fromTable, fromTableClass, fromTableJoinIdKey, "fk_place", placesIds );
        }

        return fromQuery;
    }

}
