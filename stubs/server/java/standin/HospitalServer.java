/*
 * Stand-in for the hospital's server (not part of the app): a small HTTP server on 127.0.0.1 that
 * answers the endpoints of com.talvetor.server.config.ServerConfig in the reply convention that
 * com.talvetor.server.client.ResponseParser reads (code 0 = ok, -2 invalid session, -4 app version
 * too low, -6 session taken over by another login; flag and message). It works on its own data:
 * the seed files in stubs/server/data, loaded afresh by reset(), and changed by the requests.
 * Start it alone with the README's command; the tests start it in their own JVM.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalServer {

    /** The port that src/main/assets/url.xml names. */
    public static final int PORT = 18765;
    static final String[] SEEDS = {"accounts", "sign", "contacts", "me", "consult", "chat"};

    public interface Endpoint {
        JSONObject handle(Request request) throws Exception;
    }

    /** One call: its JSON body (empty for a multipart upload), raw bytes, headers and caller. */
    public static final class Request {
        public final JSONObject body;
        public final byte[] raw;
        public final String account;
        public final String contentType;
        public final String host;

        Request(JSONObject body, byte[] raw, String account, String contentType, String host) {
            this.body = body;
            this.raw = raw;
            this.account = account;
            this.contentType = contentType;
            this.host = host;
        }

        /** The account behind the session, else the body's userId. */
        public String user() {
            return account != null ? account : body.optString("userId", null);
        }
    }

    private static HospitalServer shared;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, JSONObject> data = new ConcurrentHashMap<>();
    /** session id -> account, and account -> its newest session id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> newestSession = new ConcurrentHashMap<>();
    /** Files served by GET /files/NAME: seeded ones and uploads. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile int requestCount;

    public HospitalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        SignEndpoints.register(this);
        ContactEndpoints.register(this);
        MyEndpoints.register(this);
        ConsultEndpoints.register(this);
        ChatEndpoints.register(this);
        reset();
    }

    /** The one server of this JVM, started on first use. */
    public static synchronized HospitalServer shared() throws IOException {
        if (shared == null) {
            shared = new HospitalServer(PORT);
            shared.start();
        }
        return shared;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data, with no sessions and no uploads. */
    public synchronized void reset() throws IOException {
        for (String name : SEEDS) {
            try (InputStream in = HospitalServer.class.getResourceAsStream("/stubs/server/" + name + ".json")) {
                data.put(name, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (org.json.JSONException e) {
                throw new IOException(name + ".json", e);
            }
        }
        sessions.clear();
        newestSession.clear();
        files.clear();
        files.put("palm-hospital.apk", "palm-hospital update package".getBytes(StandardCharsets.UTF_8));
        for (JSONObject seed : data.values()) {
            JSONObject seeded = seed.optJSONObject("files");
            if (seeded == null) {
                continue;
            }
            for (Iterator<?> names = seeded.keys(); names.hasNext(); ) {
                String name = (String) names.next();
                files.put(name, Base64.getDecoder().decode(seeded.optString(name)));
            }
        }
        requestCount = 0;
    }

    public JSONObject data(String name) {
        return data.get(name);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A new session for the account; the account's earlier one is superseded. */
    String openSession(String account) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, account);
        newestSession.put(account, id);
        return id;
    }

    public static JSONObject ok() {
        try {
            return new JSONObject().put("code", 0).put("flag", 0).put("message", "");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject error(int code, String message) throws org.json.JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    /** Page pageNo (from 1) of the rows as the list replies carry it: paging keys and items. */
    public static JSONObject page(List<JSONObject> rows, int pageNo, int pageSize) throws org.json.JSONException {
        JSONArray items = new JSONArray();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < Math.min(rows.size(), pageNo * pageSize); i++) {
            items.put(rows.get(i));
        }
        return ok().put("pageNo", pageNo).put("pageSize", pageSize)
                .put("pageCount", (rows.size() + pageSize - 1) / pageSize)
                .put("recordCount", rows.size()).put("items", items);
    }

    /** A refused operation: code 0, a non-zero flag and its message. */
    public static JSONObject failed(int flag, String message) throws org.json.JSONException {
        return ok().put("flag", flag).put("message", message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        requestCount++;
        String path = exchange.getRequestURI().getPath();
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply;
        try {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(raw, StandardCharsets.UTF_8);
            JSONObject body = contentType != null && contentType.startsWith("multipart")
                    || text.isEmpty() ? new JSONObject() : new JSONObject(text);
            reply = gate(exchange, path);
            if (reply == null) {
                String session = exchange.getRequestHeaders().getFirst("authentication");
                reply = endpoint.handle(new Request(body, raw, session == null ? null : sessions.get(session),
                        contentType, exchange.getRequestHeaders().getFirst("Host")));
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The checks every call passes first: the app's version (an outdated app may still ask for the new one), then its session. */
    private JSONObject gate(HttpExchange exchange, String path) throws org.json.JSONException {
        String version = exchange.getRequestHeaders().getFirst("app-version");
        JSONObject release = data("accounts").getJSONObject("version");
        if (version != null && !version.isEmpty() && !path.equals("/yihu/my/checkAppVersion.json")
                && Double.parseDouble(version) < release.getDouble("lowestVersion")) {
            return error(-4, "").put("errorInfo", release.getString("tooLowText"));
        }
        String session = exchange.getRequestHeaders().getFirst("authentication");
        if (session == null || session.isEmpty() || path.equals("/hosp/account/login.json")) {
            return null;
        }
        String account = sessions.get(session);
        if (account == null) {
            return error(-2, "");
        }
        if (!session.equals(newestSession.get(account))) {
            return error(-6, "");
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HospitalServer server = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        server.start();
        System.out.println("stand-in hospital server on http://127.0.0.1:" + server.http.getAddress().getPort());
    }
}
