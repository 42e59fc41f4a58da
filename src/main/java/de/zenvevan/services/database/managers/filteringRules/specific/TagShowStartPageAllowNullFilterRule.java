/*
 * Ignores the requested model and passes every query, with its table alias, to
 * DBTagsFilteringQueries.appendShowOnStartTagIsNullFiltering. This is the null-allowing
 * counterpart of TagShowStartPageFilterRule.
 */
package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.services.database.managers.DBTagsFilteringQueries;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

public class TagShowStartPageAllowNullFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From query, Class<? extends Model> requestedModel, String tableAlias) {
        return new DBTagsFilteringQueries().appendShowOnStartTagIsNullFiltering(query, tableAlias);
    }
}
