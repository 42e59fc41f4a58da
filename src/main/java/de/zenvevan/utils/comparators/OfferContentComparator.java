/*
 * Orders offer content by ascending order index and returns only -1, 0 or 1. For example, indexes
 * 3 and 5 give -1, and equal indexes give 0.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.OfferContent;

import java.util.Comparator;

public class OfferContentComparator implements Comparator<OfferContent> {
    @Override
    public int compare(OfferContent offerContent1, OfferContent offerContent2) {

        if (offerContent1.getOrderIndex() > offerContent2.getOrderIndex())
            return 1;
        else if (offerContent1.getOrderIndex() < offerContent2.getOrderIndex())
            return -1;
        else
            return 0;
    }
}
