/*
 * Narrows a query for Page records by their interests. When the requested model is Page, it passes
 * the query, its alias, the PageInterest link model and the fk_page column to DBInterests. For any
 * other model it returns the query unchanged.
 */
package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.data.directory.Page;
import de.zenvevan.data.directory.PageInterest;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

public class InterestsFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From query, Class<? extends Model> requestedModel, String tableAlias) {
        if (Page.class == requestedModel) {
            return new DBInterests().appendInterestsFilter(query, tableAlias, PageInterest.class, "fk_page");
        }

        return query;
    }
}
