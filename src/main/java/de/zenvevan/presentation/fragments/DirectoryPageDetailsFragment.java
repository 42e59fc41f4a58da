/*
 * Shows the details of the page selected in DirectoryManager: title, media gallery, HTML text, a
 * booking floating action button, and buttons for map, booking, call, email, website and favorite.
 * The favorite callback stores the new state through DirectoryManager with a new
 * FavoriteDirectoryPage and then calls shouldDelegateFavoriteChanges.
 */
package de.zenvevan.presentation.fragments;

import de.zenvevan.data.PhoneNumber;
import de.zenvevan.data.directory.Page;
import de.zenvevan.data.favorite.FavoriteDirectoryPage;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonBooking;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonEmail;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite;
import de.zenvevan.presentation.components.views.detailsButtons.buttonsFactory.DetailsButtonWebsiteFactory;
import de.zenvevan.utils.StringUtils;

public class DirectoryPageDetailsFragment extends BaseDetailsFragment<Page> {

    @Override
    public Page getSelectedObject() {
        // The cast assumes the selected content is a Page; any other type throws
        // ClassCastException.
        return (Page) DirectoryManager.instance().getSelectedBaseContent();
    }

    @Override
    public void updateUI(Page selectedObject) {
        if (selectedObject == null) return;

        setTitle(selectedObject.getTitle());
        setMediaOnGalleryView(selectedObject.getImages(), selectedObject.getVideos(), selectedObject.getTitle());

        loadDetailsHtmlTextOnWebView(selectedObject.getText());

        // One booking button object serves two uses: its isValid result decides the floating
        // action button, and the same object is added to the button row.
        DetailsButtonBooking detailsButtonBooking = new DetailsButtonBooking(selectedObject);
        setupBookingFloatingActionButton(detailsButtonBooking.isValid(), selectedObject);

        // The map button gets the page coordinates and a label that StringUtils builds from the
        // place and the place name.
        mDetailsButtonsView.addButtonMap(selectedObject.getLatitude(), selectedObject.getLongitude(), StringUtils.formatPlaceNameString(selectedObject.getPlace(), selectedObject.getPlaceName()));

        mDetailsButtonsView.addButton(detailsButtonBooking);
        // The call button pairs the page title with its phone number.
        mDetailsButtonsView.addButton(new DetailsButtonCall(new PhoneNumber(selectedObject.getTitle(), selectedObject.getPhone())));
        mDetailsButtonsView.addButton(new DetailsButtonEmail(selectedObject.getEmail()));
        mDetailsButtonsView.addButton(DetailsButtonWebsiteFactory.Companion.create(selectedObject.getWebsite()));
        mDetailsButtonsView.addButton(new DetailsButtonFavorite(selectedObject, isFavorite -> {
            DirectoryManager.instance().updateFavoriteStateForDirectoryContent(isFavorite, selectedObject, new FavoriteDirectoryPage());
            shouldDelegateFavoriteChanges(isFavorite, selectedObject);
        }));
    }
}
