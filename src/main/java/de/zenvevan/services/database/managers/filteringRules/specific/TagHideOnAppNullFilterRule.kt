/*
 * Query filter rule that narrows the query to rows whose hide-on-app tag is null. It delegates to
 * a new DBTagsFilteringQueries with the initial table alias and does not use initialTableClass.
 */
package de.zenvevan.services.database.managers.filteringRules.specific

import com.activeandroid.Model
import com.activeandroid.query.From

import de.zenvevan.services.database.managers.DBTagsFilteringQueries
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule

class TagHideOnAppNullFilterRule : QueryFilterRule {
    override fun appendFilterRuleOnInitialQuery(initialQuery: From, initialTableClass: Class<out Model>, initialTableAlias: String): From {
        return DBTagsFilteringQueries().appendHideOnAppTagIsNullFiltering(initialQuery, initialTableAlias)
    }
}
