package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the hospital's HTTPS API, which can't be had: one server on port 443 of the loopback
 * address given by the system property stub.address, answering every host name of the API (the JVM
 * reaches it through a hosts file and trusts its certificate through a trust store; see
 * stubs/make-certs.sh). It keeps its data in memory, seeded from stubs/data/hospital.json, and each
 * *Api class of this package registers the routes of one part of the app.
 *
 * How the app talks: GET "params" travel as request headers, the token header carries the session
 * token, the HTTP status is the code the app switches on, and error bodies are JSON {"message": ...}
 * sent chunked (the app reads an error body only when the reply has no Content-Length).
 */
public class HospitalServer {
    /** The hospital's name as it stands in paths, in all its spellings: routes use /hospitals/H/. */
    private static final Pattern HOSPITAL = Pattern.compile("/hospitals/(main|zheer|demo|sample|samplehospital|demohospital|clinic)(?=/|$)");
    private static HospitalServer instance;

    /** The seed data, changed in place as requests come in. */
    public final JSONObject data;
    private final List<Route> routes = new ArrayList<>();
    private HttpsServer server;

    /** Session tokens handed out, with the user each belongs to. */
    private final java.util.Map<String, String> tokens = new java.util.HashMap<>();

    /**
     * A new session token for the user: Base64 of "name:nonce:millis", the form the app decodes.
     * It replaces the user's earlier token, as a login on another device does.
     */
    public synchronized String issueToken(String userName) {
        tokens.values().removeIf(userName::equals);
        String raw = userName + ":" + java.util.UUID.randomUUID().toString().replace("-", "") + ":" + System.currentTimeMillis();
        String token = java.util.Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
        tokens.put(token, userName);
        return token;
    }

    /** The user whose token the request carries (header "token"), or null. */
    public synchronized String userOf(Request request) {
        String token = request.header("token");
        return token == null ? null : tokens.get(token);
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** The seed data's list under key, made if missing. */
    public JSONArray list(String key) {
        JSONArray a = data.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            try {
                data.put(key, a);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return a;
    }

    /** The first object of list key whose field equals value, or null. */
    public JSONObject find(String key, String field, Object value) {
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && String.valueOf(value).equals(o.optString(field, null))) {
                return o;
            }
        }
        return null;
    }

    /** A route's work: answers one request. */
    public interface Action {
        Reply handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Action action;

        Route(String method, Pattern path, Action action) {
            this.method = method;
            this.path = path;
            this.action = action;
        }
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized HospitalServer start() {
        if (instance == null) {
            try {
                instance = new HospitalServer();
                instance.listen();
            } catch (Exception e) {
                instance = null;
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    public static synchronized HospitalServer get() {
        return start();
    }

    private HospitalServer() throws IOException {
        try (InputStream in = HospitalServer.class.getResourceAsStream("/hospital.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        SystemApi.register(this);
        UsersApi.register(this);
        BookingApi.register(this);
        ExpertsApi.register(this);
        RecordsApi.register(this);
        QueuingApi.register(this);
        SheetsApi.register(this);
        TriageApi.register(this);
        HealthApi.register(this);
        EncyclopediaApi.register(this);
    }

    /**
     * Adds a route: method (GET, POST, PUT, DELETE) and a path pattern matched whole, after the
     * hospital's name is turned into H; its groups are the request's path parameters.
     */
    public void route(String method, String pathRegex, Action action) {
        routes.add(new Route(method, Pattern.compile(pathRegex), action));
    }

    private void listen() throws Exception {
        String address = System.getProperty("stub.address", "127.0.0.1");
        String keystore = System.getProperty("stub.keystore", "target/stub-server.jks");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            reply = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "服务器内部错误");
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        // Errors go out chunked: the app reads an error body only when there is no Content-Length.
        exchange.sendResponseHeaders(reply.status, reply.status == 200 ? (body.length == 0 ? -1 : body.length) : 0);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(Request request) throws Exception {
        synchronized (this) {
            for (Route route : routes) {
                if (!route.method.equals(request.method)) {
                    continue;
                }
                Matcher m = route.path.matcher(request.path);
                if (m.matches()) {
                    request.groups = new String[m.groupCount()];
                    for (int i = 0; i < request.groups.length; i++) {
                        request.groups[i] = m.group(i + 1);
                    }
                    return route.action.handle(request);
                }
            }
        }
        return Reply.error(404, "no such resource: " + request.method + " " + request.path);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request as the routes see it. */
    public static class Request {
        public final String method;
        /** The decoded path, with the hospital's name as H. */
        public final String path;
        public final String query;
        public final String host;
        public final byte[] body;
        private final HttpExchange exchange;
        String[] groups;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = HOSPITAL.matcher(exchange.getRequestURI().getPath()).replaceAll("/hospitals/H");
            this.query = exchange.getRequestURI().getRawQuery();
            this.host = exchange.getRequestHeaders().getFirst("Host");
            this.body = body;
        }

        /** A path parameter: the route pattern's group i (from 1). */
        public String group(int i) {
            return groups[i - 1];
        }

        /** A request header (GET "params" come as headers), or null. */
        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or an empty one when there is none. */
        public JSONObject json() throws org.json.JSONException {
            String t = text().trim();
            return t.isEmpty() ? new JSONObject() : new JSONObject(t);
        }

        /** A query or form parameter (query string first, then a form body), or null. */
        public String param(String name) {
            String p = find(query, name);
            return p != null ? p : find(text(), name);
        }

        private static String find(String encoded, String name) {
            if (encoded == null) {
                return null;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    /** One reply: status, type and bytes. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply ok(JSONObject json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply ok(JSONArray json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply ok() {
            return new Reply(200, "application/json; charset=utf-8", new byte[0]);
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        /** A refusal the app switches on: the status and {"message": ...}. */
        public static Reply error(int status, String message) {
            JSONObject json = new JSONObject();
            try {
                json.put("message", message);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
