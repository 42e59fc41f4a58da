package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.services.database.managers.DBTagsFilteringQueries;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

public class TagProximityFilterRule implements QueryFilterRule {

    /**
     * Set once in the constructor and never reassigned. It is forwarded as given on every call,
     * null included.
     */
    private String mProximityTagType;

    /**
     * Constructor to specify which tag should be additionally filtered by proximity.
     * @param proximityTag the proximity tag to filter. It is specified by a string.
     */
    public TagProximityFilterRule(String proximityTag){
        mProximityTagType = proximityTag;
    }

    @Override
    public From appendFilterRuleOnInitialQuery(From query, Class<? extends Model> requestedModel, String tableAlias) {
        // Applies to every requested model. The same tag type is passed with each query this rule
        // handles.
        return new DBTagsFilteringQueries().appendProximityTagFiltering(query, tableAlias, mProximityTagType);
    }
}
