/*
 * Stand-in for the company's servers (not part of the app): a small HTTP server on 127.0.0.1 that the
 * start command and the tests start. The JVM's proxy setting (http.proxyHost/http.proxyPort) points the
 * app's fixed host names at it, so it sees the full URL of each request. It keeps its own small data set
 * in memory (Data) and answers each endpoint that the app calls; the routes of each area of the app live in
 * their own class (CoreRoutes, StaffRoutes, LastMileRoutes, FirstMileRoutes, HubRoutes, HubTripRoutes, CargoRoutes,
 * CargoHubRoutes), registered below. The app's https hosts reach the
 * same routes through the JVM's https proxy setting (https.proxyHost/https.proxyPort), which points at
 * HttpsFront's tunnel to a TLS server; the payment SDK's gateway (GatewayRoutes), through the JVM's SOCKS proxy
 * setting (socksProxyHost/socksProxyPort), which points at the same tunnel.
 * S3Routes answers S3's bucket hosts (*.s3.amazonaws.com) by host, whatever the path.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: answers a request (a JSON text, or a Response for another status). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String url;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body's bytes as sent (a file's, for an upload). */
        public final byte[] bytes;

        Request(String method, String url, String path, Map<String, String> query,
                Map<String, List<String>> headers, byte[] bytes) {
            this.method = method;
            this.url = url;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
        }

        /** A field of the JSON body, or of the form body, or of the query. */
        public String param(String name) {
            if (body != null && body.trim().startsWith("{")) {
                try {
                    org.json.JSONObject o = new org.json.JSONObject(body);
                    if (o.has(name)) return o.optString(name);
                } catch (org.json.JSONException ignored) {
                }
            } else if (body != null && body.contains("=")) {
                Map<String, String> form = parseQuery(body);
                if (form.containsKey(name)) return form.get(name);
            }
            return query.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static final class Response {
        public final int status;
        public final String body;
        /** A file's bytes (an image, a video) instead of a text body, or null. */
        public final byte[] bytes;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
            this.bytes = null;
        }

        public Response(byte[] bytes) {
            this.status = 200;
            this.body = null;
            this.bytes = bytes;
        }
    }

    /** The routes and data of one area of the app. */
    interface RouteSet {
        void register(StubServer server);

        /** Back to the route set's data as at the start. */
        void reset();
    }

    private static StubServer running;
    private final RouteSet[] routeSets;

    public final Data data = new Data();
    /** Every request seen, as "METHOD url", for tests that check what the app sent. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Route> hostRoutes = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer server;
    /** The port of HttpsFront's tunnel (the JVM's https proxy). */
    private final int httpsProxyPort;

    private StubServer(int port) throws IOException {
        routeSets = new RouteSet[] {new CoreRoutes(), new StaffRoutes(), new LastMileRoutes(), new FirstMileRoutes(), new HubRoutes(),
                new HubTripRoutes(), new CargoRoutes(), new CargoHubRoutes(), new GatewayRoutes(), new S3Routes()};
        for (RouteSet routeSet : routeSets) routeSet.register(this);
        // answers go out at once, not after the app's delayed acknowledgement
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        httpsProxyPort = HttpsFront.start(this::serve, executor);
    }

    /**
     * Starts the server once, on the port of -Dstub.port (18080 by default) plus -Dstub.fork (the test
     * JVM's number, so that parallel test JVMs don't share a port; a free one where that is taken), points the
     * JVM's proxy at it, and gives it.
     */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            int port = Integer.getInteger("stub.port", 18080) + Integer.getInteger("stub.fork", 0);
            try {
                running = new StubServer(port);
            } catch (java.net.BindException taken) {
                // another program holds the port (or a test JVM of the same number still closing): any free one
                running = new StubServer(0);
                port = running.server.getAddress().getPort();
            }
            System.setProperty("stub.port", String.valueOf(port));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(running.httpsProxyPort));
            // the payment SDK's gateway (loopj's client takes no http(s) proxy): its plain sockets, as every
            // one to a host other than this machine (socksNonProxyHosts keeps its default, localhost|127.*)
            System.setProperty("socksProxyHost", "127.0.0.1");
            System.setProperty("socksProxyPort", String.valueOf(running.httpsProxyPort));
        }
        return running;
    }

    /** The running server, with its data set as at the start. */
    public static synchronized StubServer reset() throws IOException {
        StubServer s = start();
        s.data.reset();
        for (RouteSet routeSet : s.routeSets) routeSet.reset();
        s.log.clear();
        return s;
    }

    /** Routes by the end of the path: "userauth/getmobileusertoken" answers any host's .../userauth/getmobileusertoken. */
    public void route(String pathEnd, Route route) {
        routes.put(pathEnd.toLowerCase(), route);
    }

    /** Routes by host: ".s3.amazonaws.com" answers every path of any host ending so (any bucket's). */
    public void routeHost(String hostEnd, Route route) {
        hostRoutes.put(hostEnd.toLowerCase(), route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // over https the request names its path only: the host comes from its Host header
        String url = (exchange instanceof HttpsExchange ? "https://" + exchange.getRequestHeaders().getFirst("Host") : "")
                + exchange.getRequestURI();
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        log.add(exchange.getRequestMethod() + " " + url);
        Request request = new Request(exchange.getRequestMethod(), url, path,
                parseQuery(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body);
        Route route = find(java.net.URI.create(url).getHost(), path);
        Response response;
        try {
            Object answer = route == null ? new Response(404, "{\"message\":\"Not found\"}") : route.handle(request);
            response = answer instanceof Response ? (Response) answer : new Response(200, String.valueOf(answer));
        } catch (Exception | Error e) {
            response = new Response(500, "{\"message\":\"" + e + "\"}");
        }
        byte[] bytes = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.bytes != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Route find(String host, String path) {
        for (Map.Entry<String, Route> e : hostRoutes.entrySet()) {
            if (host != null && host.toLowerCase().endsWith(e.getKey())) return e.getValue();
        }
        String p = path.toLowerCase();
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if ((p.equals(key) || p.endsWith("/" + key)) && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
            }
        }
        return map;
    }
}
