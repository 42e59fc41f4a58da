/*
 * Pairs one Hotel with the code that draws a hotel. getObject returns the stored hotel, and
 * updateView binds whichever hotel it is passed onto a HotelListItemView.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.Hotel;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.views.HotelListItemView;

public class HotelItemList<U> implements ItemList<Hotel>
{
    Hotel mHotel;

    public HotelItemList(Hotel hotel)
    {
        this.mHotel = hotel;
    }

    /**
     * The view must be a HotelListItemView, or the cast throws ClassCastException. The hotel shown
     * is the argument, not the stored field.
     */
    @Override
    public void updateView(View view, Hotel object)
    {
        ((HotelListItemView) view).updateHotelDetails(object);
    }

    @Override
    public Hotel getObject()
    {
        return this.mHotel;
    }
}
