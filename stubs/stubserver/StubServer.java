/*
 * Stands in for the product's REST server: the routes that the app declares in app/api (ApiService,
 * AuthApi, DocsService, GeocodeApi, LicenseApi), answered from data kept in memory (Store, seeded
 * from seed.json). Runs on a free loopback port; start it with StubServer.start() or by hand with
 * `java -cp target/classes:<gson jar> stubserver.StubServer [port]`. The links it sends out
 * (invitation, password reset) are answered over https on a second port, with a self-signed
 * certificate that the JDK's keytool makes once a run (certificate()).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static StubServer shared;
    private static KeyStore keys;
    private static final char[] KEY_PASSWORD = "stubserver".toCharArray();

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(executor);
        https.createContext("/", this::dispatch);
        store.linkUrl = "http://127.0.0.1:" + https.getAddress().getPort() + "/";
        new Api(store).register(this);
        new Legacy(store).register(this);
        http.start();
        https.start();
    }

    /** The certificate of the https port, made once a run; a device that opens the links trusts it. */
    public static X509Certificate certificate() {
        try {
            return (X509Certificate) keyStore().getCertificate("stubserver");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized KeyStore keyStore() throws GeneralSecurityException {
        if (keys == null) {
            try {
                Path file = Files.createTempDirectory("stubserver").resolve("keys.p12");
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=127.0.0.1",
                        "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", file.toString(),
                        "-storepass", new String(KEY_PASSWORD)).redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + output);
                }
                keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(file)) {
                    keys.load(in, KEY_PASSWORD);
                }
                Files.delete(file);
                Files.delete(file.getParent());
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("Cannot make the stub server's certificate", e);
            }
        }
        return keys;
    }

    private static SSLContext tls() {
        try {
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore(), KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server with fresh seed data on a free loopback port. */
    public static StubServer open() {
        return open(0);
    }

    public static StubServer open(int port) {
        try {
            return new StubServer(port, Store.seeded());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stub server", e);
        }
    }

    /** Starts the shared server once and returns its base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start() {
        if (shared == null) {
            shared = open();
        }
        return shared.url();
    }

    /** Stops the shared server started by start(). */
    public static synchronized void stop() {
        if (shared != null) {
            shared.close();
            shared = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void close() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = open(port);
        System.out.println("Stub API server at " + server.url());
        System.out.println("Lender: " + server.store.seedLogin("loanOfficer"));
        System.out.println("Borrower: " + server.store.seedLogin("borrower"));
    }

    // --- routing ---

    interface Handler {
        Resp handle(Req req);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Adds a route; {name} in the path matches one path segment, read back with req.path(name). */
    void route(String method, String path, Handler handler) {
        StringBuilder regex = new StringBuilder("^/*");
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("(?<").append(m.group(1)).append(">[^/]+)");
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last))).append("/?$");
        routes.add(new Route(method, Pattern.compile(regex.toString()), handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = Req.read(ex);
            resp = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(req.path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (!route.method.equals(req.method)) {
                    continue;
                }
                req.matcher = m;
                synchronized (store) {
                    resp = route.handler.handle(req);
                }
                break;
            }
            if (resp == null) {
                resp = Resp.error(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such route: ")
                        + req.method + " " + req.path);
            }
        } catch (Fail f) {
            resp = f.resp;
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.error(500, "Server error: " + e);
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        byte[] body = resp.body;
        ex.sendResponseHeaders(resp.status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // --- request ---

    /** One uploaded multipart part. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Req {
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        byte[] body = new byte[0];
        Matcher matcher;
        private JsonElement json;

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    r.query.putIfAbsent(k, v);
                }
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            String ct = r.header("content-type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
                if (b.find()) {
                    r.parseMultipart(b.group(1));
                }
            } else if (ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        String k = decode(pair.substring(0, eq));
                        byte[] v = decode(pair.substring(eq + 1)).getBytes(StandardCharsets.UTF_8);
                        r.parts.put(k, new Part(k, null, "text/plain", v));
                    }
                }
            }
            return r;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void parseMultipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                int dataEnd = next - 2; // CRLF before the next delimiter
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                Matcher name = Pattern.compile("name=\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                if (name.find()) {
                    String n = name.group(1);
                    parts.put(n, new Part(n, file.find() ? file.group(1) : null,
                            type.find() ? type.group(1).trim() : null, data));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String path(String name) {
            return decode(matcher.group(name));
        }

        String query(String name) {
            return query.get(name);
        }

        /** A multipart part's text, else a query parameter, else a field of a JSON body. */
        String param(String name) {
            Part p = parts.get(name);
            if (p != null) {
                return p.text();
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement j = json();
            if (j != null && j.isJsonObject()) {
                JsonElement v = j.getAsJsonObject().get(name);
                if (v != null && v.isJsonPrimitive()) {
                    return v.getAsString();
                }
            }
            return null;
        }

        /** Files among the multipart parts (those that carry a file name). */
        List<Part> files() {
            List<Part> out = new ArrayList<>();
            for (Part p : parts.values()) {
                if (p.filename != null) {
                    out.add(p);
                }
            }
            return out;
        }

        JsonElement json() {
            if (json == null && body.length > 0 && parts.isEmpty()) {
                try {
                    json = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw new Fail(Resp.error(400, "Body is not JSON"));
                }
            }
            return json;
        }

        JsonObject jsonObject() {
            JsonElement j = json();
            return j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        }
    }

    // --- response ---

    static final class Resp {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Resp json(int status, JsonElement json) {
            return new Resp(status, Store.GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        /** MetaDataResponse: {"meta": ..., "data": ...}. */
        static Resp data(JsonElement data) {
            return meta(null, data);
        }

        static Resp meta(JsonElement meta, JsonElement data) {
            JsonObject o = new JsonObject();
            if (meta != null) {
                o.add("meta", meta);
            }
            o.add("data", data == null ? com.google.gson.JsonNull.INSTANCE : data);
            return json(200, o);
        }

        /** MetaDataResponse error: {"error": {"code": status, "message": ...}}, its message also on top, as ApiResponse reads it. */
        static Resp error(int status, String message) {
            JsonObject err = new JsonObject();
            err.addProperty("code", status);
            err.addProperty("message", message);
            JsonObject o = new JsonObject();
            o.add("error", err);
            o.addProperty("message", message);
            return json(status, o);
        }

        /** ApiResponse of the restapi routes: {"success": true, "data": ...}. */
        static Resp ok(JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            if (data != null) {
                o.add("data", data);
            }
            return json(200, o);
        }

        /** ApiResponse failure: success false, the message, and ApiError under data. */
        static Resp fail(String message, int errorType) {
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.addProperty("message", message);
            JsonObject data = new JsonObject();
            data.addProperty("message", message);
            data.addProperty("error_type", errorType);
            o.add("data", data);
            return json(200, o);
        }

        static Resp bytes(byte[] data, String contentType, String fileName) {
            Resp r = new Resp(200, data, contentType == null ? "application/octet-stream" : contentType);
            if (fileName != null) {
                r.headers.put("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
            }
            return r;
        }

        static Resp empty(int status) {
            return new Resp(status, new byte[0], "text/plain");
        }
    }

    /** Thrown by a handler to answer with the given response at once. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient Resp resp;

        Fail(Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
