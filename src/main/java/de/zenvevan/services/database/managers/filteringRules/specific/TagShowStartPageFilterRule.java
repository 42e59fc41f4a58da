/*
 * Ignores the requested model and passes every query, with its table alias, to
 * DBTagsFilteringQueries.appendShowOnStartPageTagFiltering. It returns the query that call builds.
 */
package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.services.database.managers.DBTagsFilteringQueries;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

public class TagShowStartPageFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From query, Class<? extends Model> requestedModel, String tableAlias) {
        return new DBTagsFilteringQueries().appendShowOnStartPageTagFiltering(query, tableAlias);
    }
}
