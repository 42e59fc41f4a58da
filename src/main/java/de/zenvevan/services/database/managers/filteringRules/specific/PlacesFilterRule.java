/*
 * Narrows a query for Page records by their places. When the requested model is Page, it passes
 * the query, its alias, the PagePlace link model and the fk_page column to DBPlaces. Any other
 * model gets the query back unchanged.
 */
package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.data.directory.Page;
import de.zenvevan.data.directory.PagePlace;
import de.zenvevan.services.database.managers.DBPlaces;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

public class PlacesFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From query, Class<? extends Model> requestedModel, String tableAlias) {
        if (Page.class == requestedModel) {
            return new DBPlaces().appendPlacesFilter(query, tableAlias, PagePlace.class, "fk_page");
        }

        return query;
    }
}
