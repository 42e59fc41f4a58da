package de.zenvevan.extensions.models

import de.zenvevan.data.Hotel
import de.zenvevan.data.user.User
import de.zenvevan.data.user.UserStay

/**
 * @return Check if provider list contain login provider
 */
fun User.hasLoginProviders() : Boolean = !loginProviders.isEmpty()


/**
 * @return Check if user is logged with any login provider
 */
fun User.isAccountLogged() = loginProviders.firstLoggedProvider() != null


/**
 * @return Reservation number of the first stay in the given hotel
 */
fun User.getFirstValidStayReservation(hotel : Hotel?): String? {
    // Takes the first stay for the hotel in list order, whether or not it is current.
    val stay = stays.find { it.hotelStay.slug == hotel?.slug }
    return stay?.reservationNumber
}

/**
 * @return user stay for the given hotel
 */
fun User.getStayForHotel(hotel: Hotel?): UserStay? = stays.find { it.hotelStay.slug == hotel?.slug }

/**
 * @return current user stay for the given hotel
 */
fun User.getCurrentStayForHotel(hotel: Hotel?): UserStay? {
    return stays.find {
        // A currentStay of null counts as not current.
        it.hotelStay.slug == hotel?.slug && it.currentStay == true
    }
}

/**
 * Check if pinboard configuration requires at least one login provider.
 */
fun User.hasMandatoryLoginProvidersForPinboard(): Boolean {
    // Both a null list and an empty list give false.
    return loginConfiguration.pinboardRequiresLoginWith?.isEmpty() == false
}
