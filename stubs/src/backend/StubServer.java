// Stand-in for the app's backend (HTTP server): the JDK's HttpServer on 127.0.0.1, routing, bearer sessions and the mail outbox; all state in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start(int)} (0 picks a free port) or from the command line:
 * {@code java backend.StubServer [port]} (default 8080). Mails (sign-up PIN, password reset,
 * email change) go to {@link #outbox()}; a person can read them at GET /_outbox.
 */
public final class StubServer {

    /** One mail the server "sent". */
    public record Mail(String to, String subject, String body) {
    }

    /** A failed request: its HTTP status and the text the app shows. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    record Html(String body) {
    }

    record Redirect(String location) {
    }

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    /** One request: path groups, query and body (JSON object or form fields), and the signed-in user. */
    static final class Req {
        String method, base, token;
        String[] g;
        Map<String, String> query;
        Map<String, Object> body;
        User user;

        String s(String key) {
            return Model.str(body.get(key));
        }

        String q(String key) {
            return query.get(key);
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    /** Bearer token to its session: userId, deviceToken, deviceId, ... */
    final Map<String, Map<String, Object>> sessions = new HashMap<>();
    /** "provider:token" of a social login to the user id it belongs to. */
    final Map<String, String> identities = new HashMap<>();
    /** One-time codes from mailed links: password reset and email change, to a user id. */
    final Map<String, String> resetTokens = new HashMap<>(), emailCodes = new HashMap<>();
    String termsCurrent = "2024-01";

    private final List<Mail> outbox = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private boolean log;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        new Accounts(this);
        new Garage(this);
        new Tolls(this);
        new Directions(this);
        open("GET", "/_outbox", r -> Json.obj("result", outbox.stream().filter(m -> r.q("to") == null || r.q("to").equalsIgnoreCase(m.to()))
                .map(m -> Json.obj("to", m.to(), "subject", m.subject(), "body", m.body())).toList()));
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.log = true;
        System.out.println("Backend stand-in listening on " + s.url() + " (mails: " + s.url() + "/_outbox)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized List<Mail> outbox() {
        return new ArrayList<>(outbox);
    }

    /** Publishes a new terms-and-conditions version; users who accepted an older one are asked again. */
    public synchronized void publishTerms(String version) {
        termsCurrent = version;
    }

    synchronized void mail(String to, String subject, String body) {
        outbox.add(new Mail(to, subject, body));
        if (log) System.out.println("MAIL to " + to + ": " + subject + " | " + body);
    }

    /** A route that needs a valid bearer session; the path is a regex without the trailing slash. */
    void on(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), true, h));
    }

    /** A route open to everyone (the app sends "Bearer " there). */
    void open(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), false, h));
    }

    static ApiError err(int status, String message) {
        return new ApiError(status, message);
    }

    static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        try (ex) {
            try {
                Req r = new Req();
                r.method = method;
                String host = ex.getRequestHeaders().getFirst("Host");
                r.base = host == null ? url() : "http://" + host;
                r.query = form(ex.getRequestURI().getRawQuery());
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                r.body = text.startsWith("{") ? (Map<String, Object>) Json.parse(text)
                        : text.startsWith("[") ? new LinkedHashMap<>() : new LinkedHashMap<>(form(text));
                Route route = null;
                for (Route rt : routes) {
                    Matcher m = rt.path.matcher(path);
                    if (rt.method.equals(method) && m.matches()) {
                        route = rt;
                        r.g = new String[m.groupCount() + 1];
                        for (int k = 0; k <= m.groupCount(); k++) r.g[k] = URLDecoder.decode(m.group(k), StandardCharsets.UTF_8);
                        break;
                    }
                }
                if (route == null) throw err(404, "No such endpoint: " + method + " " + path);
                synchronized (this) {
                    if (route.auth) {
                        String auth = ex.getRequestHeaders().getFirst("Authorization");
                        r.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
                        Map<String, Object> session = sessions.get(r.token);
                        r.user = session == null ? null : users.get((String) session.get("userId"));
                        if (r.user == null) throw err(401, "Your session has expired. Please sign in again.");
                    }
                    out = route.handler.handle(r);
                }
            } catch (ApiError e) {
                status = e.status;
                out = Json.obj("exception", e.getMessage(), "error", e.getMessage(), "message", e.getMessage());
            } catch (IllegalArgumentException | ClassCastException | IndexOutOfBoundsException e) {
                status = 400;
                out = Json.obj("exception", "Bad request: " + e.getMessage(), "error", "Bad request", "message", "Bad request");
            } catch (RuntimeException e) {
                status = 500;
                out = Json.obj("exception", "Server error: " + e, "error", "Server error", "message", "Server error");
            }
            String type = "application/json; charset=utf-8", text;
            if (out instanceof Html h) {
                type = "text/html; charset=utf-8";
                text = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                        + h.body() + "</body></html>";
            } else if (out instanceof Redirect red) {
                status = 302;
                ex.getResponseHeaders().set("Location", red.location());
                text = "";
            } else {
                text = Json.write(out == null ? Json.obj() : out);
            }
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            if (log) System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
        }
    }
}
