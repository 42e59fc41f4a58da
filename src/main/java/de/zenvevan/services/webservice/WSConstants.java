/*
 * Holds the string keys exchanged with the server: JSON field names, request parameter names, path
 * segments and header names, grouped by feature. It also holds the User-Agent header value and the
 * WSRequestType enum. Every field except HEADER_USER_AGENT_VALUE is a literal compile-time
 * constant, which the compiler copies into each class that reads it, so a changed value only
 * reaches classes that are recompiled. Some names share a value, such as API_ID and
 * API_INTEREST_ID (id) or API_POSTS and API_PINBOARD (posts). Each value must match the server's
 * spelling exactly, including case and underscores.
 */
package de.zenvevan.services.webservice;

import de.zenvevan.extensions.StringExtKt;
import de.zenvevan.utils.brandConfig.BrandsConfig;

/**
 * Static class containing Strings with keys for API connection to our server
 */
public final class WSConstants {
    /**
     * Private and empty, so no instance can be made; together with the final class this leaves
     * only static members.
     */
    private WSConstants() { }

    //region First layer json
    public static final String API_USER = "user";
    public static final String API_VOTINGS = "votings";
    public static final String API_STATISTICS = "statistics";

    public static final String API_PAGE = "page";
    public static final String API_PLACE = "place";
    public static final String API_STAYS = "stays";
    /**
     * Plural with an _ids suffix and no brackets, unlike the interests[]-style list parameters in
     * the filter region.
     */
    public static final String API_CATEGORY_IDS = "category_ids";
    public static final String API_ACTIVITIES = "activities";
    public static final String API_PLACES = "places";
    public static final String API_MATCHES = "matches";
    public static final String API_EVENTS = "events";
    public static final String API_TIME_ANCHORS = "time_anchors";
    public static final String API_LOCATION = "location";
    public static final String API_IMAGES = "images";
    public static final String API_FEED = "feed";
    public static final String API_VOTING_CONFIG_ID = "voting_config_id";
    public static final String API_VENUES_FOLDER = "venues_folder";
    public static final String API_VENUES = "venues";
    public static final String API_HOURS = "hours";
    public static final String API_OFFERS = "offers";

    public static final String API_CODE = "code";
    public static final String API_HTML = "html";
    public static final String API_TYPE = "type";
    public static final String API_ERROR = "error";
    public static final String API_TEXT = "text";
    public static final String API_URL = "url";
    public static final String API_FORMAT = "format";

    public static final String API_TOKEN = "token";
    public static final String API_EMAIL = "email";

    //endregion

    //region Activity

    public static final String API_ACTIVITY = "activity";
    public static final String API_NEAR = "near";
    public static final String API_EVENT = "event";
    public static final String API_EVENT_TOKEN = "event_token";
    public static final String API_RELEVANT_FOR_USER = "relevant_for_user";
    public static final String API_IS_SUBSCRIBED = "is_subscribed";
    public static final String API_SUBSCRIBE = "subscribe";
    public static final String API_UNSUBSCRIBE = "unsubscribe";
    public static final String API_PAGES = "pages";
    public static final String API_IS_OPEN = "is_open";
    public static final String API_CATALOGS = "catalogs";
    public static final String API_EXPERIENCE_PLATFORM = "experience_platform";
    public static final String API_WALKIN_REGISTRATION = "walkin_registration";

    // Bookings
    public static final String API_BOOKINGS = "bookings";
    public static final String API_ACTIVITY_AVAILABILITIES = "activity_availabilities";
    public static final String API_IS_REPORTABLE = "is_reportable";
    public static final String API_PRODUCTS = "products";

    //endregion

    //region Hotels
    public static final String API_HOTEL = "hotel";
    public static final String API_HOTELS = "hotels";

    public static final String API_DIRECTORY = "directory";
    public static final String API_BRAND_INFO = "brand_info";

    //endregion

    //region Convention
    public static final String API_CHILDREN = "children";

    //endregion

    //region User
    public static final String API_FACEBOOK_ID = "facebook_id";
    public static final String API_ACTIVATE = "activate";
    public static final String API_PASSWORD = "password";
    public static final String API_CONSENT = "consent";
    //endregion

    //region Catalog
    public static final String API_INIT_VECTOR = "iv";
    //endregion

    //region LandingPage
    public static final String API_PLACES_ENABLED = "places_enabled";
    public static final String API_PUSH_NOTIFICATIONS_ENABLED = "push_notifications_enabled";
    public static final String API_ICON = "icon";
    public static final String API_ICON_URL = "icon_url";
    public static final String API_LABEL = "label";
    public static final String API_WEBSITE = "website";
    public static final String API_INTEREST = "interest";
    public static final String API_INTERESTS = "interests";

    public static final String API_GROUP = "group";
    //endregion

    //region PinBoard
    public static final String API_ANSWERS = "answers";
    public static final String API_ANSWER_COUNT = "answer_count";

    //endregion

    //region Beacons
    public static final String API_BEACONS = "beacons";
    //endregion

    //region General
    public static final String API_LAYOUT = "layout";
    //endregion

    //region generalFields
    public static final String API_ID = "id";
    public static final String API_NAME = "name";
    public static final String API_TITLE = "title";
    public static final String API_SUBTITLE = "subtitle";
    public static final String API_DESCRIPTION = "description";
    public static final String API_VALUE = "value";
    public static final String API_TAGS = "tags";
    public static final String API_NODES = "nodes";
    public static final String API_HOME_BOTTOM_CTA = "home_bottom_cta";
    public static final String API_CATEGORIES = "categories";

    public static final String API_UPDATE = "update";

    public static final String API_DAYS = "days";
    public static final String API_START = "start";
    public static final String API_END = "end";

    public static final String API_EXTERNAL_ID = "ext_id";
    public static final String API_EXTRAS = "extras";

    public static final String API_USERS = "users";
    /**
     * These bracketed keys follow the common form-encoding convention: user[name], user[email],
     * user[image] and user[facebook_id] reach the server as fields of one nested user object. The
     * user prefix must stay identical across them for that grouping to hold.
     */
    public static final String API_USER_NAME = "user[name]";
    public static final String API_USER_EMAIL = "user[email]";
    public static final String API_USER_IMAGE = "user[image]";
    public static final String API_USER_FACEBOOK_ID = "user[facebook_id]";
    public static final String API_INVALID_USER = "invalid_user";
    public static final String API_IS_PROFILE_STAFF_MEMBER = "is_profile_staff_member";

    //endregion

    //region convention
    public static final String API_CONVENTION_CODE = "convention_code";
    public static final String API_NEW = "new";
    public static final String API_CLIENT_ID = "client_id";
    public static final String API_CONVENTION = "convention";
    public static final String API_CONVENTIONS = "conventions";

    //endregion

    //region filter requests Constants
    public static final String API_INTERESTS_PARAM = "interests[]";
    /**
     * Like interests[], the trailing [] marks a repeatable parameter: sending places[]=3 and
     * places[]=5 gives the server a list of two values. virtual_ids[] follows the same form.
     */
    public static final String API_PLACE_ID = "places[]";
    public static final String API_VIRTUAL_IDS = "virtual_ids[]";
    //endregion

    //region hotels Constants
    public static final String API_RESERVATION_NUMBER = "reservation_number";
    public static final String API_ADDRESS1 = "address_1";
    public static final String API_ADDRESS2 = "address_2";
    public static final String API_CITY = "city";
    public static final String API_ZIP = "zip";
    public static final String API_PHONE = "phone";
    //endregion

    //region Location coordinate names

    public static final String API_DISTANCE = "distance";
    /**
     * Uses the short forms lat and lng, so a key spelled out as latitude or longitude would not
     * match.
     */
    public static final String API_LATITUDE = "lat";
    public static final String API_LONGITUDE = "lng";

    //endregion

    //region Status Keys

    public static final String API_STATUS = "status";
    public static final String API_STATUS_BLOCKED_USER = "blocked_user";
    public static final String API_STATUS_REGISTRATION_REQUIRED = "registration_required";
    public static final String API_STATUS_ACCOUNT_REQUIRED = "account_required";

    //endregion

    //region POST Constants

    public static final String API_SHOW = "show";
    public static final String API_IS_REGISTERED = "is_registered";
    /**
     * post[title], post[text] and post[parent_id] use the same bracket convention as the user
     * keys, nesting each value under post.
     */
    public static final String API_POST_TITLE = "post[title]";
    public static final String API_POST_TEXT = "post[text]";
    public static final String API_POST_PARENT_ID = "post[parent_id]";
    public static final String API_POSTS = "posts";
    public static final String API_CONVENTION_ACTIVITY = "convention_activity";

    // pinboard
    public static final String API_PINBOARD = "posts";
    public static final String API_PINBOARD_ALL = "all";
    public static final String API_PINBOARD_MY = "my";

    //endregion

    //region Weather Constants
    public static final String API_WEATHER = "weather";
    public static final String API_CONFIG = "config";
    //endregion

    //region Kids club constants
    public static final String API_KIDS = "kids";
    public static final String API_GUARDIANS = "guardians";
    public static final String API_CONFIRM = "confirm";

    //endregion

    public static final String API_NUMBER = "number";

    //region Deeplinks constants
    public static final String DEEPLINKS = "deeplinks";
    public static final String API_EXTERNAL_URL = "external_url";
    public static final String API_KIDS_CLUB = "kids_club";
    public static final String API_APPS = "apps";
    /**
     * Spelled without separators, unlike pc_caddie_login on the next line. Each must match the
     * server exactly, so neither can be changed to the other's style.
     */
    public static final String API_PC_CADDIE_PAGE = "pccaddiepage";
    public static final String API_PC_CADDIE_LOGIN = "pc_caddie_login";
    //endregion

    //region New notification constants
    public static final String API_DOCUMENT = "document";

    public static final String API_MINUTES = "minutes";
    //endregion

    //region Activities Filters
    public static final String API_RECIPE = "recipe";
    public static final String API_BUBBLE_FILTER = "bubble_filter";
    public static final String API_FILTER = "filter";
    public static final String API_QUERY = "query";
    public static final String API_LIMIT = "limit";
    public static final String API_REDUCED = "reduced";
    //endregion

    //region OrderBookings
    public static final String API_AVAILABILITY_ID = "availability[id]";
    /**
     * availability[id] and the availability[fields] keys in the Commerce region are bracketed
     * forms under this same availability prefix.
     */
    public static final String API_AVAILABILITY = "availability";
    public static final String API_ORDERS = "orders";
    public static final String API_UPDATE_SUBSCRIPTION = "subscription";
    public static final String API_NO_AVAILABILITIES = "no_availabilities";
    /**
     * A format pattern, not a ready key: the field identifier must be filled in first. For
     * example, String.format(API_ORDER_FIELDS_ID, "12") gives order[fields][12]. Sent unformatted,
     * the request would carry a literal %s.
     */
    public static final String API_ORDER_FIELDS_ID = "order[fields][%s]";
    //endregion

    //region Catalog filters
    public static final String API_OTHER = "other";
    public static final String API_ROLLING_KNOCKOUT = "rolling_knockout";
    public static final String API_VENUE = "venue";
    /**
     * options[token] and options[iv] nest under options the same token and iv words that API_TOKEN
     * and API_INIT_VECTOR hold unwrapped.
     */
    public static final String API_OPTIONS_TOKEN = "options[token]";
    public static final String API_OPTIONS_INIT_VECTOR = "options[iv]";
    //endregion

    //region Commerce
    public static final String API_PDF_URL = "pdf_url";
    /**
     * Equals what String.format(API_ORDER_FIELDS_ID, "starts_at") produces, so it needs no
     * formatting.
     */
    public static final String API_ORDER_FIELDS_STARTS_AT = "order[fields][starts_at]";
    public static final String API_SHOPPING_CART = "shopping_cart";
    /**
     * Availability counterpart of API_ORDER_FIELDS_ID: formatting with "7" gives
     * availability[fields][7]. The starts_at constant on the next line is this pattern already
     * filled in.
     */
    public static final String API_AVAILABILITY_FIELDS_ID = "availability[fields][%s]";
    public static final String API_AVAILABILITY_FIELDS_ID_STARTS_AT = "availability[fields][starts_at]";
    /**
     * Adds a trailing [] to the availability pattern, so formatting with "7" gives
     * availability[fields][7][]. That parameter can then be repeated to send several values for
     * one field.
     */
    public static final String API_AVAILABILITY_ARRAY_FIELDS_ID = "availability[fields][%s][]";
    public static final String API_PROPERTY = "property";
    public static final String API_PROPERTY_ID = "property_id";
    public static final String API_PHONE_NUMBERS = "phone_numbers";
    public static final String API_IS_CLOSABLE = "is_closable";
    //endregion

    //region Profile
    public static final String API_SUCCESS = "success";
    //endregion

    //region shopping cart
    public static final String API_THUMB = "thumb";
    public static final String API_REVIEW = "review";
    public static final String API_SHOW_DIRECTORY = "show_directory";
    public static final String API_SHOW_END_TIME = "show_end_time";
    public static final String API_SHOW_START_TIME = "show_start_time";
    public static final String API_SHOW_ON_WEEKDAYS = "show_on_weekdays";
    //endregion

    //region shopping cart
    public static final String API_ITEM_1 = "item_1";
    public static final String API_ITEM_2 = "item_2";
    //endregion

    public static final String API_KEY = "api_key";
    public static final String API_IMAGE = "image";
    /**
     * Same value as API_ID, so an interest identifier is read from the ordinary id field.
     */
    public static final String API_INTEREST_ID = "id";


    // Images keys possible values
    public static final String API_IMAGE_URL = "image_url";
    /**
     * JSON keys are case-sensitive, so these size keys match only S, M, L and XXL exactly, not s
     * or xxl.
     */
    public static final String API_IMAGE_S = "S";
    public static final String API_IMAGE_M = "M";
    public static final String API_IMAGE_L = "L";
    public static final String API_IMAGE_XXL = "XXL";

    /**
     * The colon is part of each ratio key, so 1:1 must be looked up as that exact string.
     */
    public static final String API_IMAGE_1_TO_1 = "1:1";
    public static final String API_IMAGE_2_TO_1 = "2:1";
    public static final String API_IMAGE_3_TO_1 = "3:1";

    //region New public services
    public static final String API_ACTION = "action";

    public static final String API_LOGINS = "logins";

    public static final String API_NOT_MODIFIED = "not_modified";
    public static final String API_V2 = "v2";
    public static final String API_V3 = "v3";

    //endregion

    //region Headers request
    public static final String APP_ID_KEY = "app_id";
    public static final String API_JSON = "json";
    public static final String RESOLVE = "resolve";
    /**
     * Singular deeplink, separate from DEEPLINKS, which holds deeplinks; the two strings are not
     * interchangeable.
     */
    public static final String DEEPLINK = "deeplink";
    public static final String NAVIGATIONS = "navigations";
    //endregion

    //region Headers
    public static final String API_ANDROID = "android";
    //endregion

    //region Pdf file category constants
    public static final String API_OFFER = "offer";
    public static final String API_FOLDER = "folder";
    //endregion

    //region Booking data
    public static final String API_PLACE_NAME = "place_name";
    public static final String API_BRANDS = "brands";
    public static final String API_REOPEN = "reopen";
    public static final String API_CLOSE = "close";
    /**
     * The values checkin and checkout have no underscore, so a check_in spelling would not match.
     */
    public static final String API_CHECK_IN = "checkin";
    public static final String API_CHECK_OUT = "checkout";
    //endregion

    public static final String API_REPORT = "report";
    public static final String API_CANCEL = "cancel";
    public static final String API_SHOW_ACTIVITIES = "show_activities";

    //region beacons
    public static final String API_ESTIMOTE = "estimote";

    public static final String API_LOGO = "logo";
    public static final String API_CSS_URL = "css_url";
    //endregion

    public static final String API_GCM_REGISTRATION_ID = "gcm_registration_id";
    public static final String API_UTOKEN = "utoken";

    /**
     * HTTP header names are case-insensitive, so the capitalisation of User-Agent does not affect
     * how servers read it.
     */
    public static final String HEADER_USER_AGENT_KEY = "User-Agent";
    /**
     * Computed once, when the class is initialised. The brand's application info is joined
     * directly to the http.agent system property with no separator, and the result is passed to
     * encodeUTF8. If the property is unset, string concatenation appends the text null, and later
     * changes to the property are not picked up.
     */
    public static final String HEADER_USER_AGENT_VALUE = StringExtKt.encodeUTF8(BrandsConfig.APPLICATION_INFO + System.getProperty("http.agent"));

    /**
     * The trailing numbers equal each constant's ordinal(), but they are plain comments. Adding,
     * removing or reordering a constant changes the ordinals of those after it without changing
     * the numbers, so code that stores or compares ordinals would then see different values.
     */
    public enum WSRequestType {
        CREATE_USER,                      // 0
        ACTIVATE_USER,                    // 1
        INTERESTS_GET,                    // 2
        INTERESTS_PUT,                    // 3
        INTERESTS_USER_GET,               // 4
        HOTELS_ALL,                       // 5
        HOTELS_NEAR_USER,                 // 6
        HOTEL_SUGGEST,                    // 7
        HOTEL_GET_CHECKED,                // 8
        HOTEL_CHECK_IN,                   // 9
        HOTEL_AUTO_CHECK_IN,              // 10
        HOTEL_CHECK_OUT,                  // 11
        HOTELS_GROUP,                     // 12
        CONVENTION_LOG_IN,                // 13
        CONVENTION_LOG_OUT,               // 14
        CONVENTION_USER,                  // 15
        CONVENTION_ACTIVITIES,            // 16
        ACTIVITIES_GET,                   // 17
        DIRECTORY_GET,                    // 18
        PINBOARD_GET_ALL_POSTS,           // 19
        PINBOARD_GET_MY_POSTS,            // 20
        UPDATE_USER_PROFILE,              // 21
        PINBOARD_SHOW_POST,               // 22
        PINBOARD_NEW_POST,                // 23
        PINBOARD_NEW_POST_ANSWER,         // 24
        PINBOARD_UPDATE_POST,             // 25
        DELETE_USER_PROFILE,              // 26
        SHOW_USER,                        // 27
        USER_EXTERNAL_URL,                // 28
        /**
         * Last constant, at ordinal 29, so values() has 30 entries, and a constant added after it
         * gets ordinal 30.
         */
        PC_CADDIE_LOGIN                   // 29
    }
}
