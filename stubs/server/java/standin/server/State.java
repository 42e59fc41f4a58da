/*
 * Stand-in for the app's web service (not the real server): what the app has sent while the server
 * runs, and the answers computed from it and the seed.
 */
package standin.server;

import static standin.server.Js.arr;
import static standin.server.Js.array;
import static standin.server.Js.bool;
import static standin.server.Js.obj;
import static standin.server.Js.object;
import static standin.server.Js.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The server's memory: users with all they sent, bookings, posts, orders. */
final class State {
    final Seed seed;
    final Map<String, User> users = new HashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<PinboardRoutes.Post> posts = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Votes of all users: voting id and ranking to item id to {wins, superlikes, matches}. */
    final Map<String, Map<Long, int[]>> votes = new HashMap<>();
    int nextNumber = 1;

    State(Seed seed) {
        this.seed = seed;
        PinboardRoutes.seedPosts(this);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    int next() {
        return nextNumber++;
    }

    /** The user of a token; an unknown token is an invalid user. */
    User user(String token) {
        User user = users.get(token);
        if (user == null) throw new StandInServer.Fail("invalid_user", "Unknown user, please restart the app");
        return user;
    }

    /** A user of the app, known by its token, with everything it sent. */
    static final class User {
        final String token = newToken();
        final String apiSecret = newToken();
        final int number;
        Seed.Hotel hotel;
        /** Set when the user checked in with a convention code (the app then reads an "event"). */
        boolean checkedInToEvent;
        Double latitude, longitude;
        String pushRegistrationId;
        boolean pushEnabled;
        final Set<Long> interests = new LinkedHashSet<>();
        final Set<String> conventions = new LinkedHashSet<>();
        final Set<String> loggedIn = new LinkedHashSet<>();
        String profileName, profileEmail, profileImage;
        boolean profileRegistered;
        boolean blocked;
        final List<JsonObject> stays = new ArrayList<>();
        String pcCaddieEmail, pcCaddieVector, pcCaddieToken;
        final Map<String, VotingRoutes.Voter> voters = new HashMap<>();
        /** Kids club registrations: "guardians" and "kids", by id. */
        final Map<String, Map<Long, JsonObject>> registrations = new HashMap<>();
        final Map<String, String> consents = new HashMap<>();
        final List<JsonObject> doorLocks = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();

        User(int number) {
            this.number = number;
        }
    }

    /** A booking of bookable content; states: booked, waiting_for_confirmation, confirmed, cancelled. */
    static final class Booking {
        final String code;
        final Seed.Bookable bookable;
        final User user;
        final JsonArray fields;
        final int places;
        final boolean walkin;
        final ZonedDateTime createdAt = ZonedDateTime.now();
        String state;
        JsonObject order;

        Booking(String code, Seed.Bookable bookable, User user, JsonArray fields, int places, boolean walkin) {
            this.code = code;
            this.bookable = bookable;
            this.user = user;
            this.fields = fields;
            this.places = places;
            this.walkin = walkin;
        }

        boolean active() {
            return !state.equals("cancelled");
        }
    }

    // ---------------------------------------------------------------- availability

    /**
     * The availability of bookable content for a user, from its booking section and the bookings
     * made: canceled, user_has_active_booking, not_bookable_anymore (start passed, or closer than
     * "closes_minutes_before"), not_yet_bookable (further than "opens_hours_before"), sold_out,
     * few_places_left (2 or fewer) or available.
     */
    JsonObject availability(Seed.Bookable b, User user) {
        JsonObject cfg = b.booking;
        int taken = 0;
        boolean mine = false;
        for (Booking booking : bookings) {
            if (booking.bookable != b || !booking.active()) continue;
            taken += booking.places;
            mine |= booking.user == user;
        }
        long free = Js.num(cfg, "capacity", 0) - taken;
        ZonedDateTime now = ZonedDateTime.now();
        ZonedDateTime start = b.start();
        String state;
        if (bool(cfg, "canceled")) state = "canceled";
        else if (mine) state = "user_has_active_booking";
        else if (start != null && now.isAfter(start.minusMinutes(Js.num(cfg, "closes_minutes_before", 0)))) state = "not_bookable_anymore";
        else if (start != null && cfg.has("opens_hours_before") && now.isBefore(start.minusHours(Js.num(cfg, "opens_hours_before", 0)))) state = "not_yet_bookable";
        else if (free <= 0) state = "sold_out";
        else if (free <= 2) state = "few_places_left";
        else state = "available";
        JsonObject texts = object(object(seed.root, "availability_texts"), state);
        JsonArray actions = new JsonArray();
        if (state.equals("available") || state.equals("few_places_left")) actions.add(obj("type", "book", "label", str(texts, "book_button")));
        if (mine) actions.add(obj("type", "show_booking", "label", str(texts, "book_button")));
        return obj("id", b.availabilityId, "virtual_id", b.contentId(), "message_id", b.contentId(),
                "availability_state", state, "kids_club_enabled", bool(cfg, "kids_club"),
                "texts_for_display", obj("book_button", str(texts, "book_button"), "book_button_icon", str(texts, "book_button_icon"),
                        "availability_state", str(texts, "availability_state") + (free > 0 && free <= 2 && !mine ? " (" + free + ")" : "")),
                "free_places", Math.max(free, 0), "errors", new JsonArray(), "fields", array(cfg, "fields").deepCopy(), "actions", actions);
    }

    /**
     * Content as the user gets it: a copy without the seed's own keys (those starting with "_"),
     * with the availability of bookable content and the user's favourite flags left to the app.
     */
    JsonElement render(JsonElement element, User user) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) copy.add(render(e, user));
            return copy;
        }
        if (!element.isJsonObject()) return element.deepCopy();
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            copy.add(e.getKey(), render(e.getValue(), user));
        }
        JsonElement availabilityId = element.getAsJsonObject().get("_availability");
        if (availabilityId != null) copy.add("availability", availability(seed.bookables.get(availabilityId.getAsLong()), user));
        return copy;
    }

    /** The fields of a form filled with the values sent under a prefix, e.g. "stay" for stay[name]. */
    static JsonArray fill(JsonArray fields, StandInServer.Call call, String prefix) {
        for (JsonElement e : fields) {
            JsonObject field = e.getAsJsonObject();
            String id = str(field, "field_id");
            List<String> many = call.all(prefix + "[" + id + "][]");
            String one = call.param(prefix + "[" + id + "]");
            if (!many.isEmpty()) field.add("value", arr(many));
            else if (one != null) field.addProperty("value", one);
        }
        return fields;
    }

    /**
     * Checks filled fields: required ones have a value, numbers lie within "min" and "max", a
     * choice is one of the options. Each field gets its "errors"; returns the labels of the fields
     * in error, empty when all are valid.
     */
    static List<String> validate(JsonArray fields) {
        List<String> wrong = new ArrayList<>();
        for (JsonElement e : fields) {
            JsonObject field = e.getAsJsonObject();
            JsonArray errors = new JsonArray();
            JsonElement value = field.get("value");
            boolean empty = value == null || value.isJsonNull() || (value.isJsonArray() ? value.getAsJsonArray().isEmpty() : value.getAsString().isBlank());
            String type = String.valueOf(str(field, "type"));
            if (empty) {
                if (bool(field, "required")) errors.add("is required");
            } else if (type.equals("switch") && bool(field, "required") && !value.getAsString().equals("true")) {
                errors.add("must be accepted");
            } else if (type.equals("date")) {
                String date = value.getAsString();
                try {
                    java.time.LocalDate.parse(date.substring(0, Math.min(10, date.length())));
                } catch (java.time.format.DateTimeParseException x) {
                    errors.add("must be a date (YYYY-MM-DD)");
                }
            } else if (type.equals("number")) {
                try {
                    long n = Long.parseLong(value.getAsString().trim());
                    if (n < Js.num(field, "min", Long.MIN_VALUE) || n > Js.num(field, "max", Long.MAX_VALUE)) {
                        errors.add("must be between " + Js.num(field, "min", 0) + " and " + Js.num(field, "max", 0));
                    }
                } catch (NumberFormatException x) {
                    errors.add("must be a number");
                }
            } else if (field.has("options")) {
                Set<String> allowed = new LinkedHashSet<>();
                for (JsonElement option : array(field, "options")) allowed.add(str(option.getAsJsonObject(), "value"));
                JsonArray chosen = value.isJsonArray() ? value.getAsJsonArray() : arr(List.of(value.getAsString()));
                for (JsonElement c : chosen) if (!allowed.contains(c.getAsString())) errors.add("has no option " + c.getAsString());
            }
            field.add("errors", errors);
            if (!errors.isEmpty()) wrong.add(str(field, "label"));
        }
        return wrong;
    }

    static String value(JsonArray fields, String fieldId) {
        for (JsonElement e : fields) {
            JsonObject field = e.getAsJsonObject();
            JsonElement v = field.get("value");
            if (fieldId.equals(str(field, "field_id")) && v != null && !v.isJsonNull()) return v.isJsonArray() ? v.toString() : v.getAsString();
        }
        return null;
    }

    static Map<String, String> values(JsonArray fields) {
        Map<String, String> values = new LinkedHashMap<>();
        for (JsonElement e : fields) values.put(str(e.getAsJsonObject(), "field_id"), value(fields, str(e.getAsJsonObject(), "field_id")));
        return values;
    }
}
