/*
 * Stand-in for the app's web service (not the real server): users, logins, pinboard profiles and
 * PC Caddie.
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

/** Routes of WSUser, and the login page the users' login_url names. */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StandInServer s, State state) {
        s.route("POST", "v3/users/new", "gcm_registration_id, layout", "UserResponse", "USER_CREATE", c -> {
            State.User user = new State.User(state.next());
            user.pushRegistrationId = c.param("gcm_registration_id");
            state.users.put(user.token, user);
            return obj("user", user(c, user));
        });
        s.route("GET", "users/{token}/activate/{lat}/{lng}", "gcm_registration_id, push_notifications_enabled, layout",
                "UserResponse", "USER_ACTIVATE", c -> {
                    locate(c.user, c.var("lat"), c.var("lng"));
                    c.user.pushRegistrationId = c.param("gcm_registration_id");
                    c.user.pushEnabled = "true".equals(c.param("push_notifications_enabled"));
                    return obj("user", user(c, c.user));
                });
        s.route("GET", "v3/users/{token}/show", "layout", "UserResponse", "USER_SHOW", c -> obj("user", user(c, c.user)));
        s.route("GET", "v3/users/{token}/logins/{provider}/new", "(the login_url: an HTML page)", "-", "-", c -> {
            JsonObject provider = provider(state, c.var("provider"));
            c.user.loggedIn.add(c.var("provider"));
            JsonObject account = object(provider, "account");
            c.html = "<html><body><h1>" + str(provider, "name") + "</h1><p>Signed in as " + str(account, "first_name")
                    + " " + str(account, "last_name") + ".</p></body></html>";
            return null;
        });
        s.route("DELETE", "v3/users/{token}/logins/{provider}", "layout", "UserResponse", "USER_ACCOUNT_LOGOUT", c -> {
            JsonObject provider = provider(state, c.var("provider"));
            if (!c.user.loggedIn.remove(c.var("provider"))) throw error("You are not logged in with " + str(provider, "name"));
            c.message = "Logged out from " + str(provider, "name");
            return obj("user", user(c, c.user));
        });
        s.route("PUT", "users/{token}/update", "multipart: user[name], user[email], layout, file user[image]",
                "UserPinboardProfileResponse", "USER_UPDATE_PINBOARD_PROFILE", c -> {
                    String name = c.param("user[name]");
                    String email = c.param("user[email]");
                    if (name == null || name.isBlank()) throw error("Please enter a name for your profile");
                    if (email != null && !email.isBlank() && !email.contains("@")) throw error("Please enter a valid e-mail address");
                    c.user.profileName = name.trim();
                    c.user.profileEmail = email;
                    byte[] image = c.files.get("user[image]");
                    if (image != null) {
                        String file = c.user.token + "-" + state.next() + ".jpg";
                        state.uploads.put(file, image);
                        c.user.profileImage = c.server + "/uploads/" + file;
                    }
                    c.user.profileRegistered = true;
                    return obj("user", profile(c.user));
                });
        s.route("DELETE", "v3/posts/{token}/all", "layout", "UserResponse", "USER_DELETE_PINBOARD_PROFILE", c -> {
            PinboardRoutes.deleteProfile(state, c.user);
            return obj("user", user(c, c.user));
        });
        s.route("POST", "users/{token}/pc_caddie_login", "email, password, layout", "PCCaddieUserResponse", "USER_PC_CADDIE_LOGIN", c -> {
            for (JsonElement e : array(object(state.seed.root, "pc_caddie"), "members")) {
                JsonObject member = e.getAsJsonObject();
                if (str(member, "email").equalsIgnoreCase(String.valueOf(c.param("email"))) && str(member, "password").equals(c.param("password"))) {
                    c.user.pcCaddieEmail = str(member, "email");
                    c.user.pcCaddieVector = State.newToken().substring(0, 16);
                    c.user.pcCaddieToken = State.newToken();
                    return obj("iv", c.user.pcCaddieVector, "token", c.user.pcCaddieToken);
                }
            }
            throw error("PC Caddie does not know this e-mail address and password");
        });
        s.route("GET", "users/{token}/external_url", "ext_id, options[iv], options[token], layout", "PCCaddieUserResponse",
                "USER_PC_CADDIE_EXTERNAL_URL", c -> {
                    if (c.user.pcCaddieToken == null || !c.user.pcCaddieToken.equals(c.param("options[token]"))
                            || !c.user.pcCaddieVector.equals(c.param("options[iv]"))) {
                        throw error("Please log in to PC Caddie first");
                    }
                    String url = str(object(state.seed.root, "pc_caddie"), "booking_url") + "?ext_id=" + c.param("ext_id")
                            + "&member=" + c.user.pcCaddieEmail;
                    return obj("external_url", url);
                });
    }

    static void locate(State.User user, String latitude, String longitude) {
        try {
            user.latitude = Double.parseDouble(latitude);
            user.longitude = Double.parseDouble(longitude);
        } catch (NumberFormatException | NullPointerException e) {
            // no location known: the distances are taken from the hotel
        }
    }

    private static JsonObject provider(State state, String slug) {
        JsonObject provider = state.seed.find("login_providers", "slug", slug);
        if (provider == null) throw error("Unknown login provider " + slug);
        return provider;
    }

    /** The user as the app reads it (UserResponse.user). */
    static JsonObject user(StandInServer.Call c, State.User user) {
        State state = c.state;
        JsonObject account = new JsonObject();
        JsonArray providers = new JsonArray();
        for (JsonElement e : array(state.seed.root, "login_providers")) {
            JsonObject p = e.getAsJsonObject();
            String slug = str(p, "slug");
            boolean in = user.loggedIn.contains(slug);
            if (in && account.size() == 0) account = object(p, "account");
            providers.add(obj("slug", slug, "name", str(p, "name"), "logged_in", in,
                    "login_url", c.server + "/api/" + c.language + "/v3/users/" + user.token + "/logins/" + slug + "/new",
                    "extras", obj("slug", slug)));
        }
        JsonArray stays = new JsonArray();
        for (JsonObject stay : user.stays) stays.add(stay(state, user, stay));
        return obj("token", user.token, "api_secret", user.apiSecret,
                "login_configuration", object(state.seed.root, "login_configuration"),
                "account", obj("object_id", user.number, "first_name", str(account, "first_name"), "last_name", str(account, "last_name"),
                        "links", account.size() == 0 ? new JsonArray() : array(state.seed.root, "account_links")),
                "pinboard_profile", profile(user), "login_providers", providers, "stays", stays);
    }

    static JsonObject profile(State.User user) {
        return obj("object_id", user.number, "name", user.profileName, "image", user.profileImage, "email", user.profileEmail,
                "is_registered", user.profileRegistered);
    }

    /** A stay as the app reads it; "current_stay" and "kids_club_stay_valid" follow today's date. */
    static JsonObject stay(State state, State.User user, JsonObject stay) {
        Seed.Hotel hotel = state.seed.hotel(stay.get("hotel_id").getAsLong());
        LocalDate from = LocalDate.parse(str(stay, "starts_on"));
        LocalDate to = LocalDate.parse(str(stay, "ends_on"));
        LocalDate today = LocalDate.now(hotel.zone);
        boolean kidsClub = Js.bool(hotel.seed, "kids_club");
        return obj("starts_on", Seed.iso(from.atStartOfDay(hotel.zone)), "ends_on", Seed.iso(to.atStartOfDay(hotel.zone)),
                "reservation_number", str(stay, "reservation_number"),
                "venue", obj("name", str(hotel.venue, "title"), "slug", hotel.slug, "id", hotel.id),
                "kids_club_gdpr_kids_consented_at", user.consents.get("gdpr_kids"),
                "current_stay", !today.isBefore(from) && !today.isAfter(to),
                "kids_club_stay_valid", kidsClub && !today.isAfter(to));
    }
}
