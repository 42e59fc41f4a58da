/*
 * Stand-in for the app's web service (not the real server): availabilities, bookings and the
 * shopping cart.
 */
package standin.server;

import static standin.server.Js.arr;
import static standin.server.Js.array;
import static standin.server.Js.obj;
import static standin.server.Js.str;
import static standin.server.StandInServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes of WSActivities' availabilities, WSBookings and WSShoppingCart. */
final class BookingRoutes {
    private BookingRoutes() {
    }

    static void register(StandInServer s, State state) {
        Seed seed = state.seed;
        s.route("GET", "v3/users/{token}/activity_availabilities", "api_key, virtual_ids[] (repeated activity ids)",
                "AvailabilityRestResponse", "AVAILABILITIES_GET", c -> {
                    JsonArray list = new JsonArray();
                    for (String id : c.all("virtual_ids[]")) {
                        for (Seed.Bookable b : seed.bookables.values()) {
                            if (b.kind.equals("activity") && String.valueOf(b.contentId()).equals(id)) list.add(state.availability(b, c.user));
                        }
                    }
                    return obj("activity_availabilities", list);
                });
        s.route("GET", "v3/users/{token}/bookings/new", "availability[id], walkin_registration, availability[fields][<field id>] (optional)",
                "BookingResponse (booking: the form)", "BOOKING_NEW, BOOKING_NEW_UPDATE_ONLY_FIELD_OPTIONS", c -> {
                    Seed.Bookable b = bookable(seed, c.param("availability[id]"));
                    JsonArray fields = State.fill(array(b.booking, "fields").deepCopy(), c, "availability[fields]");
                    JsonObject draft = booking(state, null, b, c.user, fields, "new");
                    String startsAt = c.param("availability[fields][starts_at]");
                    if (startsAt != null) draft.addProperty("time_for_display", startsAt);
                    return obj("booking", draft);
                });
        s.route("POST", "v3/users/{token}/bookings", "availability[id], walkin_registration, availability[fields][<field id>], availability[fields][<field id>][]",
                "BookingResponse", "BOOKING_CREATE", c -> {
                    Seed.Bookable b = bookable(seed, c.param("availability[id]"));
                    JsonArray fields = State.fill(array(b.booking, "fields").deepCopy(), c, "availability[fields]");
                    State.Booking booking = book(state, c, b, fields, null);
                    c.message = "Your booking " + booking.code + " for " + b.title() + " is made";
                    return obj("booking", booking(state, booking));
                });
        s.route("GET", "v3/users/{token}/bookings", "filter (optional: upcoming, past, cancelled)", "BookingsListResponse",
                "BOOKINGS_GET_ALL, BOOKINGS_GET_UPCOMING, BOOKINGS_GET_PAST, BOOKINGS_GET_CANCELLED", c -> {
                    String filter = c.param("filter");
                    Map<String, JsonArray> groups = new LinkedHashMap<>();
                    for (String period : List.of("upcoming", "past", "cancelled")) groups.put(period, new JsonArray());
                    if (filter != null && !groups.containsKey(filter)) throw error("Unknown bookings filter " + filter);
                    for (State.Booking booking : state.bookings) {
                        if (booking.user == c.user) groups.get(period(booking)).add(booking(state, booking));
                    }
                    JsonArray list = new JsonArray();
                    for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                        if ((filter == null && !group.getValue().isEmpty()) || group.getKey().equals(filter)) {
                            list.add(obj("period", group.getKey(), "title", str(Js.object(seed.root, "booking_periods"), group.getKey()),
                                    "bookings", group.getValue()));
                        }
                    }
                    return obj("bookings", list);
                });
        s.route("PUT", "v3/users/{token}/bookings/{code}/cancel", "-", "BookingResponse", "BOOKING_CANCEL", c -> {
            State.Booking booking = booking(state, c);
            if (!booking.active()) throw error("The booking " + booking.code + " is already cancelled");
            if (booking.bookable.start() != null && booking.bookable.start().isBefore(ZonedDateTime.now())) {
                throw error("The booking " + booking.code + " has started and can't be cancelled");
            }
            booking.state = "cancelled";
            c.message = "Your booking " + booking.code + " is cancelled";
            return obj("booking", booking(state, booking));
        });
        s.route("PUT", "v3/users/{token}/bookings/{code}/confirm", "-", "BookingResponse", "BOOKING_CONFIRM", c -> {
            State.Booking booking = booking(state, c);
            if (!booking.state.equals("waiting_for_confirmation")) throw error("The booking " + booking.code + " needs no confirmation");
            booking.state = "confirmed";
            c.message = "Your booking " + booking.code + " is confirmed";
            return obj("booking", booking(state, booking));
        });

        // shopping cart
        s.route("GET", "v3/shopping_cart/catalogs/{token}/{catalog}", "api_key, availability[id], order[fields][starts_at], order[fields][<field id>]",
                "ShoppingCartCatalogRestResponse", "SHOPPING_CART_GET_CATALOG", c -> {
                    JsonObject catalog = catalog(seed, c.var("catalog")).deepCopy();
                    catalog.remove("products");
                    catalog.add("fields", State.fill(array(catalog, "fields"), c, "order[fields]"));
                    String availability = c.param("availability[id]");
                    if (availability != null) catalog.add("availability", state.availability(bookable(seed, availability), c.user));
                    catalog.addProperty("starts_at", c.param("order[fields][starts_at]"));
                    return obj("catalog", catalog);
                });
        s.route("GET", "v3/shopping_cart/catalogs/{token}/{catalog}/products", "-", "ShoppingCartProductsRestResponse",
                "SHOPPING_CART_GET_PRODUCTS", c -> obj("products", array(catalog(seed, c.var("catalog")), "products")));
        s.route("POST", "v3/shopping_cart/orders/{token}/{catalog}/review", "api_key, products[][id], products[][quantity] (post objects, in pairs)",
                "ShoppingCartCreateOrderRestResponse", "SHOPPING_CART_POST_REVIEW", c -> obj("order", order(c, catalog(seed, c.var("catalog")))));
        s.route("POST", "v3/shopping_cart/orders/{token}/{catalog}", "api_key, availability[id], order[fields][<field id>], products[][id], products[][quantity]",
                "ShoppingCartCreateOrderRestResponse", "SHOPPING_CART_POST_ORDER", c -> {
                    JsonObject catalog = catalog(seed, c.var("catalog"));
                    JsonObject order = order(c, catalog);
                    JsonArray fields = State.fill(array(catalog, "fields").deepCopy(), c, "order[fields]");
                    List<String> wrong = State.validate(fields);
                    if (!wrong.isEmpty()) throw new StandInServer.Fail("error", "Please check: " + String.join(", ", wrong), obj("order", order, "fields", fields));
                    order.addProperty("id", state.next());
                    order.addProperty("state", "ordered");
                    order.add("fields", fields);
                    JsonObject answer = obj("order", order);
                    String availability = c.param("availability[id]");
                    if (availability != null) {
                        State.Booking booking = book(state, c, bookable(seed, availability), new JsonArray(), order);
                        order.addProperty("booking_code", booking.code);
                        answer.add("booking", booking(state, booking));
                    }
                    c.user.orders.add(order);
                    c.message = "Your order " + order.get("id") + " is placed";
                    return answer;
                });
    }

    /** Makes a booking when the fields are valid and the content is bookable for the user. */
    private static State.Booking book(State state, StandInServer.Call c, Seed.Bookable b, JsonArray fields, JsonObject order) {
        JsonObject availability = state.availability(b, c.user);
        String current = str(availability, "availability_state");
        if (!current.equals("available") && !current.equals("few_places_left")) {
            throw error(b.title() + ": " + str(availability.getAsJsonObject("texts_for_display"), "availability_state"));
        }
        JsonObject login = Js.object(state.seed.root, "login_configuration");
        if (!array(login, "booking_requires_login_with").isEmpty() && c.user.loggedIn.isEmpty()) {
            throw new StandInServer.Fail("account_required", "Please log in to book");
        }
        List<String> wrong = State.validate(fields);
        if (!wrong.isEmpty()) {
            throw new StandInServer.Fail("error", "Please check: " + String.join(", ", wrong), obj("booking", booking(state, null, b, c.user, fields, "new")));
        }
        String participants = State.value(fields, "participants");
        int places = participants == null ? 1 : Integer.parseInt(participants.trim());
        long free = availability.get("free_places").getAsLong();
        if (places > free) throw error(free == 1 ? "Only 1 place is left" : "Only " + free + " places are left");
        State.Booking booking = new State.Booking("B" + (1000 + state.next()), b, c.user, fields, places, "true".equals(c.param("walkin_registration")));
        booking.state = b.booking.has("confirm_hours_before") ? "waiting_for_confirmation" : "booked";
        booking.order = order;
        state.bookings.add(booking);
        return booking;
    }

    private static String period(State.Booking booking) {
        if (!booking.active()) return "cancelled";
        return booking.bookable.end() != null && booking.bookable.end().isBefore(ZonedDateTime.now()) ? "past" : "upcoming";
    }

    static JsonObject booking(State state, State.Booking booking) {
        JsonObject json = booking(state, booking.code, booking.bookable, booking.user, booking.fields, booking.state);
        json.addProperty("participants", booking.places);
        json.addProperty("walkin_registration", booking.walkin);
        json.addProperty("created_at", Seed.iso(booking.createdAt.withNano(0)));
        json.add("order", booking.order);
        return json;
    }

    /** A booking as the app reads it; the bookable content comes wrapped in its kind ("activity", "offer", "page"). */
    private static JsonObject booking(State state, String code, Seed.Bookable b, State.User user, JsonArray fields, String bookingState) {
        ZonedDateTime start = b.start();
        String confirmAt = null;
        if (b.booking.has("confirm_hours_before") && start != null && bookingState.equals("waiting_for_confirmation")) {
            ZonedDateTime at = start.minusHours(Js.num(b.booking, "confirm_hours_before", 0));
            confirmAt = Seed.iso(at.isBefore(ZonedDateTime.now()) ? ZonedDateTime.now(b.hotel.zone).withNano(0) : at);
        }
        return obj("code", code, "state", bookingState, "bookable", obj(b.kind, state.render(b.content, user)),
                "time_for_display", Seed.iso(start), "ask_for_confirmation_at", confirmAt,
                "convention_code", str(b.content, "convention_code"), "fields", fields);
    }

    private static State.Booking booking(State state, StandInServer.Call c) {
        for (State.Booking booking : state.bookings) {
            if (booking.code.equals(c.var("code")) && booking.user == c.user) return booking;
        }
        throw error("You have no booking " + c.var("code"));
    }

    private static Seed.Bookable bookable(Seed seed, String availabilityId) {
        Seed.Bookable b = availabilityId == null ? null : seed.bookables.get(Long.parseLong(availabilityId));
        if (b == null) throw error("Unknown availability " + availabilityId);
        return b;
    }

    private static JsonObject catalog(Seed seed, String id) {
        JsonObject catalog = seed.find("catalogs", "id", id);
        if (catalog == null) throw error("Unknown catalog " + id);
        return catalog;
    }

    /** The order of the products sent: products[][id] and products[][quantity] pairs, checked against the catalog. */
    private static JsonObject order(StandInServer.Call c, JsonObject catalog) {
        List<String> ids = c.all("products[][id]");
        List<String> quantities = c.all("products[][quantity]");
        if (ids.isEmpty() || ids.size() != quantities.size()) throw error("Please choose at least one product");
        JsonArray items = new JsonArray();
        double total = 0;
        for (int i = 0; i < ids.size(); i++) {
            JsonObject product = null;
            for (JsonElement p : array(catalog, "products")) if (ids.get(i).equals(str(p.getAsJsonObject(), "id"))) product = p.getAsJsonObject();
            if (product == null) throw error("Unknown product " + ids.get(i));
            int quantity = Integer.parseInt(quantities.get(i));
            if (quantity < 1 || quantity > Js.num(product, "max_quantity", 99)) {
                throw error(str(product, "title") + ": at most " + Js.num(product, "max_quantity", 99) + " can be ordered");
            }
            double price = product.get("price").getAsDouble();
            total += price * quantity;
            items.add(obj("product_id", product.get("id"), "title", str(product, "title"), "quantity", quantity,
                    "price", price, "total", Math.round(price * quantity * 100) / 100.0));
        }
        return obj("catalog_id", catalog.get("id"), "items", items, "total", Math.round(total * 100) / 100.0,
                "currency", str(catalog, "currency"));
    }
}
