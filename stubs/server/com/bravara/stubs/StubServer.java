package com.bravara.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (booking, campus and rating), which can't be had here: one small
 * HTTP server on this machine that answers on ports 80 and 88 for every host name of the app's
 * URLs (stubs/hosts points those names at 127.0.0.1), and over TLS on port 443 for the hosts
 * that take credentials. Each module registers its paths and keeps its own state, read from its
 * seed file in stubs/data.
 */
public class StubServer {
    public static final Gson GSON = new Gson();

    /** One request: method, path, query and form fields (both in params), raw body. */
    public static class Request {
        public String method;
        public String path;
        public String contentType;
        public Map<String, String> params = new LinkedHashMap<>();
        public byte[] body;
        /** Whether it came over TLS. */
        public boolean secure;

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The part of the path after prefix, e.g. the {id} of /account/isgyyh/{id}. */
        public String tail(String prefix) {
            return path.length() > prefix.length() ? path.substring(prefix.length()) : "";
        }
    }

    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply file(File f) throws IOException {
            return new Reply(200, f.getName().endsWith(".png") ? "image/png" : "application/octet-stream",
                    Files.readAllBytes(f.toPath()));
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** A part of the stand-in: registers its paths on the server. */
    public interface Module {
        void register(StubServer server);
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final Set<String> tlsOnly = new HashSet<>();

    /** Routes match the longest registered prefix of the request path. */
    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** The route of the longest registered prefix of path, or null. */
    public Route routeFor(String path) {
        Route route = null;
        String best = "";
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                best = e.getKey();
                route = e.getValue();
            }
        }
        return route;
    }

    /** A path that carries credentials: refused over plain HTTP, as a server that takes them only over TLS. */
    public void tlsOnly(String path) {
        tlsOnly.add(path);
    }

    public static File dataDir() {
        return new File(System.getProperty("stubs.data", "stubs/data"));
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    /** Starts the server with the given modules on the given ports; fresh state from the seeds. */
    public static StubServer start(List<Module> modules, int... ports) throws IOException {
        StubServer s = new StubServer();
        for (Module m : modules) {
            m.register(s);
        }
        for (int port : ports) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            s.servers.add(http);
        }
        return s;
    }

    public static List<Module> allModules() {
        List<Module> list = new ArrayList<>();
        list.add(new VenueServer());
        list.add(new CampusServer());
        list.add(new RatingServer());
        return list;
    }

    /** Starts every module on ports 80 and 88, and over TLS on port 443. */
    public static StubServer startAll() throws Exception {
        StubServer s = start(allModules(), 80, 88);
        s.startTls(443);
        return s;
    }

    /**
     * Serves the same routes over TLS with the key in stubs/data/tls-server.p12, whose certificate
     * names the app's TLS hosts; clients trust it through stubs/data/tls-trust.p12, given as
     * javax.net.ssl.trustStore (password changeit, as for the key).
     */
    private void startTls(int port) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dataDir(), "tls-server.p12"))) {
            key.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(key, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        servers.add(https);
    }

    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
        servers.clear();
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            req.body = readAll(ex.getRequestBody());
            req.secure = ex instanceof HttpsExchange;
            parse(ex.getRequestURI().getRawQuery(), req.params);
            if (req.contentType != null && req.contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(req.body, StandardCharsets.UTF_8), req.params);
            }
            Route route = routeFor(req.path);
            reply = route == null ? new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : !req.secure && tlsOnly.contains(req.path)
                    ? new Reply(403, "text/plain", "TLS only".getBytes(StandardCharsets.UTF_8))
                    : route.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Runs the stand-in until the process is stopped: java ... com.bravara.stubs.StubServer */
    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stub servers on 127.0.0.1:80, :88 and :443 (TLS)");
        Thread.currentThread().join();
    }
}
