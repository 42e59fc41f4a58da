/*
 * Presents a HotelsGroup as a list section. The group's name is the section title, and each hotel
 * becomes a HotelItemList child. getView returns null, so the section supplies no view of its own.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.presentation.components.interfaces.SectionItemList;

import java.util.ArrayList;

public class HotelGroupSectionItemList<U> implements SectionItemList<HotelItemList<Hotel>>
{
    private HotelsGroup mHotelsGroup;

    public HotelGroupSectionItemList(HotelsGroup hotelsGroup)
    {
        mHotelsGroup = hotelsGroup;
    }

    @Override
    public ArrayList<HotelItemList<Hotel>> getChildren()
    {
        // Builds a new list on every call, with one wrapper per hotel in the group's order. Each
        // call therefore returns fresh wrapper objects.
        ArrayList<HotelItemList<Hotel>> hotelItemLists = new ArrayList<HotelItemList<Hotel>>();
        for(Hotel hotel : mHotelsGroup.getHotels()){
            hotelItemLists.add(new HotelItemList<Hotel>(hotel));
        }
        return hotelItemLists;
    }

    @Override
    public String getTitle()
    {
        return mHotelsGroup.getName();
    }

    @Override
    public View getView()
    {
        return null;
    }
}
