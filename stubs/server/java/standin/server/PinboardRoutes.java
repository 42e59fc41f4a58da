/*
 * Stand-in for the app's web service (not the real server): the pinboard of each hotel.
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

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Routes of WSPinboard. Reading and writing need a pinboard profile ("registration_required"),
 * the logins the login configuration asks for ("account_required") and an author not blocked
 * ("blocked_user": the author of posts that "reports_to_block" users reported).
 */
final class PinboardRoutes {
    private PinboardRoutes() {
    }

    /** A post or an answer. */
    static final class Post {
        long id;
        Seed.Hotel hotel;
        Post parent;
        State.User author;
        String authorName, authorImage;
        boolean staff;
        String title, text;
        ZonedDateTime updatedAt;
        boolean open = true;
        final Set<State.User> subscribers = new HashSet<>();
        final Set<State.User> reporters = new HashSet<>();
        final List<Post> answers = new ArrayList<>();

        Post root() {
            return parent == null ? this : parent.root();
        }

        int answerCount() {
            int n = answers.size();
            for (Post a : answers) n += a.answerCount();
            return n;
        }
    }

    static void seedPosts(State state) {
        for (Seed.Hotel h : state.seed.hotels) for (JsonElement e : array(h.seed, "posts")) seedPost(state, h, null, e.getAsJsonObject());
    }

    private static void seedPost(State state, Seed.Hotel h, Post parent, JsonObject json) {
        Post p = new Post();
        p.id = json.get("id").getAsLong();
        p.hotel = h;
        p.parent = parent;
        p.authorName = str(json, "author");
        p.authorImage = str(json, "author_image");
        p.staff = Js.bool(json, "staff");
        p.title = str(json, "title");
        p.text = str(json, "text");
        p.open = !json.has("open") || Js.bool(json, "open");
        p.updatedAt = ZonedDateTime.now(h.zone).minusHours(Js.num(json, "hours_ago", 0)).withNano(0);
        state.posts.add(p);
        if (parent != null) parent.answers.add(p);
        for (JsonElement answer : array(json, "answers")) seedPost(state, h, p, answer.getAsJsonObject());
    }

    static void register(StandInServer s, State state) {
        s.route("GET", "v3/posts/{token}/all", "-", "PostRestResponse (posts)", "PINBOARD_GET_ALL_POSTS", c -> {
            check(state, c.user);
            return obj("posts", list(state, c, p -> true));
        });
        s.route("GET", "v3/posts/{token}/my", "-", "PostRestResponse (posts)", "PINBOARD_GET_MY_POSTS", c -> {
            check(state, c.user);
            return obj("posts", list(state, c, p -> wrote(p, c.user)));
        });
        s.route("POST", "v3/posts/{token}/new", "post[title], post[text], post[parent_id] (an answer: no title)", "PostRestResponse (post)",
                "PINBOARD_NEW_POST, PINBOARD_NEW_POST_ANSWER", c -> {
                    check(state, c.user);
                    Post p = new Post();
                    p.hotel = c.hotel();
                    String parentId = c.param("post[parent_id]");
                    if (parentId != null && !parentId.isEmpty() && !parentId.equals("0")) {
                        p.parent = post(state, c, parentId);
                        if (!p.parent.root().open) throw error("This post is closed");
                    }
                    p.title = c.param("post[title]");
                    p.text = c.param("post[text]");
                    if (p.parent == null && (p.title == null || p.title.isBlank())) throw error("Please enter a title");
                    if (p.text == null || p.text.isBlank()) throw error("Please enter a text");
                    p.id = state.posts.stream().mapToLong(q -> q.id).max().orElse(0) + 1;
                    p.author = c.user;
                    p.updatedAt = ZonedDateTime.now(p.hotel.zone).withNano(0);
                    state.posts.add(p);
                    if (p.parent != null) {
                        p.parent.answers.add(p);
                        p.root().updatedAt = p.updatedAt;
                    }
                    p.root().subscribers.add(c.user);
                    return obj("post", json(p.root(), c.user));
                });
        s.route("GET", "v3/posts/{token}/{id}", "-", "PostRestResponse (post)", "PINBOARD_SHOW_POST", c -> {
            check(state, c.user);
            return obj("post", json(post(state, c, c.var("id")), c.user));
        });
        s.route("PUT", "v3/posts/{token}/{id}/{action}", "action: subscribe, unsubscribe, close, reopen or report", "BaseRestResponse",
                "PINBOARD_UPDATE_POST", c -> {
                    check(state, c.user);
                    Post p = post(state, c, c.var("id"));
                    switch (c.var("action")) {
                        case "subscribe": p.root().subscribers.add(c.user); break;
                        case "unsubscribe": p.root().subscribers.remove(c.user); break;
                        case "close":
                        case "reopen":
                            if (p.author != c.user || p.parent != null) throw error("Only the author can close or reopen a post");
                            p.open = c.var("action").equals("reopen");
                            break;
                        case "report":
                            if (p.author == c.user) throw error("You can't report your own post");
                            p.reporters.add(c.user);
                            block(state, p.author);
                            c.message = "Thank you, the post is reported";
                            break;
                        default: throw error("Unknown action " + c.var("action"));
                    }
                    return obj("post", json(p, c.user));
                });
    }

    private static void check(State state, State.User user) {
        if (user.blocked) throw new StandInServer.Fail("blocked_user", "You are blocked from the pinboard");
        JsonArray required = array(object(state.seed.root, "login_configuration"), "pinboard_requires_login_with");
        boolean loggedIn = false;
        for (JsonElement slug : required) loggedIn |= user.loggedIn.contains(slug.getAsString());
        if (!required.isEmpty() && !loggedIn) throw new StandInServer.Fail("account_required", "Please log in to use the pinboard");
        if (!user.profileRegistered) throw new StandInServer.Fail("registration_required", "Please create your pinboard profile");
    }

    /** Blocks an author whose posts "reports_to_block" different users reported. */
    private static void block(State state, State.User author) {
        if (author == null) return;
        Set<State.User> reporters = new HashSet<>();
        for (Post p : state.posts) if (p.author == author) reporters.addAll(p.reporters);
        if (reporters.size() >= Js.num(object(state.seed.root, "pinboard"), "reports_to_block", 3)) author.blocked = true;
    }

    private static boolean wrote(Post p, State.User user) {
        if (p.author == user) return true;
        for (Post a : p.answers) if (wrote(a, user)) return true;
        return false;
    }

    private static JsonArray list(State state, StandInServer.Call c, java.util.function.Predicate<Post> which) {
        Seed.Hotel h = c.hotel();
        List<Post> roots = new ArrayList<>();
        for (Post p : state.posts) if (p.hotel == h && p.parent == null && which.test(p)) roots.add(p);
        roots.sort(Comparator.comparing((Post p) -> p.updatedAt).reversed());
        JsonArray list = new JsonArray();
        for (Post p : roots) list.add(json(p, c.user));
        return list;
    }

    private static Post post(State state, StandInServer.Call c, String id) {
        for (Post p : state.posts) if (String.valueOf(p.id).equals(id) && p.hotel == c.hotel()) return p;
        throw error("This post does not exist any more");
    }

    /** A post as the app reads it, with its answers and the flags of this user. */
    private static JsonObject json(Post p, State.User user) {
        JsonArray answers = new JsonArray();
        for (Post a : p.answers) answers.add(json(a, user));
        boolean mine = p.author == user;
        return obj("id", p.id, "parent_id", p.parent == null ? 0 : p.parent.id, "title", p.title, "text", p.text,
                "profile_name", p.author != null ? p.author.profileName : p.authorName,
                "profile_image_url", p.author != null ? p.author.profileImage : p.authorImage,
                "is_profile_staff_member", p.staff, "updated_at", Seed.iso(p.updatedAt), "is_open", p.root().open,
                "answer_count", p.answerCount(), "is_mine", mine, "is_subscribed", p.root().subscribers.contains(user),
                "is_reportable", !mine && !p.reporters.contains(user), "is_closable", mine && p.parent == null, "answers", answers);
    }

    /** Deletes a user's pinboard profile and all they wrote. */
    static void deleteProfile(State state, State.User user) {
        state.posts.removeIf(p -> p.author == user);
        for (Post p : state.posts) p.answers.removeIf(a -> a.author == user);
        while (state.posts.removeIf(p -> p.parent != null && !state.posts.contains(p.parent))) {
            // answers to removed posts go with them
        }
        user.profileName = null;
        user.profileEmail = null;
        user.profileImage = null;
        user.profileRegistered = false;
    }
}
