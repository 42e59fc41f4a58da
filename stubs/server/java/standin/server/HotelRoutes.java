/*
 * Stand-in for the app's web service (not the real server): hotels, check-in, interests,
 * activities, conventions, content trees, navigations, app info, beacons and weather.
 */
package standin.server;

import static standin.server.Js.arr;
import static standin.server.Js.array;
import static standin.server.Js.obj;
import static standin.server.Js.object;
import static standin.server.Js.str;
import static standin.server.StandInServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Routes of WSHotels, WSInterests, WSActivities, WSConvention, WSDirectory, WSBrand, WSOffers, WSNavigations, WSApplicationInfo, WSBeacons and the weather module. */
final class HotelRoutes {
    private HotelRoutes() {
    }

    static void register(StandInServer s, State state) {
        Seed seed = state.seed;
        s.route("GET", "v3/apps/{app}", "-", "ApplicationInfoRestResponse", "APPLICATION_INFO_GET", c -> {
            JsonObject brand = seed.brand();
            if (!c.var("app").equals(str(brand, "app_id"))) throw error("Unknown app " + c.var("app"));
            JsonObject info = new JsonObject();
            for (String key : List.of("brand_name", "brand_slug", "show_brand_info", "autocheckin", "show_convention_login_at_startup", "imprint_url", "icon", "images")) {
                info.add(key, brand.get(key));
            }
            return info;
        });
        s.route("GET", "v3/brands/{brand}/brand_info", "-", "DirectoryRestResponse", "BRAND_DIRECTORY_INFO", c -> {
            if (!c.var("brand").equals(str(seed.brand(), "brand_slug"))) throw error("Unknown brand " + c.var("brand"));
            return obj("nodes", state.render(array(seed.brand(), "brand_info"), null));
        });

        // hotels and check-in
        s.route("GET", "v3/users/{token}/venues", "lat, lng", "HotelRestResponse (venues.near, venues.other)", "HOTELS_GROUP", c -> {
            UserRoutes.locate(c.user, c.param("lat"), c.param("lng"));
            List<Seed.Hotel> hotels = new ArrayList<>(seed.hotels);
            hotels.sort(Comparator.comparingDouble(h -> distance(c.user, h.venue, h)));
            JsonArray near = new JsonArray();
            JsonArray other = new JsonArray();
            double nearKm = Js.num(seed.brand(), "near_km", 100);
            for (Seed.Hotel h : hotels) {
                boolean isNear = c.user.latitude != null && distance(c.user, h.venue, h) <= nearKm;
                (isNear ? near : other).add(obj("venue", hotel(c.user, h)));
            }
            return obj("venues", obj("near", near, "other", other));
        });
        s.route("GET", "v3/users/{token}/venue", "-", "HotelRestResponse (venue or event)", "HOTEL_CHECKED",
                c -> obj(c.user.checkedInToEvent ? "event" : "venue", hotel(c.user, c.hotel())));
        s.route("POST", "v3/users/{token}/checkin", "code (hotel id, slug, check-in code or convention code)", "HotelRestResponse (venue or event)",
                "HOTEL_CHECK_IN", c -> {
                    String code = String.valueOf(c.param("code")).trim();
                    for (Seed.Hotel h : seed.hotels) {
                        for (JsonElement e : array(h.seed, "conventions")) {
                            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) {
                                c.user.conventions.add(str(e.getAsJsonObject(), "code"));
                                return checkIn(c, h, true);
                            }
                        }
                        if (code.equals(String.valueOf(h.id)) || code.equals(h.slug) || code.equalsIgnoreCase(str(h.seed, "checkin_code"))) {
                            return checkIn(c, h, false);
                        }
                    }
                    throw error("No hotel or event has the code " + code);
                });
        s.route("PUT", "v3/users/{token}/checkout", "-", "HotelRestResponse", "HOTEL_CHECK_OUT", c -> {
            Seed.Hotel h = c.hotel();
            c.user.hotel = null;
            c.user.checkedInToEvent = false;
            c.message = "Checked out from " + str(h.venue, "title");
            return new JsonObject();
        });
        s.route("GET", "v3/weather/{brand}/{hotel}", "(the URL of WSHotels.createWeatherURL)", "weather module's Weather", "-", c -> {
            Seed.Hotel h = seed.hotelBySlug(c.var("hotel"));
            if (h == null || !c.var("brand").equals(str(seed.brand(), "brand_slug"))) throw error("No weather for " + c.var("brand") + "/" + c.var("hotel"));
            return weather(h);
        });

        // interests
        s.route("GET", "v2/users/{token}/venue/interests", "-", "InterestResponse", "INTERESTS_GET_ALL",
                c -> obj("interests", array(c.hotel().seed, "interests")));
        s.route("GET", "v2/users/{token}/interests", "-", "UserInterestsResponse", "INTERESTS_USER_GET", c -> {
            JsonArray chosen = new JsonArray();
            for (JsonObject interest : interests(c.hotel())) {
                if (c.user.interests.contains(interest.get("id").getAsLong())) chosen.add(obj("interest", interest));
            }
            return obj("interests", chosen);
        });
        s.route("PUT", "users/{token}/interests", "interests[] (repeated)", "BaseRestResponse", "INTERESTS_PUT", c -> {
            List<Long> known = new ArrayList<>();
            for (JsonObject interest : interests(c.hotel())) known.add(interest.get("id").getAsLong());
            List<Long> chosen = new ArrayList<>();
            for (String id : c.all("interests[]")) {
                long n = Long.parseLong(id);
                if (!known.contains(n)) throw error("Unknown interest " + id);
                chosen.add(n);
            }
            c.user.interests.removeAll(known);
            c.user.interests.addAll(chosen);
            return new JsonObject();
        });

        // activities
        s.route("GET", "v3/users/{token}/activities", "bubble_filter, reduced (accepted, the whole activity is sent), days (optional: starting within that many days)",
                "ActivityRestResponse", "ACTIVITIES_GET, ACTIVITIES_GET_BY_DAYS", c -> {
                    Seed.Hotel h = c.hotel();
                    String days = c.param("days");
                    ZonedDateTime until = days == null ? null : h.startOfToday().plusDays(Long.parseLong(days));
                    JsonArray list = new JsonArray();
                    for (JsonObject a : h.activities) {
                        if (a.has("convention_code") || ended(a)) continue;
                        if (until != null && !ZonedDateTime.parse(str(a, "start")).isBefore(until)) continue;
                        list.add(obj("activity", activity(c, a, h)));
                    }
                    return obj("activities", list);
                });
        s.route("GET", "v3/users/{token}/conventions/{code}/activities", "reduced", "ActivityRestResponse", "CONVENTION_ACTIVITIES", c -> {
            String code = c.var("code");
            if (c.user.conventions.stream().noneMatch(code::equalsIgnoreCase)) throw error("You are not signed in to the convention " + code);
            JsonArray list = new JsonArray();
            for (Seed.Hotel h : seed.hotels) {
                for (JsonObject a : h.activities) {
                    if (code.equalsIgnoreCase(str(a, "convention_code")) && !ended(a)) list.add(obj("activity", activity(c, a, h)));
                }
            }
            return obj("activities", list);
        });
        s.route("GET", "v3/users/{token}/activity/{id}", "-", "ActivityDetailsRestResponse", "ACTIVITY_GET", c -> {
            long id = c.longVar("id");
            for (Seed.Hotel h : seed.hotels) {
                for (JsonObject a : h.activities) if (a.get("id").getAsLong() == id) return obj("activity", activity(c, a, h));
            }
            throw error("This activity does not exist any more");
        });

        // conventions
        s.route("POST", "users/{token}/conventions", "convention_code", "ConventionRestResponse", "CONVENTION_LOG_IN", c -> {
            JsonObject convention = convention(seed, String.valueOf(c.param("convention_code")).trim());
            if (convention == null) throw error("No convention has the code " + c.param("convention_code"));
            c.user.conventions.add(str(convention, "code"));
            return conventions(seed, c.user);
        });
        s.route("DELETE", "users/{token}/conventions/{code}", "-", "ConventionRestResponse", "CONVENTION_LOG_OUT", c -> {
            if (!c.user.conventions.removeIf(c.var("code")::equalsIgnoreCase)) throw error("You are not signed in to the convention " + c.var("code"));
            return conventions(seed, c.user);
        });
        s.route("GET", "v3/users/{token}/conventions", "-", "ConventionRestResponse", "CONVENTION_USER", c -> conventions(seed, c.user));

        // content of the checked hotel
        s.route("GET", "v3/users/{token}/directory", "-", "DirectoryRestResponse", "DIRECTORY_GET",
                c -> obj("nodes", state.render(array(c.hotel().seed, "directory"), c.user)));
        s.route("GET", "v3/users/{token}/offers", "-", "OfferResponse (offers.featured, offers.all)", "OFFERS_GET",
                c -> obj("offers", state.render(object(c.hotel().seed, "offers"), c.user)));
        s.route("GET", "v3/users/{token}/navigations", "-", "NavigationsRestResponse", "NAVIGATIONS", c -> {
            JsonObject navigations = object(c.hotel().seed, "navigations");
            List<String> types = new ArrayList<>();
            for (String group : List.of("home_page", "app_menu")) {
                for (JsonElement e : array(navigations, group)) types.add(str(e.getAsJsonObject(), "type"));
            }
            types.add(str(object(object(navigations, "extras"), "home_bottom_cta"), "type"));
            JsonObject enabled = obj("activities_enabled", types.contains("activities"), "directories_enabled", types.contains("directory"),
                    "offers_enabled", types.contains("offers"), "bookings_enabled", types.contains("bookings"),
                    "pinboard_enabled", types.contains("pinboard"), "voting_enabled", types.contains("voting"),
                    "kids_club_enabled", types.contains("kids_club"));
            return obj("navigations", navigations, "navigation_enabled_types", enabled);
        });
        s.route("GET", "v3/estimote/beacons/{hotel}", "-", "BeaconZonesRestResponse", "BEACONS_GET_ZONES", c -> {
            Seed.Hotel h = seed.hotelBySlug(c.var("hotel"));
            if (h == null) throw error("Unknown hotel " + c.var("hotel"));
            JsonArray zones = new JsonArray();
            for (JsonElement e : array(h.seed, "beacons")) {
                JsonObject zone = e.getAsJsonObject().deepCopy();
                zone.addProperty("updated_at", Seed.iso(ZonedDateTime.now(h.zone).minusHours(Js.num(zone, "updated_hours_ago", 0)).withNano(0)));
                zone.remove("updated_hours_ago");
                zones.add(zone);
            }
            return obj("beacons", zones);
        });
    }

    private static JsonObject checkIn(StandInServer.Call c, Seed.Hotel h, boolean event) {
        c.user.hotel = h;
        c.user.checkedInToEvent = event;
        c.message = "Welcome to " + str(h.venue, "title");
        return obj(event ? "event" : "venue", hotel(c.user, h));
    }

    /** A hotel as the app reads it, with the user's check-in and distance. */
    static JsonObject hotel(State.User user, Seed.Hotel h) {
        JsonObject venue = h.venue.deepCopy();
        venue.addProperty("is_checked_in", user.hotel == h);
        venue.addProperty("distance", distance(user, h.venue, h));
        return venue;
    }

    private static JsonObject activity(StandInServer.Call c, JsonObject a, Seed.Hotel h) {
        JsonObject activity = c.state.render(a, c.user).getAsJsonObject();
        activity.addProperty("distance", distance(c.user, a.has("lat") ? a : h.venue, h));
        return activity;
    }

    private static boolean ended(JsonObject activity) {
        return ZonedDateTime.parse(str(activity, "end")).isBefore(ZonedDateTime.now());
    }

    /** Kilometres from the user's last location (or from the hotel when none is known) to a place. */
    static double distance(State.User user, JsonObject place, Seed.Hotel h) {
        double lat1 = user.latitude != null ? user.latitude : h.venue.get("lat").getAsDouble();
        double lng1 = user.longitude != null ? user.longitude : h.venue.get("lng").getAsDouble();
        double lat2 = place.get("lat").getAsDouble();
        double lng2 = place.get("lng").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    private static List<JsonObject> interests(Seed.Hotel h) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement group : array(h.seed, "interests")) {
            for (JsonElement i : array(object(group.getAsJsonObject(), "group"), "interests")) all.add(i.getAsJsonObject());
        }
        return all;
    }

    private static JsonObject convention(Seed seed, String code) {
        for (Seed.Hotel h : seed.hotels) {
            for (JsonElement e : array(h.seed, "conventions")) if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject conventions(Seed seed, State.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (String code : user.conventions) list.add(convention(seed, code));
        return obj("conventions", arr(list));
    }

    /** The weather of a hotel: "current" now and one "daily" entry a day from today, in the hotel's time zone. */
    private static JsonObject weather(Seed.Hotel h) {
        JsonObject weather = object(h.seed, "weather").deepCopy();
        object(weather, "current").addProperty("time", Seed.iso(ZonedDateTime.now(h.zone).withNano(0)));
        JsonArray daily = array(weather, "daily");
        for (int i = 0; i < daily.size(); i++) daily.get(i).getAsJsonObject().addProperty("time", Seed.iso(h.startOfToday().plusDays(i)));
        weather.addProperty("timezone", h.zone.getId());
        weather.add("utc_offset", h.venue.get("timezone_utc_offset"));
        return weather;
    }
}
