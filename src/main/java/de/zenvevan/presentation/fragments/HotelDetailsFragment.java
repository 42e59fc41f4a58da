/*
 * Fills the details screen for the hotel currently selected in HotelManager with its title, media
 * gallery, HTML description, and map, call and website buttons.
 */
package de.zenvevan.presentation.fragments;

import de.zenvevan.data.Hotel;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonWebsite;

public class HotelDetailsFragment extends BaseDetailsFragment<Hotel> {

    @Override
    public Hotel getSelectedObject() {
        return HotelManager.instance().getSelectedHotel();
    }

    @Override
    public void updateUI(Hotel object) {
        // Ignores the parameter and reads the selected hotel from HotelManager again, returning
        // without changes when none is selected.
        final Hotel hotel = HotelManager.instance().getSelectedHotel();
        if (hotel == null) {
            return;
        }
        setTitle(hotel.getTitle());
        setMediaOnGalleryView(hotel.getImages(), hotel.getVideos(), hotel.getTitle());
        loadDetailsHtmlTextOnWebView(hotel.getDescription());

        mDetailsButtonsView.addButtonMap(hotel.getLatitude(), hotel.getLongitude(), hotel.getCity());
        mDetailsButtonsView.addButton(new DetailsButtonCall(hotel.getFirstPhoneNumber()));
        mDetailsButtonsView.addButton(new DetailsButtonWebsite(hotel.getWebsite()));
    }
}
