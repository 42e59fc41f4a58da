/*
 * Stand-in for the app's web service (not the real server): registration forms (stays, kids club)
 * and door-lock mobile keys.
 */
package standin.server;

import static standin.server.Js.array;
import static standin.server.Js.obj;
import static standin.server.Js.object;
import static standin.server.Js.str;
import static standin.server.StandInServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Routes of the registration forms (stays form, kids club) and of DoorLockService. */
final class RegistrationRoutes {
    private RegistrationRoutes() {
    }

    static void register(StandInServer s, State state) {
        Seed seed = state.seed;
        s.route("GET", "v3/users/{token}/stays", "-", "RegistrationFormRestResponse (fields)", "REGISTRATION_GET_STAYS_FORM", c -> {
            Seed.Hotel h = c.hotel();
            for (JsonObject stay : c.user.stays) if (stay.get("hotel_id").getAsLong() == h.id) return obj("fields", array(stay, "fields").deepCopy());
            return obj("fields", seed.form("stays"));
        });
        s.route("POST", "v3/users/{token}/stays", "stay[<field id>], stay[<field id>][]", "RegistrationFormRestResponse (fields)",
                "REGISTRATION_POST_STAYS", c -> {
                    Seed.Hotel h = c.hotel();
                    JsonArray fields = valid(State.fill(seed.form("stays"), c, "stay"));
                    Map<String, String> values = State.values(fields);
                    if (date(values.get("ends_on")).isBefore(date(values.get("starts_on")))) {
                        throw new StandInServer.Fail("error", "The stay ends before it starts", obj("fields", fields));
                    }
                    c.user.stays.removeIf(stay -> str(stay, "reservation_number").equals(values.get("reservation_number")));
                    c.user.stays.add(obj("hotel_id", h.id, "reservation_number", values.get("reservation_number"),
                            "starts_on", date(values.get("starts_on")).toString(), "ends_on", date(values.get("ends_on")).toString(), "fields", fields));
                    c.message = "Your stay is saved";
                    return obj("fields", fields);
                });

        // kids club: overview, consent form, guardians and kids
        s.route("GET", "v3/users/{token}/kids_club", "-", "KidsClub (kids_club)", "-", c -> obj("kids_club", kidsClub(c)));
        s.route("GET", "v3/users/{token}/kids_club/consent", "-", "RegistrationFormRestResponse (fields)", "REGISTRATION_GET_CONSENT_FORM", c -> {
            kidsClub(c);
            JsonArray fields = seed.form("consent");
            for (JsonElement e : fields) {
                JsonObject field = e.getAsJsonObject();
                String given = c.user.consents.get(str(field, "field_id"));
                if (given != null) field.addProperty("value", str(field, "type").equals("switch") ? "true" : given);
            }
            return obj("fields", fields);
        });
        s.route("POST", "v3/users/{token}/kids_club/consent", "consent[<field id>]", "RegistrationFormRestResponse (fields, kids_club)",
                "REGISTRATION_POST_CONSENT_FORM", c -> {
                    kidsClub(c);
                    JsonArray fields = valid(State.fill(seed.form("consent"), c, "consent"));
                    String now = Seed.iso(ZonedDateTime.now(c.hotel().zone).withNano(0));
                    for (Map.Entry<String, String> value : State.values(fields).entrySet()) {
                        if ("true".equals(value.getValue())) c.user.consents.put(value.getKey(), now);
                        else if (value.getValue() == null || value.getValue().equals("false")) c.user.consents.remove(value.getKey());
                        else c.user.consents.put(value.getKey(), value.getValue());
                    }
                    c.user.consents.put("consented_at", now);
                    return obj("fields", fields, "kids_club", kidsClub(c));
                });
        s.route("DELETE", "v3/users/{token}/kids_club/consent", "-", "RegistrationFormRestResponse (kids_club)", "REGISTRATION_DELETE_CONSENT_FORM", c -> {
            kidsClub(c);
            c.user.consents.clear();
            return obj("kids_club", kidsClub(c));
        });
        s.route("GET", "v3/users/{token}/kids_club/{kind}/new", "kind: guardians or kids", "RegistrationFormRestResponse (fields)",
                "REGISTRATION_GET_GUARDIANS_FORM, REGISTRATION_GET_KIDS_FORM", c -> {
                    registrations(c);
                    return obj("fields", seed.form(c.var("kind")));
                });
        s.route("GET", "v3/users/{token}/kids_club/{kind}/{id}", "-", "RegistrationFormRestResponse (fields)", "-",
                c -> obj("fields", array(registration(c), "fields")));
        s.route("POST", "v3/users/{token}/kids_club/{kind}", "guardian[<field id>] or kid[<field id>]", "RegistrationFormRestResponse (id, fields, kids_club)",
                "REGISTRATION_POST_GUARDIAN, REGISTRATION_POST_KID", c -> {
                    JsonArray fields = valid(State.fill(seed.form(c.var("kind")), c, prefix(c)));
                    long id = state.next();
                    registrations(c).put(id, obj("id", id, "fields", fields));
                    return obj("id", id, "fields", fields, "kids_club", kidsClub(c));
                });
        s.route("PUT", "v3/users/{token}/kids_club/{kind}/{id}", "guardian[<field id>] or kid[<field id>]", "RegistrationFormRestResponse (id, fields, kids_club)",
                "REGISTRATION_PUT_GUARDIAN, REGISTRATION_PUT_KID", c -> {
                    JsonObject registration = registration(c);
                    registration.add("fields", valid(State.fill(seed.form(c.var("kind")), c, prefix(c))));
                    return obj("id", registration.get("id"), "fields", registration.get("fields"), "kids_club", kidsClub(c));
                });
        s.route("DELETE", "v3/users/{token}/kids_club/{kind}/{id}", "-", "RegistrationFormRestResponse (kids_club)",
                "REGISTRATION_DELETE_GUARDIAN, REGISTRATION_DELETE_KID", c -> {
                    registration(c);
                    registrations(c).remove(c.longVar("id"));
                    return obj("kids_club", kidsClub(c));
                });

        // door-lock mobile keys (DoorLockService: parameters in the query of a POST)
        s.route("POST", "v3/mobile_keys/{token}/register", "api_key, utoken, reservation_number", "MobileKeyRegisterResponse (status, message, error_code)",
                "-", c -> {
                    JsonObject stay = stay(c);
                    String room = String.valueOf(100 + state.next());
                    c.user.doorLocks.removeIf(lock -> str(lock, "reservation_number").equals(str(stay, "reservation_number")));
                    c.user.doorLocks.add(obj("reservation_number", str(stay, "reservation_number"), "utoken", c.param("utoken"), "room", room));
                    c.message = "Registered for room " + room;
                    return obj("error_code", null, "reservation_number", str(stay, "reservation_number"), "room", room);
                });
        s.route("POST", "v3/mobile_keys/{token}/create_key", "api_key, utoken, reservation_number", "MobileKeyBaseResponse (status, message, error_code)",
                "-", c -> {
                    JsonObject stay = stay(c);
                    for (JsonObject lock : c.user.doorLocks) {
                        if (str(lock, "reservation_number").equals(str(stay, "reservation_number")) && str(lock, "utoken").equals(c.param("utoken"))) {
                            Seed.Hotel h = seed.hotel(stay.get("hotel_id").getAsLong());
                            JsonObject key = obj("id", state.next(), "room", str(lock, "room"), "reservation_number", str(lock, "reservation_number"),
                                    "valid_from", Seed.iso(LocalDate.parse(str(stay, "starts_on")).atTime(15, 0).atZone(h.zone)),
                                    "valid_until", Seed.iso(LocalDate.parse(str(stay, "ends_on")).atTime(11, 0).atZone(h.zone)));
                            lock.add("key", key);
                            c.message = "Your key for room " + str(lock, "room") + " is ready";
                            return obj("error_code", null, "key", key);
                        }
                    }
                    throw mobileKeyError("Please register for mobile keys first", "not_registered");
                });
    }

    private static JsonArray valid(JsonArray fields) {
        List<String> wrong = State.validate(fields);
        if (!wrong.isEmpty()) throw new StandInServer.Fail("error", "Please check: " + String.join(", ", wrong), obj("fields", fields));
        return fields;
    }

    private static LocalDate date(String value) {
        return LocalDate.parse(value.substring(0, 10));
    }

    /** The kids club of the checked hotel for this user (the hotel must have one). */
    private static JsonObject kidsClub(StandInServer.Call c) {
        Seed.Hotel h = c.hotel();
        if (!Js.bool(h.seed, "kids_club")) throw error(str(h.venue, "title") + " has no kids club");
        JsonObject kidsClub = object(c.state.seed.root, "kids_club");
        JsonObject stay = null;
        for (JsonObject s : c.user.stays) if (s.get("hotel_id").getAsLong() == h.id) stay = s;
        Map<String, String> consents = c.user.consents;
        return obj("id", c.user.number, "consented_at", consents.get("consented_at"),
                "starts_on", stay == null ? null : Seed.iso(date(str(stay, "starts_on")).atStartOfDay(h.zone)),
                "ends_on", stay == null ? null : Seed.iso(date(str(stay, "ends_on")).atStartOfDay(h.zone)),
                "kids", names(c.user, "kids"), "guardians", names(c.user, "guardians"), "texts", object(kidsClub, "texts"),
                "responsibilities_consented_at", consents.get("responsibilities"), "gdpr_consented_at", consents.get("gdpr"),
                "gdpr_kids_consented_at", consents.get("gdpr_kids"), "responsibilities_url", str(kidsClub, "responsibilities_url"));
    }

    private static JsonArray names(State.User user, String kind) {
        JsonArray names = new JsonArray();
        for (JsonObject r : user.registrations.getOrDefault(kind, Map.of()).values()) {
            Map<String, String> values = State.values(array(r, "fields"));
            names.add(obj("id", r.get("id"), "name", (values.get("first_name") + " " + values.get("last_name")).trim()));
        }
        return names;
    }

    private static String prefix(StandInServer.Call c) {
        return c.var("kind").equals("guardians") ? "guardian" : "kid";
    }

    private static Map<Long, JsonObject> registrations(StandInServer.Call c) {
        if (!c.var("kind").equals("guardians") && !c.var("kind").equals("kids")) throw error("Unknown registration " + c.var("kind"));
        kidsClub(c);
        return c.user.registrations.computeIfAbsent(c.var("kind"), k -> new TreeMap<>());
    }

    private static JsonObject registration(StandInServer.Call c) {
        JsonObject registration = registrations(c).get(c.longVar("id"));
        if (registration == null) throw error("Unknown " + prefix(c) + " " + c.var("id"));
        return registration;
    }

    /**
     * The user's stay with the reservation number sent, or the checked hotel's reservation of the
     * seed with that number (its days counted from today), checked for a mobile key.
     */
    private static JsonObject stay(StandInServer.Call c) {
        String reservation = c.param("reservation_number");
        if (c.param("utoken") == null || c.param("utoken").isBlank()) throw mobileKeyError("The door-lock link has no user token", "utoken_missing");
        List<JsonObject> stays = new ArrayList<>(c.user.stays);
        Seed.Hotel checked = c.hotel();
        for (JsonElement e : array(checked.seed, "reservations")) {
            JsonObject r = e.getAsJsonObject();
            stays.add(obj("hotel_id", checked.id, "reservation_number", str(r, "reservation_number"),
                    "starts_on", LocalDate.now(checked.zone).plusDays(r.get("arrival_day").getAsLong()).toString(),
                    "ends_on", LocalDate.now(checked.zone).plusDays(r.get("departure_day").getAsLong()).toString()));
        }
        for (JsonObject stay : stays) {
            if (str(stay, "reservation_number").equals(reservation)) {
                Seed.Hotel h = c.state.seed.hotel(stay.get("hotel_id").getAsLong());
                if (LocalDate.parse(str(stay, "ends_on")).isBefore(LocalDate.now(h.zone))) throw mobileKeyError("This stay has ended", "stay_ended");
                return stay;
            }
        }
        throw mobileKeyError("No stay has the reservation number " + reservation, "reservation_not_found");
    }

    private static StandInServer.Fail mobileKeyError(String message, String code) {
        return new StandInServer.Fail("error", message, obj("error_code", code));
    }
}
