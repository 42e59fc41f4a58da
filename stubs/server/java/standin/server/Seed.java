/*
 * Stand-in for the app's web service (not the real server): the seed data file, read and prepared
 * at start.
 */
package standin.server;

import static standin.server.Js.array;
import static standin.server.Js.obj;
import static standin.server.Js.object;
import static standin.server.Js.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The seed: a brand with its hotels and their content. On reading, "{server}" in any string
 * becomes the server's own address, a string "image:NAME" becomes an image set (the sizes the app
 * reads, as URLs of the server's placeholder images), and dates given relative to today ("days"
 * from today, "at" a local time, lasting "minutes") become ISO-8601 "start" and "end" in the
 * hotel's time zone. Content with a "booking" section becomes bookable: it gets an availability
 * id, and its availability is computed for each user when it is sent.
 */
final class Seed {
    static final DateTimeFormatter ISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
    static final DateTimeFormatter OCCURRENCE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    final JsonObject root;
    final List<Hotel> hotels = new ArrayList<>();
    /** Bookable content by availability id. */
    final Map<Long, Bookable> bookables = new LinkedHashMap<>();
    private long nextAvailabilityId = 5001;

    Seed(String text, String server) {
        root = JsonParser.parseString(text.replace("{server}", server)).getAsJsonObject();
        expandImages(root);
        for (JsonElement hotel : array(root, "hotels")) hotels.add(new Hotel(hotel.getAsJsonObject()));
        prepare(array(brand(), "brand_info"), null, null);
    }

    JsonObject brand() {
        return object(root, "brand");
    }

    /**
     * A copy of an answer in the language the app asked for: each string that the seed's
     * "translations" of that language hold is given in that language. Other strings, and answers
     * in a language with no translations (the seed's own is English), stay as they are.
     */
    JsonElement translated(JsonElement element, String language) {
        JsonObject words = object(object(root, "translations"), language);
        return words.size() == 0 ? element : translated(element, words);
    }

    private static JsonElement translated(JsonElement element, JsonObject words) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            JsonElement word = words.get(element.getAsString());
            return word == null ? element : word;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) copy.add(translated(e, words));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) copy.add(e.getKey(), translated(e.getValue(), words));
            return copy;
        }
        return element;
    }

    String file(String name) {
        return str(object(root, "files"), name);
    }

    /** A form's fields: "stays", "guardians", "kids", "consent". */
    JsonArray form(String name) {
        return array(object(root, "forms"), name).deepCopy();
    }

    Hotel hotel(long id) {
        for (Hotel h : hotels) if (h.id == id) return h;
        return null;
    }

    Hotel hotelBySlug(String slug) {
        for (Hotel h : hotels) if (h.slug.equals(slug)) return h;
        return null;
    }

    JsonObject find(String listName, String idKey, String id) {
        for (JsonElement e : array(root, listName)) {
            if (id.equals(str(e.getAsJsonObject(), idKey))) return e.getAsJsonObject();
        }
        return null;
    }

    static String iso(ZonedDateTime time) {
        return time == null ? null : ISO.format(time);
    }

    // ---------------------------------------------------------------- hotels

    /** A hotel of the seed: "venue" is what the app reads; the other sections are its content. */
    final class Hotel {
        final JsonObject seed;
        final JsonObject venue;
        final long id;
        final String slug;
        final ZoneId zone;
        /** The activities of the coming days, one object per occurrence. */
        final List<JsonObject> activities = new ArrayList<>();

        Hotel(JsonObject seed) {
            this.seed = seed;
            venue = object(seed, "venue");
            id = venue.get("id").getAsLong();
            slug = str(venue, "slug");
            zone = ZoneId.of(str(venue, "timezone"));
            venue.addProperty("brand_slug", str(brand(), "brand_slug"));
            venue.addProperty("timezone_utc_offset", zone.getRules().getOffset(Instant.now()).getTotalSeconds());
            venue.addProperty("has_interests", array(seed, "interests").size() > 0);
            object(venue, "custom_options").addProperty("hotel_slug", slug);
            for (JsonElement e : array(seed, "activities")) expandActivity(e.getAsJsonObject());
            activities.sort(Comparator.comparing(a -> ZonedDateTime.parse(str(a, "start"), ISO)));
            prepare(array(seed, "directory"), null, this);
            prepare(object(seed, "offers"), null, this);
            prepare(array(seed, "conventions"), null, this);
        }

        ZonedDateTime at(long day, String time) {
            return LocalDate.now(zone).plusDays(day).atTime(LocalTime.parse(time)).atZone(zone);
        }

        ZonedDateTime startOfToday() {
            return LocalDate.now(zone).atStartOfDay(zone);
        }

        /**
         * One occurrence per entry of "days". A repeated activity's occurrences share its id as base_id, and each
         * one's id is a minus, its start as yyyyMMddHHmm and then the activity's id.
         */
        private void expandActivity(JsonObject entry) {
            JsonArray days = array(entry, "days");
            long id = entry.get("id").getAsLong();
            for (JsonElement day : days) {
                JsonObject activity = entry.deepCopy();
                activity.remove("days");
                if (days.size() > 1) {
                    activity.addProperty("id", Long.parseLong("-" + at(day.getAsLong(), str(entry, "at")).format(OCCURRENCE) + id));
                    activity.addProperty("base_id", String.valueOf(id));
                }
                activity.add("days", Js.arr(List.of(day.getAsLong())));
                prepare(activity, "activity", this);
                activities.add(activity);
            }
        }
    }

    /** Content that can be booked: an activity, offer or page with its "booking" section. */
    static final class Bookable {
        final long availabilityId;
        final String kind;
        final JsonObject content;
        final JsonObject booking;
        final Hotel hotel;

        Bookable(long availabilityId, String kind, JsonObject content, JsonObject booking, Hotel hotel) {
            this.availabilityId = availabilityId;
            this.kind = kind;
            this.content = content;
            this.booking = booking;
            this.hotel = hotel;
        }

        long contentId() {
            return content.get("id").getAsLong();
        }

        ZonedDateTime start() {
            String start = str(content, "start");
            return start == null ? null : ZonedDateTime.parse(start, ISO);
        }

        ZonedDateTime end() {
            String end = str(content, "end");
            return end == null ? start() : ZonedDateTime.parse(end, ISO);
        }

        String title() {
            return str(content, "title");
        }
    }

    /**
     * Walks content: an object under the key "activity", "offer" or "page" (or a tree's wrapper
     * object holding one) gets its dates and, with a "booking" section, its availability id.
     */
    private void prepare(JsonElement element, String kind, Hotel hotel) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) prepare(e, kind, hotel);
            return;
        }
        if (!element.isJsonObject()) return;
        JsonObject o = element.getAsJsonObject();
        if (o.has("days") && hotel != null) {
            ZonedDateTime start = hotel.at(array(o, "days").get(0).getAsLong(), str(o, "at"));
            o.addProperty("start", iso(start));
            o.addProperty("end", iso(start.plusMinutes(Js.num(o, "minutes", 60))));
            o.remove("days");
            o.remove("at");
            o.remove("minutes");
        }
        if (o.has("booking")) {
            JsonObject booking = o.remove("booking").getAsJsonObject();
            long availabilityId = nextAvailabilityId++;
            bookables.put(availabilityId, new Bookable(availabilityId, kind, o, booking, hotel));
            o.addProperty("bookable", true);
            o.addProperty("_availability", availabilityId);
        }
        for (Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject() || e.getValue().isJsonArray()) prepare(e.getValue(), e.getKey(), hotel);
        }
    }

    private void expandImages(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray a = element.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isImage(a.get(i))) a.set(i, imageSet(a.get(i).getAsString()));
                else expandImages(a.get(i));
            }
        } else if (element.isJsonObject()) {
            for (Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (isImage(e.getValue())) e.setValue(imageSet(e.getValue().getAsString()));
                else expandImages(e.getValue());
            }
        }
    }

    private static boolean isImage(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("image:");
    }

    /** An image set: aspect ratio ("1:1", "2:1", "3:1") to size ("S", "M", "L", "XXL") to URL. */
    private JsonObject imageSet(String value) {
        String url = str(root, "images_url") + "/" + value.substring(6);
        return obj("1:1", obj("S", url + "-1x1-S.png", "M", url + "-1x1-M.png"),
                "2:1", obj("L", url + "-2x1-L.png", "XXL", url + "-2x1-XXL.png"),
                "3:1", obj("L", url + "-3x1-L.png"));
    }
}
