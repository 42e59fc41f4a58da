/*
 * Fills the details screen for the offer selected in OfferManager: title, media gallery, HTML
 * text, a booking floating action button and a row of map, booking, call, email, website and
 * favorite buttons. The favorite button's listener writes the new state through OfferManager and
 * then passes it to shouldDelegateFavoriteChanges.
 */
package de.zenvevan.presentation.fragments;

import de.zenvevan.data.Offer;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.data.favorite.FavoriteOffer;
import de.zenvevan.managers.OfferManager;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonBooking;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonEmail;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite;
import de.zenvevan.presentation.components.views.detailsButtons.buttonsFactory.DetailsButtonWebsiteFactory;
import de.zenvevan.utils.StringUtils;

public class OfferDetailsFragment extends BaseDetailsFragment<Offer> {

    @Override
    public Offer getSelectedObject() {
        return OfferManager.instance().getSelectedOffer();
    }

    @Override
    public void updateUI(final Offer selectedObject) {
        // A null offer leaves the screen untouched, with no buttons added.
        if (selectedObject == null) {
            return;
        }
        setTitle(selectedObject.getTitle());
        setMediaOnGalleryView(selectedObject.getImages(), selectedObject.getVideos(), selectedObject.getTitle());
        loadDetailsHtmlTextOnWebView(selectedObject.getText());

        // One booking button serves two purposes: its isValid result decides the floating action
        // button setup, and the same instance is added to the button row.
        final DetailsButtonBooking bookingButton = new DetailsButtonBooking(selectedObject);
        setupBookingFloatingActionButton(bookingButton.isValid(), selectedObject);

        // The map label is built from the offer's place and place name by formatPlaceNameString.
        mDetailsButtonsView.addButtonMap(selectedObject.getLatitude(), selectedObject.getLongitude(), StringUtils.formatPlaceNameString(selectedObject.getPlace(), selectedObject.getPlaceName()));
        mDetailsButtonsView.addButton(bookingButton);
        // The call button gets a PhoneNumber built from the offer title and its single phone
        // value.
        mDetailsButtonsView.addButton(new DetailsButtonCall(new PhoneNumber(selectedObject.getTitle(), selectedObject.getPhone())));
        mDetailsButtonsView.addButton(new DetailsButtonEmail(selectedObject.getEmail()));
        mDetailsButtonsView.addButton(DetailsButtonWebsiteFactory.Companion.create(selectedObject.getWebsite()));
        mDetailsButtonsView.addButton(new DetailsButtonFavorite(selectedObject, new DetailsButtonFavorite.FavoriteButtonActionListener() {
            @Override
            public void updateObjectForFavoriteState(boolean newFavoriteValue) {
                // The favorite state is stored through OfferManager before
                // shouldDelegateFavoriteChanges receives the same new value and offer.
                OfferManager.instance().updateFavoriteStateForOffer(newFavoriteValue, selectedObject, new FavoriteOffer());
                shouldDelegateFavoriteChanges(newFavoriteValue, selectedObject);
            }
        }));
    }
}
