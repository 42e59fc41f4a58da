/*
 * Orders objects alphabetically by title, ignoring case, so "apple" and "Apple" compare as equal.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.BaseObjects;

import java.util.Comparator;

public class BaseObjectsTitleComparator implements Comparator<BaseObjects>{
    @Override
    public int compare(BaseObjects baseObject1, BaseObjects baseObject2) {

        return baseObject1.getTitle().compareToIgnoreCase(baseObject2.getTitle());
    }
}
