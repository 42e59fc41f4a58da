package de.zenvevan.services.database.managers;

import com.activeandroid.query.From;
import com.activeandroid.query.Join;
import com.activeandroid.query.Select;

import de.zenvevan.data.tags.ProximityTag;
import de.zenvevan.data.tags.Tags;

public class DBTagsFilteringQueries extends DBDirectoryFolder {

    /**
     * The SQL below uses these simple class names, Tags and ProximityTag, as table aliases.
     */
    private static final String ALIAS_TAGS = Tags.class.getSimpleName();
    private static final String ALIAS_PROXIMITY_TAG = ProximityTag.class.getSimpleName();

    /**
     * Returns the from object with the tags and proximity tag joins, filtered on the proximity tag type.
     *
     * @param fromTable - JOINS AND SELECT_FROM statements will be appended to this object.
     */
    public From appendProximityTagFiltering( From from, String fromTable, String type ) {

        Join join = appendTagsJoinIfNecessary( from, fromTable ).leftJoin( ProximityTag.class );
        return join.as( ALIAS_PROXIMITY_TAG )
                   .on( ALIAS_TAGS + ".id=" + ALIAS_PROXIMITY_TAG + ".fk_tags" )
                   .and( "(" + ALIAS_PROXIMITY_TAG + ".type IS NULL "
                             + " OR " + ALIAS_PROXIMITY_TAG + ".type=" + quoteString( type ) + ")" );
    }

    /**
     * Each of these filters adds its condition to the WHERE of the passed query. Rows without a
     * tags row count as NULL.
     */
    public From appendShowOnStartPageTagFiltering( From from, String fromTable ) {

        return appendTagsJoinIfNecessary( from, fromTable ).and( ALIAS_TAGS + ".show_on_startpage IS NOT NULL " );

    }

    public From appendShowOnStartTagIsNullFiltering( From from, String fromTable ) {

        return appendTagsJoinIfNecessary( from, fromTable ).and( ALIAS_TAGS + ".show_on_startpage IS NULL " );

    }

    public From appendHideOnAppTagIsNullFiltering( From from, String fromTable ) {

        return appendTagsJoinIfNecessary( from, fromTable ).and( ALIAS_TAGS + ".hide_on_app IS NULL " );

    }

    public From appendAboutTagIsNullFiltering( From from, String fromTable ) {

        return appendTagsJoinIfNecessary( from, fromTable ).and( ALIAS_TAGS + ".about_page IS NULL " );

    }

    /**
     * Appending the tags join to the passed from only when the from object doesn't contain it yet.
     *
     * @param from      - from object in which will test if tags join exists.
     * @param fromTable - from table on which we will join the tags table.
     */
    private From appendTagsJoinIfNecessary( From from, String fromTable ) {

        From testTagsFromObject = new From( Tags.class, new Select() );
        String tagsFromToSql = testTagsFromObject.toSql();
        String rawTagsJoinQuery = appendTagsJoin( testTagsFromObject, fromTable ).toSql();
        String joinTagsQuery = rawTagsJoinQuery.replace( tagsFromToSql, "" );

        if ( !from.toSql().contains( joinTagsQuery ) ) {
            //safe to add the join, because the base object doesn't contains it.
            return appendTagsJoin( from, fromTable );
        }

        //passed query object already contains join so return it as it is.
        return from;
    }

    /**
     * Joins the tags table on the passed from table.
     *
     * @param from      - from object to which will append the join
     * @param fromTable - from table which to be joined with tags return generated from object.
     */
    private From appendTagsJoin( From from, String fromTable ) {

        return from.leftJoin( Tags.class ).as( ALIAS_TAGS ).on( fromTable + ".tags=" + ALIAS_TAGS + ".id" );
    }

}
