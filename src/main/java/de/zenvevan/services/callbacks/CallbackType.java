/*
 * Lists named constants grouped by feature prefix, and builds a string key from each constant's
 * name plus a language code; the no-argument form fills in the language stored in the user
 * preferences.
 */
package de.zenvevan.services.callbacks;

import de.zenvevan.managers.PreferencesManager;

public enum CallbackType {
    USER_CREATE,
    USER_ACTIVATE,
    USER_SHOW,
    USER_ACCOUNT_LOGOUT,
    USER_PC_CADDIE_EXTERNAL_URL,
    USER_PC_CADDIE_LOGIN,
    USER_DELETE_PINBOARD_PROFILE,
    USER_UPDATE_PINBOARD_PROFILE,

    INTERESTS_GET_ALL,
    INTERESTS_PUT,
    INTERESTS_USER_GET,

    HOTEL_SUGGEST,
    HOTEL_CHECKED,
    HOTEL_CHECK_IN,
    HOTEL_AUTO_CHECK_IN,
    HOTEL_CHECK_OUT,
    HOTELS_GROUP,

    CONVENTION_LOG_IN,
    CONVENTION_LOG_OUT,
    CONVENTION_USER,
    CONVENTION_ACTIVITIES,

    ACTIVITIES_GET,
    ACTIVITY_GET,
    ACTIVITIES_GET_BY_DAYS,
    AVAILABILITIES_GET,

    DIRECTORY_GET,

    OFFERS_GET,
    OFFER_WEBSITE_GET,

    PINBOARD_GET_ALL_POSTS,
    PINBOARD_GET_MY_POSTS,
    PINBOARD_SHOW_POST,
    PINBOARD_NEW_POST,
    PINBOARD_NEW_POST_ANSWER,
    PINBOARD_UPDATE_POST,

    BOOKING_CREATE,
    BOOKINGS_GET_ALL,
    BOOKINGS_GET_UPCOMING,
    BOOKINGS_GET_CANCELLED,
    BOOKINGS_GET_PAST,
    BOOKING_CANCEL,
    BOOKING_CONFIRM,
    BOOKING_GET,
    BOOKING_NEW,
    BOOKING_NEW_UPDATE_ONLY_FIELD_OPTIONS,

    BRAND_SHOW,
    BRAND_DIRECTORY_INFO,

    BUFFET_GET_CONFIG,
    BUFFET_PUT_MATCHES,
    BUFFET_GET_MATCHES,
    BUFFET_GET_STATISTICS,

    BEACONS_GET_ZONES,

    REGISTRATION_GET_STAYS_FORM,
    REGISTRATION_POST_STAYS,

    REGISTRATION_GET_GUARDIANS_FORM,
    REGISTRATION_POST_GUARDIAN,
    REGISTRATION_PUT_GUARDIAN,
    REGISTRATION_DELETE_GUARDIAN,

    REGISTRATION_GET_KIDS_FORM,
    REGISTRATION_POST_KID,
    REGISTRATION_PUT_KID,
    REGISTRATION_DELETE_KID,

    REGISTRATION_GET_CONSENT_FORM,
    REGISTRATION_POST_CONSENT_FORM,
    REGISTRATION_DELETE_CONSENT_FORM,
    REGISTRATION_GET_KIDS_CLUB,

    SHOPPING_CART_GET_CATALOG,
    SHOPPING_CART_GET_PRODUCTS,
    SHOPPING_CART_POST_REVIEW,
    SHOPPING_CART_POST_ORDER,

    APPLICATION_INFO_GET,
    NAVIGATIONS,
    DEEPLINK_RESOLVE,
    EXPERIENCE_PLATFORM_CATEGORIES_GET,
    EXPERIENCE_PLATFORM_PRODUCTS_GET;

    /**
     * Joins the constant name and the language with an underscore, so HOTEL_SUGGEST with "de"
     * gives "HOTEL_SUGGEST_de"; a null language yields the suffix "_null" through string
     * concatenation, and renaming a constant changes every key built from it.
     */
    public String getUniqueIdentifierKey(String language) {
        return name() + "_" + language;
    }

    /**
     * Looks up the preferences singleton on every call, so the key follows the user's current
     * language rather than a value captured earlier.
     */
    public String getUniqueIdentifierKey() {
        return getUniqueIdentifierKey(PreferencesManager.Companion.instance().getUserLanguage());
    }

}
