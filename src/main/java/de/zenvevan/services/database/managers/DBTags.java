/*
 * Persists a Tags row together with its beacon tag and proximity tag, and deletes the Tags rows of
 * a given type along with both sub-objects. The proximity tag points back to its Tags row through
 * setTagsId.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Select;

import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.data.tags.ProximityTag;
import de.zenvevan.data.tags.Tags;

import java.util.List;

public class DBTags extends DBBaseManager {

    public Tags saveOrUpdate( Tags tags, String type ) {

        if ( tags == null ) {
            return null;
        }

        tags.setBeaconTag( saveBeaconTag( tags.getBeaconTag() ) );
        tags.setProximityTag( saveProximityTag( tags.getProximityTag(), tags ) );

        tags.setType( type );
        tags.save();

        // The first saveProximityTag call runs before tags.save(), when a new Tags has no id yet;
        // this second call sets the id the Tags row was given.
        saveProximityTag( tags.getProximityTag(), tags );

        return tags;
    }

    public void delete( String type ) {

        // The type goes into a LIKE clause, so % and _ in it act as wildcards.
        List<Tags> tags = new Select().from( Tags.class ).where( "type LIKE " + quoteString( type ) ).execute();
        for ( Tags tag : tags ) {
            deleteTagsSubObjects( tag );
            tag.delete();
        }
    }

    private void deleteTagsSubObjects( Tags tag ) {

        BeaconTag beaconTag = tag.getBeaconTag();

        if ( beaconTag != null ) {
            beaconTag.delete();
        }

        ProximityTag proximityTag = tag.getProximityTag();

        if ( proximityTag != null ) {
            proximityTag.delete();
        }
    }

    private BeaconTag saveBeaconTag( BeaconTag beaconTag ) {

        if ( beaconTag == null ) {
            return null;
        }

        // A stored beacon tag with the same object id takes the place of the passed instance, and
        // it is what gets saved and returned.
        BeaconTag result = beaconTag.loadById( beaconTag.getObjectId() );

        if ( result != null ) {
            beaconTag = result;
        }

        beaconTag.save();

        return beaconTag;
    }

    private ProximityTag saveProximityTag( ProximityTag proximityTag, Tags tags ) {

        if ( proximityTag == null ) {
            return null;
        }

        proximityTag.setTagsId( tags.getId() );
        proximityTag.save();

        return proximityTag;
    }

}
