/*
 * Orders content by ascending order index, so lower indexes sort first. Equal indexes compare as
 * 0, so a stable sort keeps their input order.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.BaseContent;

import java.util.Comparator;

public class BaseContentOrderComparator implements Comparator<BaseContent>{
    @Override
    public int compare(BaseContent baseObject1, BaseContent baseObject2) {

        if (baseObject1.getOrderIndex() > baseObject2.getOrderIndex())
            return 1;
        else if (baseObject1.getOrderIndex() < baseObject2.getOrderIndex())
            return -1;
        else
            return 0;
    }
}
