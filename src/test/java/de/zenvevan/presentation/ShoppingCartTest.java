/*
 * Runs one booking flow from start to end. From the picnic's details the booking button opens the
 * shopping cart. There, reviewing an empty cart is refused, two products are added, a catalog
 * field is set, and the review dialog is confirmed. putIntoCart adds a product by its position in
 * the catalog, with an optional number of quantity increments. After the order is placed, the
 * booking is read back through BookingsManager once its cache is cleared, so the list comes from a
 * new request.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import de.zenvevan.R;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.managers.BookingsManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

/** A bookable activity with a catalog opens its shopping cart, where products are put, reviewed and ordered. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The seed's lakeside picnic (105, catalog 1) on the next day. */
    private static final long TOMORROWS_PICNIC = Answers.occurrenceId(105, 1, "12:00");

    /**
     * product is the child index in the catalog's products layout; plus counts presses of the plus
     * button before adding, so plus 0 adds the starting quantity of 1 and plus 1 adds 2.
     */
    private static void putIntoCart(AppDriver driver, ShoppingCartActivity cart, int product, int plus) {
        ((ViewGroup) cart.findViewById(R.id.catalog_products_layout)).getChildAt(product).performClick();
        // Settles after opening the product so its quantity controls exist before they are
        // pressed.
        driver.settle();
        for (int i = 0; i < plus; i++) cart.findViewById(R.id.product_quantity_plus).performClick();
        cart.findViewById(R.id.product_add_button).performClick();
        driver.settle();
    }

    @Test
    public void twoProductsAreReviewedAndOrderedAfterTheEmptyCartCouldNotBe() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ActivityDetailsFragment details = ActivityDetailsFragment.newInstance(TOMORROWS_PICNIC);
        navigation.changeScreenContent(details, true);
        driver.settle();
        details.requireView().findViewById(R.id.details_booking_button).performClick();

        ShoppingCartActivity cart = driver.followTo(ShoppingCartActivity.class);
        assertTrue(AppDriver.visibleTexts(cart).containsAll(java.util.List.of("Picnic basket", "Sandwiches", "12.50 EUR", "Nothing in the cart yet")));
        // Reviewing while the cart is empty must open an alert instead of the review.
        cart.findViewById(R.id.catalog_review_button).performClick();
        driver.settle();
        assertEquals("Please choose at least one product", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Product 0 with one increment gives 2 × Sandwiches; product 2 with none gives 1 ×
        // Elderflower lemonade.
        putIntoCart(driver, cart, 0, 1);
        putIntoCart(driver, cart, 2, 0);
        assertEquals("2 × Sandwiches\n1 × Elderflower lemonade", ((TextView) cart.findViewById(R.id.shopping_cart_items)).getText().toString());
        // The total is 2 × 12.50 = 25.00 plus 5.50 = 30.50.
        assertEquals("30.50 EUR", ((TextView) cart.findViewById(R.id.shopping_cart_total)).getText().toString());
        // Child 1 is the second catalog field; its spinner is set to the third entry before the
        // review.
        ViewGroup fields = cart.findViewById(R.id.catalog_fields_layout);
        ((Spinner) fields.getChildAt(1).findViewById(R.id.field_input)).setSelection(2);
        cart.findViewById(R.id.catalog_review_button).performClick();
        driver.settle();

        AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog();
        // The review lists each line's subtotal, then the total after a blank line.
        assertEquals("2 × Sandwiches: 25.00 EUR\n1 × Elderflower lemonade: 5.50 EUR\n\nTotal: 30.50 EUR",
                ((TextView) review.findViewById(android.R.id.message)).getText().toString());
        // Confirming the review places the order.
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();

        String placed = ((TextView) cart.findViewById(R.id.order_complete_text)).getText().toString();
        // The order number is any run of digits, so only its form is checked.
        assertTrue(placed, placed.matches("Your order \\d+ is placed"));
        // Clearing the cache makes the request below fetch the bookings again, so they must
        // include the new order.
        BookingsManager.instance().clearCache();
        Answers<BookingsListResponse> list = new Answers<>(CallbackType.BOOKINGS_GET_ALL);
        BookingsManager.instance().requestAllBookings(list);
        // The new order must be the first booking of the first group.
        Booking<BookableContent> booking = list.success().getBookingsGroups().get(0).getBookings().get(0);
        assertEquals("Lakeside picnic", booking.getBookable().getTitle());
    }
}
