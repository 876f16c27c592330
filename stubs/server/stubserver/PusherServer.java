/*
 * Plays a Pusher channels server on loopback. TLS connections accepted on the front socket are
 * relayed in plain to the websocket server. That server hands out socket ids, answers pings,
 * checks the HMAC auth of private and presence subscriptions, keeps presence member lists, and
 * fans out triggered and client events to a channel's subscribers.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in server part: a small Pusher realtime server (protocol 7 over a TLS websocket) on 127.0.0.1,
 * as far as the app's client (pusher-java-client) uses it: connection_established, ping/pong,
 * subscribe/unsubscribe to public, private- and presence- channels (private and presence ones
 * must carry the auth that StubServer's auth endpoint signed), presence member lists,
 * client- events, and the channel events that the stand-in backend's state changes send.
 * TLS is ended in front of the websocket server by the JDK's blocking TLS sockets (see relay):
 * the websocket library's own TLS channel drops bytes that reach it together with the end of the
 * handshake, such as a client's upgrade request sent at once, and that client then waits forever.
 */
final class PusherServer extends WebSocketServer {
    /** Placeholder app key and secret: no real credentials are used. */
    static final String APP_KEY = System.getProperty("stubserver.pusherKey", "YOUR_PUSHER_KEY");
    private static final String APP_SECRET = System.getProperty("stubserver.pusherSecret", "stub-pusher-secret");

    private final AtomicLong socketIds = new AtomicLong(1000);
    private final Map<WebSocket, String> socketIdOf = new ConcurrentHashMap<>();
    /** channel name -> socket -> presence user id (or "" outside presence channels) */
    private final Map<String, Map<WebSocket, String>> channels = new ConcurrentHashMap<>();
    /** channel name -> user id -> user info (presence channels) */
    private final Map<String, Map<String, JsonElement>> presence = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    /** The port clients connect to (wss); the websocket server itself listens in plain on getPort(). */
    private final SSLServerSocket front;

    PusherServer(javax.net.ssl.SSLContext ssl) throws IOException {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        front = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
        daemon("stubserver-wss", () -> {
            while (!front.isClosed()) {
                try {
                    Socket tls = front.accept();
                    daemon("stubserver-wss-in", () -> relay(tls));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    int tlsPort() {
        return front.getLocalPort();
    }

    /** One client: its TLS handshake ends before a byte is passed on; then bytes go both ways until a side closes. */
    private void relay(Socket tls) {
        try (Socket client = tls; Socket plain = new Socket("127.0.0.1", getPort())) {
            ((SSLSocket) client).startHandshake();
            daemon("stubserver-wss-out", () -> {
                try {
                    plain.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException ignored) {
                    // the client went first
                }
                closeQuietly(client);
            });
            client.getInputStream().transferTo(plain.getOutputStream());
        } catch (IOException ignored) {
            // a side closed
        }
    }

    private static void daemon(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        closeQuietly(front);
        super.stop(timeout);
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The auth string for a private or presence subscription, as the Pusher auth endpoint signs it. */
    static String auth(String socketId, String channel, String channelData) {
        String text = socketId + ":" + channel + (channelData == null ? "" : ":" + channelData);
        return APP_KEY + ":" + sign(text);
    }

    /** Sends an event to every socket subscribed to the channel (data is sent JSON-encoded). */
    void trigger(String channel, String event, JsonElement data) {
        Map<WebSocket, String> subs = channels.get(channel);
        if (subs == null) return;
        String text = message(event, channel, data.toString()).toString();
        for (WebSocket ws : subs.keySet()) {
            if (ws.isOpen()) ws.send(text);
        }
    }

    private static JsonObject message(String event, String channel, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        if (channel != null) o.addProperty("channel", channel);
        o.addProperty("data", data);
        return o;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // Any websocket path and query is accepted here, since the handshake's app key is never
        // read, whereas Pusher's service refuses a connection whose key names no app.
        String socketId = socketIds.incrementAndGet() + "." + (System.nanoTime() % 1000000);
        socketIdOf.put(conn, socketId);
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", socketId);
        data.addProperty("activity_timeout", 120);
        conn.send(message("pusher:connection_established", null, data.toString()).toString());
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String event = msg.has("event") ? msg.get("event").getAsString() : "";
        JsonElement rawData = msg.get("data");
        JsonObject data = rawData == null || rawData.isJsonNull() ? new JsonObject()
                : rawData.isJsonPrimitive() ? JsonParser.parseString(rawData.getAsString()).getAsJsonObject()
                : rawData.getAsJsonObject();
        switch (event) {
            case "pusher:ping":
                conn.send(message("pusher:pong", null, "{}").toString());
                break;
            case "pusher:subscribe":
                subscribe(conn, data);
                break;
            case "pusher:unsubscribe":
                unsubscribe(conn, data.get("channel").getAsString());
                break;
            default:
                // A client- event is relayed on any channel the sender has joined, public ones
                // included, whereas Pusher accepts client events only on private and presence
                // channels.
                if (event.startsWith("client-") && msg.has("channel")) {
                    String channel = msg.get("channel").getAsString();
                    Map<WebSocket, String> subs = channels.get(channel);
                    if (subs != null && subs.containsKey(conn)) {
                        String out = message(event, channel, rawData == null ? "{}" :
                                rawData.isJsonPrimitive() ? rawData.getAsString() : rawData.toString()).toString();
                        for (WebSocket ws : subs.keySet()) if (ws != conn && ws.isOpen()) ws.send(out);
                    }
                }
        }
    }

    private void subscribe(WebSocket conn, JsonObject data) {
        String channel = data.get("channel").getAsString();
        String channelData = data.has("channel_data") ? data.get("channel_data").getAsString() : null;
        boolean needsAuth = channel.startsWith("private-") || channel.startsWith("presence-");
        if (needsAuth) {
            String given = data.has("auth") ? data.get("auth").getAsString() : "";
            if (!given.equals(auth(socketIdOf.get(conn), channel, channelData))) {
                JsonObject err = new JsonObject();
                err.addProperty("type", "AuthError");
                err.addProperty("error", "Invalid signature");
                err.addProperty("status", 401);
                conn.send(message("pusher:subscription_error", channel, err.toString()).toString());
                return;
            }
        }
        String userId = "";
        if (channel.startsWith("presence-") && channelData != null) {
            JsonObject member = JsonParser.parseString(channelData).getAsJsonObject();
            userId = member.get("user_id").getAsString();
            Map<String, JsonElement> members = presence.computeIfAbsent(channel, k -> new ConcurrentHashMap<>());
            boolean isNew = !members.containsKey(userId);
            members.put(userId, member.has("user_info") ? member.get("user_info") : new JsonObject());
            if (isNew) {
                JsonObject added = new JsonObject();
                added.addProperty("user_id", userId);
                added.add("user_info", members.get(userId));
                Map<WebSocket, String> subs = channels.get(channel);
                if (subs != null) {
                    String out = message("pusher_internal:member_added", channel, added.toString()).toString();
                    for (WebSocket ws : subs.keySet()) if (ws.isOpen()) ws.send(out);
                }
            }
        }
        channels.computeIfAbsent(channel, k -> new ConcurrentHashMap<>()).put(conn, userId);
        String succeeded = "{}";
        if (channel.startsWith("presence-")) {
            Map<String, JsonElement> members = presence.get(channel);
            JsonObject hash = new JsonObject();
            com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
            for (Map.Entry<String, JsonElement> e : members.entrySet()) {
                ids.add(e.getKey());
                hash.add(e.getKey(), e.getValue());
            }
            JsonObject p = new JsonObject();
            p.add("ids", ids);
            p.add("hash", hash);
            p.addProperty("count", members.size());
            JsonObject wrap = new JsonObject();
            wrap.add("presence", p);
            succeeded = wrap.toString();
        }
        conn.send(message("pusher_internal:subscription_succeeded", channel, succeeded).toString());
    }

    private void unsubscribe(WebSocket conn, String channel) {
        Map<WebSocket, String> subs = channels.get(channel);
        if (subs == null) return;
        String userId = subs.remove(conn);
        if (userId != null && !userId.isEmpty() && !subs.containsValue(userId)) {
            Map<String, JsonElement> members = presence.get(channel);
            if (members != null) members.remove(userId);
            JsonObject removed = new JsonObject();
            removed.addProperty("user_id", userId);
            String out = message("pusher_internal:member_removed", channel, removed.toString()).toString();
            for (WebSocket ws : subs.keySet()) if (ws.isOpen()) ws.send(out);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (String channel : channels.keySet()) unsubscribe(conn, channel);
        socketIdOf.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
