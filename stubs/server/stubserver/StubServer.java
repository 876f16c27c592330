package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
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
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's own servers, on 127.0.0.1 only: one small in-memory server that plays
 * the REST backend (the v2 API under /index.php/apiv2.0.80/ and the v3 API at the root answer the
 * same routes, see Backend), the Pusher realtime server (PusherServer, on its own websocket port;
 * channel auth at /pusher/auth and /broadcasting/auth) and the media uploads (path-style S3 object
 * PUT/GET, and the two Cognito identity calls the AWS SDK's credentials provider makes).
 * Every answer is computed from the requests it was sent; nothing is canned.
 * It speaks TLS (https and wss), as the app's clients accept only TLS connections (OkHttp with
 * ConnectionSpec.MODERN_TLS, Pusher with useTLS): the certificate is made at the first start with
 * the JDK's keytool, for 127.0.0.1 only; trustStorePath() / sslContext() give what a test trusts
 * (e.g. -Djavax.net.ssl.trustStore=PATH -Djavax.net.ssl.trustStorePassword=stubserver).
 *
 * Use: StubServer s = new StubServer(); String base = s.start(); ... s.stop();
 * Run: java stubserver.StubServer (prints the base URL and the websocket port, runs until killed).
 */
public final class StubServer {

    /** A request as the handlers see it. */
    static final class Request {
        String method;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        byte[] rawBody;
        HttpExchange exchange;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String deviceId() {
            String id = header("X-LORVIRIA-DEVICEID");
            return id == null ? "" : id;
        }

        String token() {
            return header("X-LORVIRIA-ACCESSTOKEN");
        }

        /** A value from the path, the query or the body, in that order. */
        String get(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** A computed answer: a status and a payload, sent encrypted (DefaultResponse family) or plain. */
    static final class Reply {
        final int status;
        final JsonElement payload;
        final boolean encrypted;
        final byte[] bytes;
        final String contentType;
        /** The ETag header of a stored S3 object's answer (the hex MD5 of its content, quoted). */
        String etag;

        Reply(int status, JsonElement payload, boolean encrypted) {
            this.status = status;
            this.payload = payload;
            this.encrypted = encrypted;
            this.bytes = null;
            this.contentType = "application/json";
        }

        Reply(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.payload = null;
            this.encrypted = false;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    interface Handler {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([^}]+)}").matcher(template);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]+)");
            }
            m.appendTail(sb);
            this.pattern = Pattern.compile(sb.toString());
        }
    }

    private static final Pattern V2_PREFIX = Pattern.compile("^/index\\.php/apiv[^/]*");

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Reply> objects = new ConcurrentHashMap<>();
    private static final String STORE_PASSWORD = "stubserver";
    private static File keyStore;

    private HttpServer http;
    private SSLContext ssl;
    private PusherServer pusher;
    private Backend backend;
    private String baseUrl;

    /** Starts the HTTP and websocket servers on free loopback ports; returns the base URL. */
    public synchronized String start() throws IOException {
        if (http != null) return baseUrl;
        ssl = createSslContext();
        pusher = new PusherServer(ssl);
        try {
            pusher.startAndWait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = https;
        baseUrl = "https://127.0.0.1:" + http.getAddress().getPort();
        routes.clear();
        backend = new Backend(this, pusher);
        backend.register();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pusher != null) {
            try {
                pusher.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        http = null;
        pusher = null;
    }

    /** A key store (PKCS12, password "stubserver") holding the server's certificate, to trust it. */
    public static synchronized String trustStorePath() throws IOException {
        if (keyStore == null) {
            File dir = java.nio.file.Files.createTempDirectory("stubserver").toFile();
            File file = new File(dir, "stubserver.p12");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            try {
                readAll(p.getInputStream());
                if (p.waitFor() != 0 || !file.isFile()) throw new IOException("keytool failed");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            keyStore = file;
        }
        return keyStore.getPath();
    }

    /** An SSLContext that serves the certificate and trusts it (for a client under test). */
    public SSLContext sslContext() {
        return ssl;
    }

    private static SSLContext createSslContext() throws IOException {
        try (FileInputStream in = new FileInputStream(trustStorePath())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** https://127.0.0.1:PORT (the v3 API's base URL and the S3 endpoint). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The v2 API's base URL, with the path segment the app's v2 base URL has. */
    public String baseUrlV2() {
        return baseUrl + "/index.php/apiv2.0.80/";
    }

    /** The Pusher websocket port (host 127.0.0.1, wss with the same certificate). */
    public int pusherPort() {
        return pusher.tlsPort();
    }

    /** The Pusher app key the websocket server and the auth endpoint use (a placeholder). */
    public String pusherKey() {
        return PusherServer.APP_KEY;
    }

    /**
     * What the backend sent to people rather than to the app, newest last: "sms:PHONE:PIN",
     * "email:ADDRESS:sign-in link URL", "feedback:TEXT", "push:PROTO:DEVICE_TOKEN:TITLE" - the phone and mail box of a test.
     */
    public List<String> outbox() {
        return new ArrayList<>(backend.outbox);
    }

    /** For tests only: a subscription the backend has on record for the user ({code, created_at, expires_at, state}). */
    public void recordSubscription(String userUuid, String subscriptionJson) {
        backend.recordSubscription(userUuid, com.google.gson.JsonParser.parseString(subscriptionJson).getAsJsonObject());
    }

    /** For tests only: the panic events the backend keeps for the user (as sent, with their ids), oldest first. */
    public List<com.google.gson.JsonObject> panicEvents(int userId) {
        return backend.panicEvents(userId);
    }

    /**
     * Where the backend writes the chat documents it keeps in the chat store (users and rooms, as
     * the real backend writes them to Firestore): collection, document id, fields to merge.
     */
    public interface ChatStore {
        void merge(String collection, String documentId, Map<String, Object> fields);

        /** A document's fields as the members' apps left them (null when there is none). */
        default Map<String, Object> read(String collection, String documentId) {
            return null;
        }
    }

    volatile ChatStore chatStore;

    /** Hands the backend's chat documents to [store] (the app's Firestore when both run together). */
    public void mirrorChatTo(ChatStore store) {
        chatStore = store;
    }

    /** The URL that signs private and presence channel subscriptions. */
    public String pusherAuthUrl() {
        return baseUrl + "/pusher/auth";
    }

    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String deviceId = "";
        try {
            Request req = new Request();
            req.exchange = ex;
            req.method = ex.getRequestMethod();
            req.rawBody = readAll(ex.getRequestBody());
            deviceId = req.deviceId();
            String rawPath = ex.getRequestURI().getRawPath();
            req.path = V2_PREFIX.matcher(URLDecoder.decode(rawPath, "UTF-8")).replaceFirst("");
            if (req.path.length() > 1 && req.path.endsWith("/")) req.path = req.path.substring(0, req.path.length() - 1);
            parseForm(ex.getRequestURI().getRawQuery(), req.query);
            parseBody(req);
            reply = dispatch(req);
        } catch (RuntimeException e) {
            reply = Backend.error(500, e.toString(), false);
        }
        send(ex, reply, deviceId);
    }

    private Reply dispatch(Request req) {
        String target = req.header("X-Amz-Target");
        if (target != null) return backend.cognito(target, req);
        boolean s3 = req.header("x-amz-content-sha256") != null
                || (req.header("Authorization") != null && req.header("Authorization").startsWith("AWS"));
        if (s3 && ("PUT".equals(req.method) || "GET".equals(req.method) || "HEAD".equals(req.method) || "DELETE".equals(req.method))) {
            return s3Object(req);
        }
        for (Route r : routes) {
            if (!r.method.equals(req.method)) continue;
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            for (int i = 0; i < r.names.size(); i++) req.params.put(r.names.get(i), m.group(i + 1));
            return r.handler.handle(req);
        }
        if ("GET".equals(req.method) && objects.containsKey(req.path)) return objects.get(req.path);
        return Backend.error(404, "Route not found: " + req.method + " " + req.path, false);
    }

    /** Path-style S3: PUT /bucket/key stores the object, GET /bucket/key serves it back. */
    private Reply s3Object(Request req) {
        switch (req.method) {
            case "PUT":
                String type = req.header("Content-Type");
                // a signed streaming upload comes in aws-chunked framing: the object is its chunks' data
                byte[] content = "STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(req.header("x-amz-content-sha256"))
                        ? unchunk(req.rawBody) : req.rawBody;
                objects.put(req.path, new Reply(200, content, type == null ? "application/octet-stream" : type));
                backend.mediaUploaded(req.path);
                Reply saved = new Reply(200, new byte[0], "application/xml");
                saved.etag = "\"" + md5Hex(content) + "\"";
                return saved;
            case "DELETE":
                objects.remove(req.path);
                return new Reply(204, new byte[0], "application/xml");
            default:
                Reply stored = objects.get(req.path);
                if (stored != null) return stored;
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message><Key>" + req.path + "</Key></Error>";
                return new Reply(404, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
        }
    }

    /** The data of an aws-chunked body: chunks of "HEXSIZE;chunk-signature=...\r\nDATA\r\n", ended by a 0-size one. */
    private static byte[] unchunk(byte[] framed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < framed.length) {
            int eol = i;
            while (eol + 1 < framed.length && !(framed[eol] == '\r' && framed[eol + 1] == '\n')) eol++;
            String header = new String(framed, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(framed, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5Hex(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange ex, Reply reply, String deviceId) throws IOException {
        byte[] out;
        if (reply.bytes != null) {
            out = reply.bytes;
        } else {
            JsonElement body = reply.payload;
            if (reply.encrypted && body.isJsonObject()) {
                body = Backend.envelope(body.getAsJsonObject(), deviceId);
            }
            out = body.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.etag != null) ex.getResponseHeaders().set("ETag", reply.etag);
        boolean head = "HEAD".equals(ex.getRequestMethod()) || reply.status == 204;
        ex.sendResponseHeaders(reply.status, head ? -1 : out.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseBody(Request req) throws IOException {
        if (req.rawBody.length == 0) return;
        String type = req.header("Content-Type");
        String text = new String(req.rawBody, StandardCharsets.UTF_8);
        if (type != null && type.contains("x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            for (Map.Entry<String, String> e : form.entrySet()) req.body.addProperty(e.getKey(), e.getValue());
            return;
        }
        if (type == null || type.contains("json") || text.trim().startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) req.body = e.getAsJsonObject();
                return;
            } catch (RuntimeException ignored) {
                // not JSON: read as a form below
            }
        }
        if (text.contains("=") && !text.contains("\n")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            for (Map.Entry<String, String> e : form.entrySet()) req.body.addProperty(e.getKey(), e.getValue());
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        String base = server.start();
        System.out.println("stub server: " + base + " (v2 " + server.baseUrlV2() + "), pusher wss://127.0.0.1:"
                + server.pusherPort() + " key " + server.pusherKey() + ", auth " + server.pusherAuthUrl()
                + ", trust store " + trustStorePath());
        Thread.currentThread().join();
    }
}
