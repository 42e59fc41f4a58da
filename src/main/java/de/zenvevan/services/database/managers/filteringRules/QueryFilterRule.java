package de.zenvevan.services.database.managers.filteringRules;

import com.activeandroid.Model;
import com.activeandroid.query.From;

/**
 * A rule that narrows a query of content, such as to the places the user chose.
 */
public interface QueryFilterRule {

    From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias);
}
