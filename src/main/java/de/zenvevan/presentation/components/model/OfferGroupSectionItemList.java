/*
 * Presents an OfferGroup as a list section titled with the group's name. Its children are
 * OfferContentItemList wrappers, one for each offer content in the group. getView returns null, so
 * the section supplies no view of its own.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.presentation.components.interfaces.SectionItemList;

import java.util.ArrayList;

public class OfferGroupSectionItemList<U> implements SectionItemList<OfferContentItemList<OfferContent>>
{
    private OfferGroup mOfferGroup;

    public OfferGroupSectionItemList(OfferGroup offerGroup)
    {
        mOfferGroup = offerGroup;
    }

    @Override
    public ArrayList<OfferContentItemList<OfferContent>> getChildren()
    {
        // Builds a new list on every call, keeping the group's order. An empty group yields an
        // empty list.
        ArrayList<OfferContentItemList<OfferContent>> hotelItemLists = new ArrayList<OfferContentItemList<OfferContent>>();
        for (OfferContent content : mOfferGroup.getOfferContents())
        {
            hotelItemLists.add(new OfferContentItemList<OfferContent>(content));
        }
        return hotelItemLists;
    }

    @Override
    public String getTitle()
    {
        return mOfferGroup.getName();
    }

    @Override
    public View getView()
    {
        return null;
    }
}
