/*
 * Stand-in for the app's web service (the real server can't be had): a small HTTP server on
 * 127.0.0.1 that answers every path the app builds from the seed data file and what the app sends
 * while it runs. Own code, written from the app's callers; not the real server.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The server. Tests and the start call {@link #start()} and {@link #stop()}; {@code main} runs it
 * from the command line ({@code --routes} prints the route table instead).
 * Settings (system properties): {@code standin.port} (default 8765, the port of the app's URL
 * strings) and {@code standin.seed} (default stubs/server/seed.json).
 * <p>
 * The app calls {@code {base url}/{language}/{path}} with the base url {@code http://127.0.0.1:PORT/api};
 * the answer is in that language where the seed has translations for it.
 * GET and DELETE carry their parameters in the query, POST and PUT in a form or multipart body.
 * Every answer is JSON with HTTP 200 and a {@code status} ("success", "error", "invalid_user",
 * "blocked_user", "registration_required", "account_required") and a {@code message}; a GET whose
 * answer is unchanged since the client's ETag gets 304.
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8765;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * The running server's HttpServer, kept in the system properties: Robolectric loads test code
     * (and so this class) in more than one class loader, and all must see the one server.
     */
    private static final String RUNNING = "standin.server.running";

    private final HttpServer http;
    final State state;
    private final List<Route> routes = new ArrayList<>();
    private final boolean log;

    /** Starts the server on the configured port with a fresh state, unless one runs already. */
    public static synchronized void start() {
        if (System.getProperties().get(RUNNING) != null) return;
        try {
            StandInServer server = new StandInServer(Integer.getInteger("standin.port", DEFAULT_PORT),
                    Path.of(System.getProperty("standin.seed", "stubs/server/seed.json")), false);
            System.getProperties().put(RUNNING, server.http);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    /** Stops the running server; its state is dropped. */
    public static synchronized void stop() {
        Object http = System.getProperties().remove(RUNNING);
        if (http instanceof HttpServer) ((HttpServer) http).stop(0);
    }

    private int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        boolean routes = args.length > 0 && args[0].equals("--routes");
        int port = routes ? 0 : Integer.getInteger("standin.port", DEFAULT_PORT);
        Path seed = Path.of(System.getProperty("standin.seed", "stubs/server/seed.json"));
        StandInServer server = new StandInServer(port, seed, !routes);
        if (routes) {
            server.printRoutes();
            server.http.stop(0);
            return;
        }
        System.out.println("stand-in web service on http://127.0.0.1:" + server.port() + "/api (seed " + seed + ")");
    }

    private StandInServer(int port, Path seedFile, boolean log) throws IOException {
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String server = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new State(new Seed(Files.readString(seedFile), server));
        UserRoutes.register(this, state);
        HotelRoutes.register(this, state);
        BookingRoutes.register(this, state);
        PinboardRoutes.register(this, state);
        VotingRoutes.register(this, state);
        RegistrationRoutes.register(this, state);
        http.createContext("/", this::exchange);
        http.setExecutor(null); // one dispatcher thread: the state needs no locks
        http.start();
    }

    // ---------------------------------------------------------------- routes

    interface Handler {
        JsonObject handle(Call call);
    }

    private static final class Route {
        final String method, path, params, response, callback;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, String params, String response, String callback, Handler handler) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.response = response;
            this.callback = callback;
            this.handler = handler;
            segments = path.split("/");
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                else if (!segments[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /**
     * Adds a route. A path segment {token} is the user token; an unknown token answers
     * "invalid_user". Routes are tried in the order they are added.
     */
    void route(String method, String path, String params, String response, String callback, Handler handler) {
        routes.add(new Route(method, path, params, response, callback, handler));
    }

    private void printRoutes() {
        System.out.println("| method | path after {base}/{lang}/ | parameters | response class | CallbackType |");
        System.out.println("|---|---|---|---|---|");
        for (Route r : routes) {
            System.out.println("| " + r.method + " | `" + r.path + "` | " + r.params + " | " + r.response + " | " + r.callback + " |");
        }
    }

    /** The answer of a route that fails: a status other than "success", a message and extra fields. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;
        final JsonObject body;

        Fail(String status, String message) {
            this(status, message, new JsonObject());
        }

        Fail(String status, String message, JsonObject body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }

    static Fail error(String message) {
        return new Fail("error", message);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        int code;
        try {
            if (rawPath.startsWith("/images/") && rawPath.endsWith(".png")) {
                code = send(ex, 200, "image/png", image(rawPath.substring(8, rawPath.length() - 4)));
            } else if (rawPath.equals("/account/registration/confirm")) {
                code = send(ex, 200, "text/html; charset=utf-8", "<p>Your registration is confirmed.</p>".getBytes(StandardCharsets.UTF_8));
            } else if (rawPath.startsWith("/files/") || rawPath.startsWith("/uploads/")) {
                code = file(ex, decode(rawPath.substring(rawPath.indexOf('/', 1) + 1)));
            } else {
                code = api(ex, method, rawPath);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (log) System.out.println(method + " " + ex.getRequestURI() + " -> " + code);
    }

    private int api(HttpExchange ex, String method, String rawPath) throws IOException {
        // /api/{language}/{path}
        String[] parts = rawPath.split("/");
        if (parts.length < 4 || !parts[1].equals("api")) {
            return json(ex, 404, envelope("error", "Unknown path " + rawPath, new JsonObject()));
        }
        String[] path = new String[parts.length - 3];
        for (int i = 0; i < path.length; i++) path[i] = decode(parts[i + 3]);
        Call call = new Call(state, method, "http://127.0.0.1:" + port(), parts[2]);
        call.parse(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                ex.getRequestBody().readAllBytes());

        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = route.match(path);
            if (vars == null) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            call.vars.putAll(vars);
            JsonObject answer;
            try {
                if (vars.containsKey("token")) call.user = state.user(vars.get("token"));
                JsonObject body = route.handler.handle(call);
                if (call.html != null) {
                    return send(ex, 200, "text/html; charset=utf-8", call.html.getBytes(StandardCharsets.UTF_8));
                }
                answer = envelope("success", call.message, body);
            } catch (Fail fail) {
                answer = envelope(fail.status, fail.getMessage(), fail.body);
            } catch (NumberFormatException e) {
                answer = envelope("error", "Not a number: " + e.getMessage(), new JsonObject());
            }
            return json(ex, 200, state.seed.translated(answer, call.language).getAsJsonObject());
        }
        String message = (pathKnown ? "Method " + method + " not allowed on " : "Unknown path ") + rawPath;
        return json(ex, pathKnown ? 405 : 404, envelope("error", message, new JsonObject()));
    }

    private static JsonObject envelope(String status, String message, JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (body != null) body.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        return answer;
    }

    private int json(HttpExchange ex, int code, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        if (code == 200 && ex.getRequestMethod().equals("GET")) {
            String etag = '"' + sha1(bytes) + '"';
            ex.getResponseHeaders().set("ETag", etag);
            if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                ex.sendResponseHeaders(304, -1);
                ex.close();
                return 304;
            }
        }
        return send(ex, code, "application/json; charset=utf-8", bytes);
    }

    private static int send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return code;
    }

    /** Files of the seed ("files"), uploaded profile images. */
    private int file(HttpExchange ex, String name) throws IOException {
        byte[] upload = state.uploads.get(name);
        if (upload != null) return send(ex, 200, "image/jpeg", upload);
        String text = state.seed.file(name);
        if (text == null) return send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        String type = name.endsWith(".css") ? "text/css" : name.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8";
        return send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A plain placeholder image for the seed's image URLs: {name}-{ratio}-{size}.png, one solid
     * colour taken from the name, in the size the ratio (1x1, 2x1, 3x1) and size (S, M, L, XXL) give.
     */
    private static byte[] image(String name) throws IOException {
        String[] parts = name.split("-");
        int height = 128;
        int width = 128;
        if (parts.length >= 3) {
            String size = parts[parts.length - 1];
            height = size.equals("S") ? 64 : size.equals("M") ? 128 : size.equals("XXL") ? 400 : 200;
            String ratio = parts[parts.length - 2];
            width = height * (ratio.startsWith("3") ? 3 : ratio.startsWith("2") ? 2 : 1);
        }
        String base = name.replaceAll("-[0-9]x[0-9]-[A-Z]+$", "");
        Color colour = Color.getHSBColor((base.hashCode() & 0xffff) / 65535f, 0.45f, 0.75f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- one call

    /** One request: its parameters (query and body), path variables and user. */
    static final class Call {
        final State state;
        final String method, server, language;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        State.User user;
        String message;
        String html;

        Call(State state, String method, String server, String language) {
            this.state = state;
            this.method = method;
            this.server = server;
            this.language = language;
        }

        String var(String name) {
            return vars.get(name);
        }

        /** The first value of a parameter, or null. */
        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String name) {
            return params.getOrDefault(name, List.of());
        }

        long longVar(String name) {
            try {
                return Long.parseLong(var(name));
            } catch (NumberFormatException e) {
                throw error("Not a number: " + var(name));
            }
        }

        /** The hotel the user is checked in to. */
        Seed.Hotel hotel() {
            if (user.hotel == null) throw error("No hotel is checked in");
            return user.hotel;
        }

        void parse(String rawQuery, String contentType, byte[] body) {
            form(rawQuery);
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String encoded) {
            if (encoded == null) return;
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private void multipart(byte[] body, String boundary) {
            // ISO-8859-1 keeps every byte as one char, so file parts survive the split
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.put(name.group(1), bytes);
                else params.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
