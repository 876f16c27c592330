/*
 * Keeps the whole backend state in maps of Gson objects and answers the app's HTTP routes from
 * that state. register() installs each route on the StubServer through one of two wrappers: authed
 * first maps the request's token to a stored user and answers 401 without one, while open runs the
 * handler as it is. Both wrappers hold this object's monitor while the handler runs, as do
 * mediaUploaded, panicEvents and recordSubscription, so the maps need no other locking. Handlers
 * change the stored JSON in place and answer with copies shaped for the app (reportView,
 * publicUser, groupView), built by ok or error and marked ENC or PLAIN. Side effects go out as
 * PusherServer events, as chat-store documents when the server has a store, and as outbox lines;
 * one counter, starting after 100, numbers users, reports, comments, likes, groups, notifications,
 * addresses and panic events alike.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.michaelrocks.libphonenumber.android.MetadataLoader;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Stand-in server part: the REST backend's state and routes, in memory. Accounts, sessions,
 * reports (likes, comments, shares, media), groups and their members, notifications, settings,
 * profiles, addresses, safe tags, linked services, message rooms and shared locations are kept
 * here and every answer is computed from them. Answers to the app's DefaultResponse family
 * (and BaseApiResponse) go in the encrypted envelope {success, status, data} (ApiCrypto); the
 * others are plain JSON. Errors use the API's shape: an HTTP error status and the envelope with
 * success false and the error's code and message in the encrypted data.
 * The legacy panic events and the sections users chose are kept per user as well.
 * Messages the backend would send by SMS or e-mail (phone PINs, sign-in links) go to an outbox
 * that StubServer.outbox() shows, as a phone or mail box would.
 */
final class Backend {
    private static final boolean ENC = true;
    private static final boolean PLAIN = false;

    private final StubServer server;
    private final PusherServer pusher;
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(100);

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> emailTickets = new HashMap<>();
    private final java.util.Set<String> verifiedTickets = new java.util.HashSet<>();
    private final Map<String, String> phonePins = new HashMap<>();
    private final Map<String, String> phoneHashes = new HashMap<>();
    private final Map<String, String> whatsAppCodes = new HashMap<>();
    private final Map<Integer, JsonObject> reports = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> groups = new LinkedHashMap<>();
    private final Map<Integer, Map<Integer, String>> groupRoles = new HashMap<>();
    private final Map<Integer, List<JsonObject>> notifications = new HashMap<>();
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, JsonObject> safeTags = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> linkedServices = new HashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, Map<Integer, JsonObject>> sharedLocations = new HashMap<>();
    private final Map<Integer, JsonObject> lastLocations = new HashMap<>();
    private final Map<String, Integer> statistics = new HashMap<>();
    final List<String> outbox = new CopyOnWriteArrayList<>();
    /** Rating tags by star count: the title first, then the options (ids are stars * 10 + position). */
    private static final Map<Integer, String[]> RATING_TAGS = new java.util.TreeMap<>(Map.of(
            1, new String[]{"What went wrong?", "No answer", "Too slow", "Not solved"},
            2, new String[]{"What went wrong?", "Too slow", "Not solved"},
            3, new String[]{"What could be better?", "Too slow", "Partly solved"},
            4, new String[]{"What could be better?", "Slow answer", "Unclear answer"},
            5, new String[]{"What went well?", "Fast", "Solved"}));

    Backend(StubServer server, PusherServer pusher) {
        this.server = server;
        this.pusher = pusher;
        seedReportTypes();
    }

    // ---------------------------------------------------------------- envelope and helpers

    static JsonObject envelope(JsonObject payload, String deviceId) {
        JsonObject out = new JsonObject();
        boolean success = !payload.has("success") || payload.get("success").getAsBoolean();
        out.addProperty("success", success);
        out.addProperty("status", payload.has("status") ? payload.get("status").getAsString() : success ? "ok" : "error");
        if (!success && payload.has("message")) {
            JsonObject error = new JsonObject();
            if (payload.has("code")) error.add("code", payload.get("code"));
            error.add("message", payload.get("message"));
            out.add("error", error);
        }
        JsonObject inner = payload.deepCopy();
        inner.addProperty("success", success);
        out.addProperty("data", ApiCrypto.encrypt(inner.toString(), deviceId));
        return out;
    }

    static Reply error(int status, String message, boolean encrypted) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return new Reply(status, o, encrypted);
    }

    private static Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("status", "error");
        if (code != null) o.addProperty("code", code);
        o.addProperty("message", message);
        return new Reply(status, o, ENC);
    }

    private static Reply ok(JsonObject payload, boolean encrypted) {
        if (!payload.has("success")) payload.addProperty("success", true);
        return new Reply(200, payload, encrypted);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int integer(String value, int fallback) {
        return (int) num(value, fallback);
    }

    private static boolean truth(String value) {
        return value != null && (value.equals("1") || value.equalsIgnoreCase("true"));
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private interface UserHandler {
        Reply handle(Request r, JsonObject user);
    }

    /** A route that needs a signed-in user (X-LORVIRIA-ACCESSTOKEN); without one it answers 401. */
    private void authed(String method, String path, UserHandler h) {
        server.route(method, path, r -> {
            JsonObject user;
            synchronized (this) {
                Integer id = r.token() == null ? null : tokens.get(r.token());
                user = id == null ? null : users.get(id);
            }
            if (user == null) return error(401, null, "Unauthorized");
            synchronized (this) {
                return h.handle(r, user);
            }
        });
    }

    private void open(String method, String path, StubServer.Handler h) {
        server.route(method, path, r -> {
            synchronized (this) {
                return h.handle(r);
            }
        });
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private JsonObject findUser(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (value.equalsIgnoreCase(str(u, field, ""))) return u;
        }
        return null;
    }

    private JsonObject userByUuid(String uuid) {
        return findUser("uuid", uuid);
    }

    private static String base64Url(String text) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Writes a direct room and its members' user documents to the chat store, as the real backend
     * does in Firestore: the room with its members, each member with every room they are in.
     */
    private void mirrorRoom(JsonObject room) {
        StubServer.ChatStore store = server.chatStore;
        if (store == null) return;
        Map<String, Object> members = new LinkedHashMap<>();
        for (JsonElement m : room.getAsJsonArray("members")) members.put(m.getAsString(), true);
        JsonObject status = room.getAsJsonObject("status");
        Map<String, Object> statusFields = new LinkedHashMap<>();
        for (String k : status.keySet()) statusFields.put(k, status.get(k).getAsString());
        Map<String, Object> roomFields = new LinkedHashMap<>();
        roomFields.put("type", str(room, "type", ""));
        roomFields.put("roomName", "");
        roomFields.put("messages", room.get("messages").getAsLong());
        roomFields.put("status", statusFields);
        roomFields.put("memberIds", members);
        store.merge("roomsProd", str(room, "id", ""), roomFields);
        for (String uuid : members.keySet()) mirrorUser(store, userByUuid(uuid));
    }

    /** A member's user document in the chat store, with every room they are in (direct rooms and groups' rooms). */
    private void mirrorUser(StubServer.ChatStore store, JsonObject member) {
        String uuid = str(member, "uuid", "");
        List<String> activeRooms = new ArrayList<>();
        for (JsonObject r : rooms.values()) {
            if (r.getAsJsonArray("members").contains(new JsonPrimitive(uuid))) activeRooms.add(str(r, "id", ""));
        }
        for (JsonObject g : groups.values()) if (groupRoles.get(id(g)).containsKey(id(member))) activeRooms.add(str(g, "code", ""));
        Map<String, Object> userFields = new LinkedHashMap<>();
        userFields.put("uuid", uuid);
        userFields.put("firstName", str(member, "first_name", ""));
        userFields.put("lastName", str(member, "last_name", ""));
        userFields.put("username", str(member.getAsJsonObject("user_profile"), "username", ""));
        userFields.put("isPublicProfile", member.getAsJsonObject("user_profile").get("is_public").getAsBoolean());
        userFields.put("activeRooms", activeRooms);
        store.merge("usersProd", uuid, userFields);
    }

    /** A group member's settings for the group's room (their role in it) and their user document, as the real backend writes them. */
    private void mirrorGroupMember(JsonObject g, JsonObject member) {
        StubServer.ChatStore store = server.chatStore;
        if (store == null) return;
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("room", str(g, "code", ""));
        settings.put("user", str(member, "uuid", ""));
        settings.put("role", groupRoles.get(id(g)).get(id(member)));
        store.merge("userRoomSettingsProd", str(g, "code", "") + "_" + str(member, "uuid", ""), settings);
        mirrorUser(store, member);
    }

    private JsonObject newUser(String email, String phone, String firstName, String lastName) {
        int id = ids.incrementAndGet();
        String uuid = UUID.randomUUID().toString();
        // The access token is handed out sealed with the app's key, as the app keeps it.
        String token = ApiCrypto.seal(token());
        JsonObject u = obj("id", id, "uuid", uuid, "access_token", token, "public_token", token(),
                "verified", 1, "home_address", "", "first_name", firstName == null ? "" : firstName,
                "last_name", lastName == null ? "" : lastName, "activated", true,
                "email", email == null ? "" : email, "phone", phone == null ? "" : phone,
                "phone_verified", phone == null || phone.isEmpty() ? 0 : 1, "cover", "");
        u.add("user_address", new JsonArray());
        u.add("groups", new JsonArray());
        u.add("user_profile", obj("user_uuid", uuid, "first_name", str(u, "first_name", ""),
                "last_name", str(u, "last_name", ""), "username", "", "biography", "", "cover_url", "",
                "member_since", now(), "is_public", true, "is_blocked", false,
                "is_verified", false, "allow_to_change_username", true, "created_at", now(), "updated_at", now(),
                "allows_to_receive_direct_messages", true));
        u.add("settings", new JsonObject());
        u.add("blocked_users", new JsonArray());
        // The personal invitation link: the app's link host, its invite-friends path and the inviter as Base64 JSON.
        String inviter = java.util.Base64.getEncoder().encodeToString(obj("userUuid", uuid, "lang", "es").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        u.addProperty("invitation_link", "https://alertapp.example/dlink_invite_friends/"
                + inviter.replace("+", "%2B").replace("/", "%2F").replace("=", "%3D"));
        users.put(id, u);
        tokens.put(token, id);
        return u;
    }

    /** The user's settings, every channel on until the user sets it. */
    private JsonObject settingsOf(JsonObject u) {
        JsonObject s = u.getAsJsonObject("settings");
        if (!s.has("notifications")) {
            JsonObject n = new JsonObject();
            for (String k : new String[]{"groups_new_user", "friend_accepts_invitation", "summary", "trend_report", "advertising"}) n.add(k, obj("push", true));
            n.add("newsletter", obj("push", true, "email", true));
            n.addProperty("radius", 5);
            s.add("notifications", n);
            // every type of the catalogue notifies and shows on the map until the user says otherwise
            JsonArray types = new JsonArray();
            for (JsonObject category : reportCategories) {
                for (JsonElement t : category.getAsJsonArray("types")) types.add(obj("type", t.getAsJsonObject().get("id").getAsInt(), "notify", true, "show_in_map", true));
            }
            s.add("report_types", types);
            s.add("appMessages", obj("showVeldeTorEnabledDialog", true));
        }
        return s;
    }

    /** The user as the app's User entity reads it (internal bookkeeping left out). */
    private static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("settings");
        o.remove("blocked_users");
        o.remove("denounces");
        o.remove("facebook_id");
        return o;
    }

    /** The short user object carried by reports, comments and events. */
    private static JsonObject author(JsonObject u) {
        return obj("id", id(u), "uuid", str(u, "uuid", ""), "first_name", str(u, "first_name", ""),
                "last_name", str(u, "last_name", ""), "cover", str(u, "cover", ""),
                "verified_account", u.getAsJsonObject("user_profile").get("is_verified").getAsBoolean() ? 1 : 0);
    }

    /** A sign-in from another device ends the session of the device signed in before (presence logout). */
    private void signedIn(JsonObject u, String deviceId) {
        String before = str(u, "device_id", "");
        if (!before.isEmpty() && !before.equals(deviceId)) {
            pusher.trigger("presence-user_" + str(u, "uuid", ""), "logout-hard", obj("device_id", before));
        }
        u.addProperty("device_id", deviceId);
    }

    private JsonObject loginPayload(JsonObject u, String status) {
        JsonObject p = publicUser(u);
        p.addProperty("status", status);
        p.addProperty("user_id", id(u));
        p.addProperty("user_uuid", str(u, "uuid", ""));
        p.add("user", publicUser(u));
        return p;
    }

    // ---------------------------------------------------------------- routes

    void register() {
        registerSession();
        registerReports();
        registerGroups();
        registerAccount();
        registerModules();
        open("POST", "/pusher/auth", this::pusherAuth);
        open("POST", "/broadcasting/auth", this::pusherAuth);
    }

    private void registerSession() {
        // e-mail sign-in: the link is "sent" (outbox) and the ticket is verified when polled with it
        open("GET", "/email-login", r -> {
            String email = r.get("email");
            String ticket = r.get("hide_string");
            if (email == null || email.isEmpty() || ticket == null) return error(422, null, "email required");
            emailTickets.put(ticket, email.toLowerCase(Locale.ROOT));
            outbox.add("email:" + email + ":sign-in link " + server.baseUrl() + "/email-login/verify?ticket=" + ticket);
            return ok(obj("email", email), ENC);
        });
        // opening the link from the e-mail (the outbox shows it) verifies the ticket
        open("GET", "/email-login/verify", r -> {
            String email = emailTickets.get(r.get("ticket"));
            if (email == null) return error(404, "Unknown link", PLAIN);
            verifiedTickets.add(r.get("ticket"));
            return ok(obj("email", email), PLAIN);
        });
        open("GET", "/is-verified", r -> {
            String email = emailTickets.get(r.get("hide_string"));
            if (email == null || !verifiedTickets.contains(r.get("hide_string"))) return ok(obj("success", false, "status", "unknown"), ENC);
            JsonObject u = findUser("email", email);
            if (u == null) return ok(obj("status", "new_account", "email", email), ENC);
            signedIn(u, r.deviceId());
            return ok(obj("status", "login_success", "access_token", str(u, "access_token", ""),
                    "user_id", id(u), "user_uuid", str(u, "uuid", ""), "email", email), ENC);
        });
        open("POST", "/login-soft", r -> {
            JsonObject u = findUser("email", r.get("email"));
            if (u == null) return ok(obj("success", false, "status", "new_account", "message", "User not found"), ENC);
            signedIn(u, r.deviceId());
            return ok(loginPayload(u, "login_success"), ENC);
        });
        open("POST", "/new-email-account", r -> {
            String email = r.get("email");
            if (email == null || email.isEmpty()) return ok(obj("success", false, "message", "Email required"), ENC);
            if (findUser("email", email) != null) return ok(obj("success", false, "code", "S02", "message", "Email already registered"), ENC);
            JsonObject u = newUser(email, r.get("phone"), r.get("first_name"), r.get("last_name"));
            signedIn(u, r.deviceId());
            return ok(loginPayload(u, "user_account_created"), ENC);
        });
        open("POST", "/new-phone-account", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("\\+?[0-9]{6,15}")) {
                return ok(obj("success", false, "status", "error", "error", obj("code", 422, "message", "Invalid number")), PLAIN);
            }
            JsonObject u = findUser("phone", phone);
            String status = u == null ? "user_account_created" : "login_success";
            if (u == null) u = newUser(r.get("email"), phone, r.get("first_name"), r.get("last_name"));
            return ok(obj("success", true, "id", id(u), "phone", phone, "uuid", str(u, "uuid", ""), "lang", "en",
                    "email", str(u, "email", ""), "access_token", str(u, "access_token", ""),
                    "public_token", str(u, "public_token", ""), "status", status), PLAIN);
        });
        open("POST", "/social-login", r -> {
            String email = r.get("social_email") != null && !r.get("social_email").isEmpty() ? r.get("social_email") : r.get("secondary_email");
            JsonObject u = findUser("facebook_id", r.get("social_id"));
            if (u == null) u = findUser("email", email);
            String status = u == null ? "user_account_created" : "login_success";
            if (u == null) u = newUser(email, r.get("phone"), r.get("first_name"), r.get("last_name"));
            u.addProperty("facebook_id", str(r.body, "social_id", ""));
            if (r.get("cover") != null) u.addProperty("cover", r.get("cover"));
            signedIn(u, r.deviceId());
            return ok(loginPayload(u, status), ENC);
        });
        open("POST", "/facebook-status", r -> {
            JsonObject u = findUser("facebook_id", r.get("facebook_id"));
            if (u == null) u = findUser("email", r.get("email"));
            if (u == null) return ok(obj("status", "new_account", "email", r.get("email")), ENC);
            signedIn(u, r.deviceId());
            return ok(loginPayload(u, "login_success"), ENC);
        });
        open("GET", "/facebook-status/{email}/{facebook_id}/{facebook_token}", r -> {
            JsonObject u = findUser("facebook_id", r.get("facebook_id"));
            if (u == null) u = findUser("email", r.get("email"));
            if (u == null) return ok(obj("status", "new_account", "email", r.get("email")), ENC);
            signedIn(u, r.deviceId());
            return ok(loginPayload(u, "login_success"), ENC);
        });
        // Graph API /me (Facebook's host, at the Graph URL setting): the profile of the account the
        // token was issued to (its user id leads the token)
        open("GET", "/me", r -> {
            String token = r.get("access_token");
            // The Graph API answers a bad token with its own error object ({"error": {message,
            // type OAuthException, code 190}}); here the message comes back in this backend's
            // {success, status, message} shape instead.
            if (token == null || !token.matches("[0-9]+\\..+")) return error(400, "Invalid OAuth access token", PLAIN);
            String id = token.substring(0, token.indexOf('.'));
            JsonObject me = obj("id", id, "first_name", "Fb", "last_name", "User " + id, "email", "fb" + id + "@facebook.example");
            me.add("picture", obj("data", obj("url", server.baseUrl() + "/fb-pictures/" + id + ".png")));
            JsonObject out = new JsonObject();
            // Without a fields parameter only the id comes back here, whereas the Graph API gives
            // id and name by default; a requested field this object lacks is left out silently.
            for (String f : (r.get("fields") == null ? "id" : r.get("fields")).split(",")) if (me.has(f)) out.add(f, me.get(f));
            return ok(out, PLAIN);
        });
        // phone sign-in: PIN by "SMS" (outbox), PIN -> hash, phone + hash -> session
        open("POST", "/user-login/phone-validation", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("\\+?[0-9]{6,15}")) {
                return ok(obj("success", false, "code", "422", "message", "Invalid number"), ENC);
            }
            String pin = String.format("%04d", random.nextInt(10000));
            phonePins.put(phone, pin);
            outbox.add("sms:" + phone + ":" + pin);
            return ok(obj("phone", phone), ENC);
        });
        open("POST", "/user-login/phone-pin-validation", r -> {
            String phone = r.get("phone");
            String pin = phonePins.get(phone);
            if (pin == null || !pin.equals(r.get("pin"))) return ok(obj("success", false, "hash", ""), PLAIN);
            phonePins.remove(phone);
            String hash = token();
            phoneHashes.put(phone, hash);
            return ok(obj("success", true, "hash", hash), PLAIN);
        });
        // every region of every calling code the numbering plan knows (its code-to-region table)
        open("GET", "/user-login/country-flags", r -> {
            PhoneNumberUtil plan = PhoneNumberUtil.createInstance((MetadataLoader) name -> null);
            JsonArray flags = new JsonArray();
            for (int code : new java.util.TreeSet<>(plan.getSupportedCallingCodes())) {
                for (String iso : plan.getRegionCodesForCountryCode(code)) {
                    if (iso.equals("001")) continue;
                    String flag = server.baseUrl() + "/flags/" + iso;
                    flags.add(obj("iso2", iso, "name", new Locale("", iso).getDisplayCountry(Locale.ENGLISH),
                            "prefix", String.valueOf(code), "flag_32", flag + "-32.png", "flag_128", flag + "-128.png"));
                }
            }
            return ok(obj("success", true, "countryFlags", flags), PLAIN);
        });
        open("POST", "/user-login/phone-login", r -> phoneLogin(r, r.get("phone"), phoneHashes.get(r.get("phone")), r.get("hash")));
        open("POST", "/user-login/whatsapp-login", r -> {
            String phone = r.get("phone_number");
            return phoneLogin(r, phone, phoneHashes.get("whatsapp:" + phone), r.get("validation_code"));
        });
        // WhatsApp validation: the app opens the link (the message to the backend's WhatsApp number);
        // requesting it with the sender's phone (as WhatsApp would deliver it) validates the code
        open("GET", "/users/whatsapp-number-validator", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            whatsAppCodes.put(code, "");
            return ok(obj("code", code, "link", server.baseUrl() + "/whatsapp/send?text=" + code), PLAIN);
        });
        open("GET", "/whatsapp/send", r -> {
            String code = r.get("text");
            if (code == null || !whatsAppCodes.containsKey(code) || r.get("phone") == null) return error(404, "Unknown code", PLAIN);
            whatsAppCodes.put(code, r.get("phone"));
            phoneHashes.put("whatsapp:" + r.get("phone"), code);
            return ok(obj("code", code), PLAIN);
        });
        open("GET", "/users/whatsapp-number-validator/{validationCode}", r -> {
            String code = r.get("validationCode");
            String phone = whatsAppCodes.get(code);
            if (phone == null) return ok(obj("code", code, "status", "expired"), PLAIN);
            return ok(obj("code", code, "phone_number", phone.isEmpty() ? null : phone, "status", phone.isEmpty() ? "pending" : "validated"), PLAIN);
        });
        authed("PUT", "/user", (r, u) -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("\\+?[0-9]{6,15}")) return ok(obj("success", false, "status", "invalid"), PLAIN);
            u.addProperty("phone", phone);
            return ok(obj("status", "validated", "validatedPhone", phone), PLAIN);
        });
    }

    private Reply phoneLogin(Request r, String phone, String expected, String given) {
        if (phone == null || expected == null || !expected.equals(given)) {
            return error(401, null, "Invalid validation");
        }
        JsonObject u = findUser("phone", phone);
        if (u == null) u = findUser("phone", "+" + phone); // WhatsApp gives the sender's number without "+"
        // the backend gives a new number back without its "+" (the app adds it)
        if (u == null) return ok(obj("status", "new_account", "phone", phone.replaceFirst("^\\+", "")), ENC);
        u.addProperty("phone_verified", 1);
        signedIn(u, r.deviceId());
        return ok(obj("status", "login_success", "email", str(u, "email", ""), "user_id", id(u),
                "user_uuid", str(u, "uuid", ""), "access_token", str(u, "access_token", ""),
                "public_token", str(u, "public_token", ""), "phone", phone), ENC);
    }

    private Reply pusherAuth(Request r) {
        String socketId = r.get("socket_id");
        String channel = r.get("channel_name");
        if (socketId == null || channel == null) return error(400, "socket_id and channel_name required", PLAIN);
        Integer uid = r.token() == null ? null : tokens.get(r.token());
        JsonObject u = uid == null ? null : users.get(uid);
        if (u == null) return error(403, "Forbidden", PLAIN);
        if (channel.startsWith("presence-user_") && !channel.equals("presence-user_" + id(u))
                && !channel.equals("presence-user_" + str(u, "uuid", ""))) {
            return error(403, "Forbidden", PLAIN);
        }
        if (channel.startsWith("presence-")) {
            String channelData = obj("user_id", String.valueOf(id(u)), "user_info", author(u)).toString();
            return new Reply(200, obj("auth", PusherServer.auth(socketId, channel, channelData), "channel_data", channelData), PLAIN);
        }
        return new Reply(200, obj("auth", PusherServer.auth(socketId, channel, null)), PLAIN);
    }

    // ---------------------------------------------------------------- reports

    private JsonObject reportView(JsonObject report, JsonObject viewer) {
        JsonObject o = report.deepCopy();
        o.remove("likes");
        o.remove("comments");
        o.remove("subscribers");
        o.addProperty("likes_count", report.getAsJsonArray("likes").size());
        o.addProperty("comments_count", report.getAsJsonArray("comments").size());
        boolean subscribed = false;
        if (viewer != null) {
            for (JsonElement s : report.getAsJsonArray("subscribers")) if (s.getAsInt() == id(viewer)) subscribed = true;
        }
        o.addProperty("subscribed", subscribed);
        o.addProperty("user_id", report.getAsJsonObject("user").get("id").getAsInt());
        // the author as this viewer sees them: open to direct messages, blocked either way
        JsonObject by = users.get(report.getAsJsonObject("user").get("id").getAsInt());
        if (by != null) {
            JsonObject author = o.getAsJsonObject("user");
            author.addProperty("allows_to_receive_direct_messages", by.getAsJsonObject("user_profile").get("allows_to_receive_direct_messages").getAsBoolean());
            author.addProperty("is_blocked_by_me", viewer != null && viewer.getAsJsonArray("blocked_users").contains(new JsonPrimitive(str(by, "uuid", ""))));
            author.addProperty("has_this_user_blocked_me", viewer != null && by.getAsJsonArray("blocked_users").contains(new JsonPrimitive(str(viewer, "uuid", ""))));
        }
        // the report's author moderates its comments (may block commenters from it)
        o.addProperty("is_moderator", viewer != null && report.getAsJsonObject("user").get("id").getAsInt() == id(viewer));
        if (!o.has("company_id")) o.addProperty("company_id", 0);
        return o;
    }

    private JsonObject createReport(Request r, JsonObject u) {
        int id = ids.incrementAndGet();
        JsonObject rep = r.body.deepCopy();
        String uuid = UUID.randomUUID().toString();
        rep.addProperty("id", id);
        rep.addProperty("uuid", uuid);
        double lat = num(r.get("latitude"), num(r.get("lat"), 0));
        double lng = num(r.get("longitude"), num(r.get("lng"), 0));
        rep.addProperty("latitude", lat);
        rep.addProperty("longitude", lng);
        rep.addProperty("type", integer(r.get("type"), integer(r.get("report_type"), integer(r.get("reportType"), 0))));
        rep.addProperty("created_at", now());
        rep.addProperty("share_url", server.baseUrl() + "/r/" + uuid);
        rep.addProperty("shares_counter", 0);
        rep.addProperty("visible", 1);
        if (!rep.has("files_media") || !rep.get("files_media").isJsonArray()) rep.add("files_media", new JsonArray());
        if (!rep.has("feed_media") || !rep.get("feed_media").isJsonArray()) rep.add("feed_media", rep.get("files_media").deepCopy());
        rep.add("user", author(u));
        rep.add("likes", new JsonArray());
        rep.add("comments", new JsonArray());
        JsonArray subs = new JsonArray();
        subs.add(id(u));
        rep.add("subscribers", subs);
        reports.put(id, rep);
        JsonObject event = obj("data", obj("report", obj("id", id, "uuid", uuid, "lat", lat, "lng", lng,
                "type", rep.get("type").getAsInt(), "description", str(rep, "description", ""),
                "files_media", rep.get("files_media")), "user", author(u)));
        pusher.trigger("private-clients_reports", "new_report", event);
        pusher.trigger("clients_reports", "new_report", event);
        return rep;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Reports near a point (radius in metres; none given: 5 km), newest first, optionally of some types. */
    private JsonArray near(Request r, JsonObject viewer) {
        double lat = num(r.get("latitude"), num(r.get("lat"), 0));
        double lng = num(r.get("longitude"), num(r.get("lng"), 0));
        double radiusKm = num(r.get("radius"), 5000) / 1000.0;
        String types = r.get("reportsTypes") != null ? r.get("reportsTypes") : r.get("reportTypes") != null ? r.get("reportTypes") : r.get("types");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rep : reports.values()) {
            if (distanceKm(lat, lng, rep.get("latitude").getAsDouble(), rep.get("longitude").getAsDouble()) > radiusKm) continue;
            if (types != null && !types.isEmpty() && !("," + types + ",").contains("," + rep.get("type").getAsInt() + ",")) continue;
            found.add(rep);
        }
        JsonArray out = new JsonArray();
        for (int i = found.size() - 1; i >= 0; i--) out.add(reportView(found.get(i), viewer));
        return out;
    }

    private static String searchTerm(Request r) {
        String term = r.get("keyword") != null ? r.get("keyword") : r.get("term") != null ? r.get("term") : r.get("query");
        return term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
    }

    private JsonObject report(Request r) {
        return reports.get(integer(r.get("reportId"), -1));
    }

    private void registerReports() {
        authed("POST", "/reports", (r, u) -> {
            JsonObject rep = createReport(r, u);
            return ok(obj("report_id", id(rep), "report_uuid", str(rep, "uuid", ""), "share_url", str(rep, "share_url", ""),
                    "companies_service", false), PLAIN);
        });
        authed("GET", "/reports/{reportId}", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            return ok(obj("report", reportView(rep, u), "report_id", id(rep)), ENC);
        });
        authed("PUT", "/reports/{reportId}", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            if (rep.getAsJsonObject("user").get("id").getAsInt() != id(u)) return error(403, null, "Not the report's author");
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("uuid") && !e.getKey().equals("user")) rep.add(e.getKey(), e.getValue());
            }
            JsonObject event = obj("report_id", id(rep), "data", obj("description", str(rep, "description", ""),
                    "files_media", rep.get("files_media")));
            pusher.trigger("private-clients_reports", "update", event);
            return ok(obj("report_id", id(rep), "report", reportView(rep, u)), PLAIN);
        });
        authed("DELETE", "/app-reports/{reportUuid}", (r, u) -> {
            for (JsonObject rep : reports.values()) {
                if (str(rep, "uuid", "").equals(r.get("reportUuid"))) {
                    if (rep.getAsJsonObject("user").get("id").getAsInt() != id(u)) return error(403, null, "Not the report's author");
                    reports.remove(id(rep));
                    return ok(new JsonObject(), PLAIN);
                }
            }
            return new Reply(404, obj("success", false, "message", "Report not found"), PLAIN);
        });
        authed("GET", "/reports/{reportId}/likes", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            return ok(obj("likes", rep.get("likes").deepCopy()), ENC);
        });
        authed("POST", "/reports/{reportId}/likes", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            JsonArray likes = rep.getAsJsonArray("likes");
            for (JsonElement l : likes) if (l.getAsJsonObject().get("user_id").getAsInt() == id(u)) return ok(obj("likes", likes.size()), ENC);
            likes.add(obj("id", ids.incrementAndGet(), "user_id", id(u)));
            return ok(obj("likes", likes.size()), ENC);
        });
        authed("DELETE", "/reports/{reportId}/likes", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            JsonArray likes = rep.getAsJsonArray("likes");
            for (int i = likes.size() - 1; i >= 0; i--) if (likes.get(i).getAsJsonObject().get("user_id").getAsInt() == id(u)) likes.remove(i);
            return ok(obj("likes", likes.size()), ENC);
        });
        authed("GET", "/reports/{reportId}/comments", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            boolean trashed = truth(r.get("with_trashed"));
            JsonArray out = new JsonArray();
            for (JsonElement c : rep.getAsJsonArray("comments")) {
                JsonObject co = c.getAsJsonObject();
                if (!trashed && co.get("deleted").getAsBoolean()) continue;
                JsonObject view = co.deepCopy();
                view.addProperty("likes", co.getAsJsonArray("liked_by").size());
                view.remove("liked_by");
                out.add(view);
            }
            return ok(obj("comments", out), ENC);
        });
        open("GET", "/app-report-comments/{reportId}/comments", r -> {
            JsonObject rep = null;
            for (JsonObject candidate : reports.values()) {
                if (str(candidate, "uuid", "").equals(r.get("reportId")) || String.valueOf(id(candidate)).equals(r.get("reportId"))) rep = candidate;
            }
            if (rep == null) return new Reply(404, obj("success", false, "message", "Report not found"), PLAIN);
            Integer viewer = r.token() == null ? null : tokens.get(r.token());
            // the comments feed: each comment as a "comment" item, in the app's camel-case shape; with
            // requestAds an ad slot ("advert-admob", filled on the device) follows every fifth comment
            boolean ads = truth(r.get("requestAds"));
            int seen = 0;
            JsonArray out = new JsonArray();
            for (JsonElement c : rep.getAsJsonArray("comments")) {
                JsonObject co = c.getAsJsonObject();
                if (co.get("deleted").getAsBoolean()) continue;
                JsonObject by = co.getAsJsonObject("user");
                JsonArray likedBy = co.getAsJsonArray("liked_by");
                JsonArray media = new JsonArray();
                for (JsonElement m : co.getAsJsonArray("files_media")) {
                    JsonObject mo = m.getAsJsonObject();
                    media.add(obj("id", str(mo, "name", ""), "name", str(mo, "name", ""), "source", str(mo, "source", ""),
                            "type", str(mo, "type", ""), "status", str(mo, "status", "1")));
                }
                out.add(obj("type", "comment", "content", obj("id", id(co), "reportId", id(rep), "reportUuid", str(rep, "uuid", ""),
                        "userId", id(by), "createdAt", str(co, "created_at", ""), "updatedAt", str(co, "created_at", ""),
                        "edited", co.get("edited").getAsBoolean(), "body", str(co, "body", ""), "filesMedia", media,
                        "hidden", false, "denounced", co.has("issues"), "deleted", false, "deletedAt", null,
                        "likes", obj("favorited", viewer != null && likedBy.contains(new JsonPrimitive(viewer)), "count", likedBy.size()),
                        "user", obj("id", id(by), "uuid", str(by, "uuid", ""), "firstName", str(by, "first_name", ""),
                                "cover", str(by, "cover", "").isEmpty() ? null : str(by, "cover", ""), "verifiedAccount", by.get("verified_account").getAsInt() == 1))));
                if (ads && ++seen % 5 == 0) out.add(obj("type", "advert-admob"));
            }
            return ok(obj("items", out), PLAIN);
        });
        authed("POST", "/reports/{reportId}/comments", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            if (rep.has("turn_off_comments") && rep.get("turn_off_comments").getAsBoolean()) return error(403, null, "Comments are turned off");
            int cid = ids.incrementAndGet();
            JsonObject c = obj("id", cid, "report_id", id(rep), "body", str(r.body, "body", ""),
                    "remote_id", str(r.body, "remote_id", ""), "created_at", now(), "edited", false, "deleted", false,
                    "user", author(u));
            JsonElement media = r.body.get("files_media");
            c.add("files_media", media != null && media.isJsonArray() ? media : new JsonArray());
            c.add("liked_by", new JsonArray());
            rep.getAsJsonArray("comments").add(c);
            JsonObject event = c.deepCopy();
            event.remove("liked_by");
            pusher.trigger("private-report_" + str(rep, "uuid", ""), "new_comment", obj("data", event));
            notifyUser(rep.getAsJsonObject("user").get("id").getAsInt(), id(u), "New comment", str(c, "body", ""),
                    "lorviria://report/" + id(rep));
            return ok(obj("comment_id", cid), ENC);
        });
        authed("PUT", "/reports/comments/{commentId}", (r, u) -> {
            JsonObject[] found = comment(integer(r.get("commentId"), -1));
            if (found == null) return new Reply(404, obj("success", false, "error", "Comment not found"), PLAIN);
            if (found[1].getAsJsonObject("user").get("id").getAsInt() != id(u)) return new Reply(403, obj("success", false, "error", "Not the comment's author"), PLAIN);
            found[1].addProperty("body", str(r.body, "body", str(r.body, "comment", "")));
            found[1].addProperty("edited", true);
            pusher.trigger("private-report_" + str(found[0], "uuid", ""), "edit_comment",
                    obj("data", obj("comment_id", id(found[1]), "body", str(found[1], "body", ""), "edited", true)));
            return ok(obj("success", true, "error", null), PLAIN);
        });
        authed("DELETE", "/reports/comments/{commentId}", (r, u) -> {
            JsonObject[] found = comment(integer(r.get("commentId"), -1));
            if (found == null) return new Reply(404, obj("success", false, "error", "Comment not found"), PLAIN);
            if (found[1].getAsJsonObject("user").get("id").getAsInt() != id(u)) return new Reply(403, obj("success", false, "error", "Not the comment's author"), PLAIN);
            found[1].addProperty("deleted", true);
            pusher.trigger("private-report_" + str(found[0], "uuid", ""), "delete_comment",
                    obj("data", obj("comment_id", id(found[1]), "delete", true)));
            return ok(obj("success", true, "error", null), PLAIN);
        });
        for (String method : new String[]{"POST", "DELETE"}) {
            authed(method, "/reports/{reportId}/comments/{commentId}/like", (r, u) -> {
                JsonObject[] found = comment(integer(r.get("commentId"), -1));
                if (found == null) return error(404, null, "Comment not found");
                JsonArray likedBy = found[1].getAsJsonArray("liked_by");
                JsonPrimitive me = new JsonPrimitive(id(u));
                likedBy.remove(me);
                if ("POST".equals(r.method)) likedBy.add(me);
                pusher.trigger("private-report_" + str(found[0], "uuid", ""), "POST".equals(r.method) ? "like" : "dislike",
                        obj("data", obj("id", id(found[1]), "user", author(u))));
                return ok(obj("likes", likedBy.size()), ENC);
            });
        }
        authed("PUT", "/reports/{reportId}/{subscribe}", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return error(404, null, "Report not found");
            JsonArray subs = rep.getAsJsonArray("subscribers");
            JsonPrimitive me = new JsonPrimitive(id(u));
            subs.remove(me);
            boolean on = !r.get("subscribe").startsWith("un");
            if (on) subs.add(me);
            return ok(obj("subscribed", on), PLAIN);
        });
        authed("POST", "/app-reports/{reportUuid}/comments", (r, u) -> {
            for (JsonObject rep : reports.values()) {
                if (str(rep, "uuid", "").equals(r.get("reportUuid"))) {
                    boolean off = !truth(str(r.body, "activate", "true"));
                    rep.addProperty("turn_off_comments", off);
                    return ok(obj("turn_off_comments", off), ENC);
                }
            }
            return error(404, null, "Report not found");
        });
        authed("GET", "/reports/share/{reportId}", (r, u) -> {
            JsonObject rep = report(r);
            if (rep == null) return new Reply(404, obj("success", false, "message", "Report not found"), PLAIN);
            return ok(obj("share_url", str(rep, "share_url", ""), "url", str(rep, "share_url", "")), PLAIN);
        });
        authed("POST", "/reports/share/counter", (r, u) -> {
            JsonObject rep = reports.get(integer(r.get("report_id"), integer(r.get("reportId"), -1)));
            if (rep == null) return error(404, null, "Report not found");
            int shares = rep.get("shares_counter").getAsInt() + 1;
            rep.addProperty("shares_counter", shares);
            pusher.trigger("private-report_" + str(rep, "uuid", ""), "update",
                    obj("sub_action", "increaseShareReport", "data", obj("shares_counter", shares)));
            return ok(obj("shares_counter", shares), ENC);
        });
        authed("GET", "/reports/rating/{report_uuid}", (r, u) -> {
            JsonObject rep = null;
            for (JsonObject candidate : reports.values()) if (str(candidate, "uuid", "").equals(r.get("report_uuid"))) rep = candidate;
            if (rep == null) return new Reply(404, obj("success", false), PLAIN);
            // one rating per company that served the report: the points this user gave it (0: not yet)
            JsonObject ratings = rep.has("ratings") ? rep.getAsJsonObject("ratings") : new JsonObject();
            JsonObject mine = ratings.has(String.valueOf(id(u))) ? ratings.getAsJsonObject(String.valueOf(id(u))) : null;
            JsonArray list = new JsonArray();
            JsonArray companies = rep.has("companies") && rep.get("companies").isJsonArray() ? rep.getAsJsonArray("companies") : new JsonArray();
            for (JsonElement c : companies) {
                list.add(obj("rate", obj("points", mine == null ? 0 : mine.get("points").getAsInt()), "company", c.deepCopy()));
            }
            // the tag options offered for each star count (the backend's catalogue)
            JsonObject tags = new JsonObject();
            for (Map.Entry<Integer, String[]> level : RATING_TAGS.entrySet()) {
                JsonArray options = new JsonArray();
                String[] names = level.getValue();
                for (int i = 1; i < names.length; i++) options.add(obj("id", level.getKey() * 10 + i, "name", names[i]));
                tags.add(String.valueOf(level.getKey()), obj("title", names[0], "options", options));
            }
            return ok(obj("ready", mine != null, "report", obj("uuid", str(rep, "uuid", ""), "id", id(rep), "type", rep.get("type").getAsInt(),
                    "created_at", str(rep, "created_at", ""), "location", str(rep, "location", ""),
                    "latitude", rep.get("latitude").getAsDouble(), "longitude", rep.get("longitude").getAsDouble(),
                    "share", str(rep, "share_url", "")), "ratings", list, "tags", tags), PLAIN);
        });
        authed("POST", "/reports/rating/{report_uuid}", (r, u) -> {
            for (JsonObject rep : reports.values()) {
                if (str(rep, "uuid", "").equals(r.get("report_uuid"))) {
                    if (!rep.has("ratings")) rep.add("ratings", new JsonObject());
                    JsonElement tags = r.body.get("tags");
                    rep.getAsJsonObject("ratings").add(String.valueOf(id(u)), obj("points", integer(r.get("points"), 0),
                            "tags", tags != null && tags.isJsonArray() ? tags : new JsonArray()));
                    return ok(new JsonObject(), ENC);
                }
            }
            return error(404, null, "Report not found");
        });
        authed("POST", "/reports/issue", (r, u) -> {
            JsonObject rep = reports.get(integer(r.get("object"), -1));
            JsonObject[] c = comment(integer(r.get("object"), -1));
            // the app names the flagged object's kind by number: 1 a report, 2 a comment
            boolean onComment = "comment".equals(r.get("type")) || "2".equals(r.get("type"));
            JsonObject target = onComment && c != null ? c[1] : rep;
            if (target == null) return error(404, null, "Not found");
            if (!target.has("issues")) target.add("issues", new JsonArray());
            target.getAsJsonArray("issues").add(obj("user_id", id(u), "type", r.get("type"), "reason", r.get("reason")));
            return ok(obj("issues", target.getAsJsonArray("issues").size()), ENC);
        });
        authed("POST", "/users/blocking", (r, u) -> {
            JsonObject[] c = comment(integer(r.get("commentDenouncedId"), -1));
            if (c == null) return new Reply(404, obj("success", false, "code", "not_found", "requestId", UUID.randomUUID().toString()), PLAIN);
            u.getAsJsonArray("blocked_users").add(new JsonPrimitive(str(c[1].getAsJsonObject("user"), "uuid", "")));
            return ok(obj("code", "blocked", "requestId", UUID.randomUUID().toString()), PLAIN);
        });
        authed("POST", "/users/users-screenshot", (r, u) -> {
            statistics.merge("screenshots", 1, Integer::sum);
            return ok(obj("screenshots", statistics.get("screenshots")), ENC);
        });
        authed("GET", "/app-reports/near/{userUuid}", (r, u) -> ok(obj("reports", near(r, u)), ENC));
        authed("GET", "/reports-feed", (r, u) -> {
            // the nearby reports, newest first, as the feed's report items; the feed kind (query
            // "type": "mixed" takes every report type) or a list of type ids; with request_ads an ad
            // slot follows every fifth report
            String types = r.get("type") != null && r.get("type").matches("[0-9,]+") ? r.get("type") : null;
            boolean ads = truth(r.get("request_ads"));
            List<JsonObject> all = new ArrayList<>();
            int seen = 0;
            for (JsonElement e : near(r, u)) {
                JsonObject rep = e.getAsJsonObject();
                if (types != null && !types.isEmpty() && !("," + types + ",").contains("," + rep.get("type").getAsInt() + ",")) continue;
                boolean liked = false;
                for (JsonElement l : reports.get(id(rep)).getAsJsonArray("likes")) liked |= l.getAsJsonObject().get("user_id").getAsInt() == id(u);
                all.add(obj("type", "report", "id", id(rep), "uuid", str(rep, "uuid", ""), "text", str(rep, "description", ""),
                        "report_type", rep.get("type").getAsInt(), "report_type_image", str(rep, "report_type_image_url", ""),
                        "address", str(rep, "location", ""), "date", str(rep, "created_at", ""), "user_like", liked,
                        "files_media", rep.get("files_media"), "share_url", str(rep, "share_url", ""),
                        "comments", rep.get("comments_count").getAsInt(), "likes", rep.get("likes_count").getAsInt()));
                if (ads && ++seen % 5 == 0) all.add(obj("type", "advert"));
            }
            int page = Math.max(1, integer(r.get("page"), 1));
            int size = Math.max(1, integer(r.get("per_page"), integer(r.get("limit"), 20)));
            JsonArray out = new JsonArray();
            JsonObject counts = new JsonObject();
            for (JsonObject item : all) {
                if (!item.has("report_type")) continue;
                String type = String.valueOf(item.get("report_type").getAsInt());
                counts.addProperty(type, counts.has(type) ? counts.get(type).getAsInt() + 1 : 1);
            }
            int from = (page - 1) * size;
            for (int i = from; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
            return ok(obj("total", all.size(), "per_page", size, "current_page", page,
                    "last_page", Math.max(1, (all.size() + size - 1) / size), "from", out.size() == 0 ? 0 : from + 1,
                    "to", from + out.size(), "count", counts, "data", out), PLAIN);
        });
        authed("GET", "/reports-search", (r, u) -> {
            String term = searchTerm(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : near(r, u)) {
                JsonObject rep = e.getAsJsonObject();
                String text = (str(rep, "title", "") + " " + str(rep, "description", "") + " " + str(rep, "location", "")).toLowerCase(Locale.ROOT);
                if (!term.isEmpty() && !text.contains(term)) continue;
                // the app's NetworkSearchReport: its text fields and flags are never null
                for (String key : new String[]{"title", "description", "location", "report_type_image_url"}) if (!rep.has(key)) rep.addProperty(key, "");
                rep.addProperty("is_anonymous", truth(str(rep, "is_anonymous", "0")) ? 1 : 0);
                rep.addProperty("seen", 0);
                out.add(rep);
            }
            return ok(obj("reports", out, "total", out.size()), PLAIN);
        });
        authed("GET", "/reports-search/v2/term-suggest", (r, u) -> {
            // words of the reports near the point that start with the keyword; a company report whose
            // business name matches is a promoted suggestion
            String term = searchTerm(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : near(r, u)) {
                JsonObject rep = e.getAsJsonObject();
                JsonObject by = rep.getAsJsonObject("user");
                String brand = (str(by, "first_name", "") + " " + str(by, "last_name", "")).trim();
                if (rep.has("is_company_report") && rep.get("is_company_report").getAsBoolean() && brand.toLowerCase(Locale.ROOT).startsWith(term)) {
                    JsonObject promoted = obj("type", "promoted", "content", obj("avatarUrl", str(by, "cover", ""), "brandName", brand,
                            "link", str(rep, "share_url", ""), "searchTerm", brand, "business", obj("uuid", str(rep, "company_uuid", str(by, "uuid", "")),
                                    "name", brand, "markerUuid", str(rep, "uuid", ""))));
                    // a business without a picture sends no avatar
                    if (str(by, "cover", "").isEmpty()) promoted.getAsJsonObject("content").remove("avatarUrl");
                    if (!out.contains(promoted)) out.add(promoted);
                }
                for (String word : (str(rep, "title", "") + " " + str(rep, "description", "")).split("\\s+")) {
                    JsonObject suggestion = obj("type", "report", "content", obj("searchTerm", word.toLowerCase(Locale.ROOT)));
                    if (!word.isEmpty() && word.toLowerCase(Locale.ROOT).startsWith(term) && !out.contains(suggestion)) out.add(suggestion);
                }
            }
            return ok(obj("suggestions", out), PLAIN);
        });
        authed("GET", "/app-reports/webview-link", (r, u) -> {
            // only a type of the catalogue whose form is on the web has a link
            boolean web = false;
            for (JsonObject category : reportCategories) {
                for (JsonElement t : category.getAsJsonArray("types")) {
                    web |= String.valueOf(t.getAsJsonObject().get("id").getAsInt()).equals(r.get("type")) && "webview".equals(str(t.getAsJsonObject(), "source", ""));
                }
            }
            if (!web) return new Reply(422, obj("success", false, "message", "No web form for this report type"), PLAIN);
            return ok(obj("link", server.baseUrl() + "/web-report?lang=" + r.get("lang")
                + "&type=" + r.get("type") + "&latitude=" + r.get("latGps") + "&longitude=" + r.get("longGps")
                + "&user=" + str(u, "uuid", ""), "browserMode", "internal"), PLAIN);
        });
        open("GET", "/widgets/report/embed-code/{dataReportUuid}", r -> {
            for (JsonObject rep : reports.values()) {
                if (str(rep, "uuid", "").equals(r.get("dataReportUuid"))) return ok(obj("embedCode",
                        "<iframe src=\"" + server.baseUrl() + "/widgets/report/" + r.get("dataReportUuid") + "\"></iframe>"), PLAIN);
            }
            return new Reply(404, obj("success", false, "embedCode", null), PLAIN);
        });
    }

    /**
     * An uploaded object whose file name a report or comment lists in files_media is processed:
     * its status becomes 1 and the report's channel gets the updateStatusMedia event.
     */
    synchronized void mediaUploaded(String objectPath) {
        String file = objectPath.substring(objectPath.lastIndexOf('/') + 1);
        for (JsonObject rep : reports.values()) {
            List<JsonArray> lists = new ArrayList<>();
            lists.add(rep.getAsJsonArray("files_media"));
            for (JsonElement c : rep.getAsJsonArray("comments")) lists.add(c.getAsJsonObject().getAsJsonArray("files_media"));
            for (JsonArray media : lists) {
                for (JsonElement m : media) {
                    if (!m.isJsonObject() || !file.equals(str(m.getAsJsonObject(), "name", ""))) continue;
                    m.getAsJsonObject().addProperty("status", "1");
                    m.getAsJsonObject().addProperty("source", server.baseUrl() + objectPath);
                    pusher.trigger("private-report_" + str(rep, "uuid", ""), "update",
                            obj("sub_action", "updateStatusMedia", "data", obj("file", file, "status", 1)));
                }
            }
        }
    }

    private JsonObject[] comment(int commentId) {
        for (JsonObject rep : reports.values()) {
            for (JsonElement c : rep.getAsJsonArray("comments")) {
                if (c.getAsJsonObject().get("id").getAsInt() == commentId) return new JsonObject[]{rep, c.getAsJsonObject()};
            }
        }
        return null;
    }

    private void notifyUser(int userId, int fromUserId, String title, String subtitle, String link) {
        if (userId == fromUserId) return;
        JsonObject n = obj("id", ids.incrementAndGet(), "uuid", UUID.randomUUID().toString(), "seen", 0, "title", title,
                "subtitle", subtitle, "image_url", "", "image_secondary_url", "", "link", link, "created_at", now());
        notifications.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, n);
        JsonObject u = users.get(userId);
        if (u != null) {
            // the push goes to the device token the app registered (register-pushm)
            if (!str(u, "device_token", "").isEmpty()) outbox.add("push:" + str(u, "proto", "") + ":" + str(u, "device_token", "") + ":" + title);
            pusher.trigger("presence-user_" + id(u), "new_notification", obj("data", n));
            pusher.trigger("presence-user_" + str(u, "uuid", ""), "new_notification", obj("data", n));
        }
    }

    // ---------------------------------------------------------------- groups

    private JsonObject groupView(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("users", groupRoles.get(id(g)).size());
        return o;
    }

    private JsonObject groupByCode(String code) {
        for (JsonObject g : groups.values()) if (str(g, "code", "").equalsIgnoreCase(code)) return g;
        return null;
    }

    private String newGroupCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            code = sb.toString();
        } while (groupByCode(code) != null);
        return code;
    }

    private void registerGroups() {
        authed("POST", "/circles", (r, u) -> {
            String name = r.get("name");
            if (name == null || name.trim().isEmpty()) return error(422, null, "Name required");
            int id = ids.incrementAndGet();
            String code = newGroupCode();
            JsonObject g = obj("id", id, "code", code, "name", name, "description", r.get("description") == null ? "" : r.get("description"),
                    "image_url", "", "share_url", "lorviria://circles/join/" + ApiCrypto.sealLink(id + ":" + code), "is_private", 1, "approval_required", 0,
                    "pending_requests", 0, "created_at", now(), "notify_owner", 1, "notify_admins", 1, "notify_members", 1,
                    "evvovel_enabled", 0, "emergency_notification_enabled", 0, "owner_id", id(u));
            groups.put(id, g);
            Map<Integer, String> roles = new LinkedHashMap<>();
            roles.put(id(u), "owner");
            groupRoles.put(id, roles);
            // The group's chat room, as the real backend writes it in the chat store: named by the group code.
            if (server.chatStore != null) {
                Map<String, Object> canSend = new LinkedHashMap<>();
                for (String role : new String[]{"owner", "admin", "member"}) canSend.put(role, true);
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("type", "group");
                room.put("roomName", name);
                room.put("messages", 0L);
                room.put("canSendMessages", canSend);
                server.chatStore.merge("roomsProd", code, room);
            }
            mirrorGroupMember(g, u);
            return ok(obj("circle", groupView(g)), ENC);
        });
        authed("GET", "/users/{userId}/circles-list", (r, u) -> {
            int userId = integer(r.get("userId"), id(u));
            JsonArray out = new JsonArray();
            for (JsonObject g : groups.values()) if (groupRoles.get(id(g)).containsKey(userId)) out.add(groupView(g));
            return ok(obj("circles", out), ENC);
        });
        authed("GET", "/circles/{groupCode}", (r, u) -> {
            JsonObject g = groupByCode(r.get("groupCode"));
            if (g == null) return error(404, null, "Circle not found");
            return ok(obj("circle", groupView(g)), ENC);
        });
        authed("POST", "/circles/{groupCode}/join", (r, u) -> {
            JsonObject g = groupByCode(r.get("groupCode"));
            if (g == null) return error(404, null, "Circle not found");
            Map<Integer, String> roles = groupRoles.get(id(g));
            if (roles.containsKey(id(u))) return error(409, "S09", "Already in circle");
            if (str(g, "blocked", "").contains("," + id(u) + ",")) return error(403, null, "Blocked from circle");
            roles.put(id(u), "member");
            mirrorGroupMember(g, u);
            notifyUser(g.get("owner_id").getAsInt(), id(u), "New member", str(u, "first_name", "") + " joined " + str(g, "name", ""),
                    "lorviria://circles/" + id(g));
            return ok(obj("circle", groupView(g)), ENC);
        });
        authed("GET", "/circles/{circleId}/{circleCode}/members", (r, u) -> {
            JsonObject g = groups.get(integer(r.get("circleId"), -1));
            if (g == null || !str(g, "code", "").equalsIgnoreCase(r.get("circleCode"))) return error(404, null, "Circle not found");
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, String> e : groupRoles.get(id(g)).entrySet()) {
                JsonObject m = users.get(e.getKey());
                out.add(obj("id", id(m), "uuid", str(m, "uuid", ""), "first_name", str(m, "first_name", ""),
                        "last_name", str(m, "last_name", ""), "cover", str(m, "cover", ""), "email", str(m, "email", ""),
                        "status", "active", "role", e.getValue()));
            }
            return ok(obj("members", out), ENC);
        });
        authed("DELETE", "/circles/{circleId}/{circleCode}/users/{userId}", (r, u) -> {
            JsonObject g = groups.get(integer(r.get("circleId"), -1));
            if (g == null || !str(g, "code", "").equalsIgnoreCase(r.get("circleCode"))) return new Reply(404, obj("success", false), PLAIN);
            int userId = integer(r.get("userId"), -1);
            if (userId != id(u)) return new Reply(403, obj("success", false), PLAIN);
            boolean removed = groupRoles.get(id(g)).remove(userId) != null;
            return ok(obj("success", removed), PLAIN);
        });
        for (String action : new String[]{"assign-role", "remove-role", "kick-users"}) {
            authed("PUT", "/circles/{circleId}/{circleCode}/" + action, (r, u) -> {
                JsonObject g = groups.get(integer(r.get("circleId"), -1));
                if (g == null || !str(g, "code", "").equalsIgnoreCase(r.get("circleCode"))) return new Reply(404, obj("success", false), PLAIN);
                Map<Integer, String> roles = groupRoles.get(id(g));
                String mine = roles.get(id(u));
                if (!"owner".equals(mine) && !"admin".equals(mine)) return new Reply(403, obj("success", false), PLAIN);
                if (action.equals("kick-users")) {
                    for (JsonElement e : r.body.getAsJsonArray("userIds")) {
                        if ("owner".equals(roles.get(e.getAsInt()))) continue;
                        roles.remove(e.getAsInt());
                        if (r.body.has("isBlocked") && r.body.get("isBlocked").getAsBoolean()) {
                            g.addProperty("blocked", str(g, "blocked", ",") + e.getAsInt() + ",");
                        }
                    }
                    return ok(obj("success", true), PLAIN);
                }
                int target = integer(r.get("userId"), -1);
                if (!roles.containsKey(target) || "owner".equals(roles.get(target))) return new Reply(404, obj("success", false), PLAIN);
                roles.put(target, action.equals("assign-role") ? r.get("role") : "member");
                return ok(obj("success", true), PLAIN);
            });
        }
        authed("PUT", "/circles/{groupCode}/update-notifications-settings", (r, u) -> {
            JsonObject g = groupByCode(r.get("groupCode"));
            if (g == null) return new Reply(404, obj("success", false), PLAIN);
            g.addProperty("notify_owner", truth(r.get("notifyOwner")) ? 1 : 0);
            g.addProperty("notify_admins", truth(r.get("notifyAdmins")) ? 1 : 0);
            g.addProperty("notify_members", truth(r.get("notifyMembers")) ? 1 : 0);
            return ok(obj("success", true), PLAIN);
        });
        authed("PUT", "/circles/{circleCode}", (r, u) -> {
            JsonObject g = groupByCode(r.get("circleCode"));
            if (g == null) return new Reply(404, obj("success", false), PLAIN);
            String code = str(g, "code", "");
            if (r.body.has("evvovel_enabled") && !truth(r.get("evvovel_enabled")) && truth(str(g, "evvovel_enabled", "0"))) {
                // live location turned off for the group: every member's sharing ends
                sharedLocations.remove(code);
                pusher.trigger("private-shared-user-location-global-" + code, "disable", obj("circleCode", code));
            }
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("code")) g.add(e.getKey(), e.getValue());
            }
            return ok(obj("circle", groupView(g)), PLAIN);
        });
        authed("POST", "/circles/{circleCode}/notify-owner", (r, u) -> {
            JsonObject g = groupByCode(r.get("circleCode"));
            if (g == null) return new Reply(404, obj("success", false), PLAIN);
            notifyUser(g.get("owner_id").getAsInt(), id(u), "Request", str(u, "first_name", "") + " asks to enable a feature in "
                    + str(g, "name", ""), "lorviria://circles/" + id(g));
            return ok(new JsonObject(), PLAIN);
        });
        authed("POST", "/users/accept-invitation-link", (r, u) -> {
            String inviter = r.get("inviterUserUuid");
            JsonObject from = findUser("uuid", inviter);
            if (from == null) return new Reply(404, obj("success", false, "message", "Invitation not found"), PLAIN);
            notifyUser(id(from), id(u), "Invitation accepted", str(u, "first_name", "") + " accepted your invitation", "lorviria://user/" + str(u, "uuid", ""));
            return ok(new JsonObject(), PLAIN);
        });
    }

    // ---------------------------------------------------------------- account, profile, settings, notifications

    private void registerAccount() {
        authed("GET", "/user-profiles", (r, u) -> {
            JsonObject target = r.get("user_uuid") == null ? u : userByUuid(r.get("user_uuid"));
            if (target == null) return new Reply(404, obj("success", false, "message", "User not found"), PLAIN);
            JsonObject profile = target.getAsJsonObject("user_profile").deepCopy();
            profile.addProperty("is_blocked", u.getAsJsonArray("blocked_users").contains(new JsonPrimitive(str(target, "uuid", ""))));
            profile.addProperty("is_blocked_by_me", profile.get("is_blocked").getAsBoolean());
            profile.addProperty("has_this_user_blocked_me", target.getAsJsonArray("blocked_users").contains(new JsonPrimitive(str(u, "uuid", ""))));
            return ok(obj("user_profile", profile), PLAIN);
        });
        authed("GET", "/user-profiles/validate", (r, u) -> {
            String name = r.get("username") == null ? "" : r.get("username");
            boolean taken = false;
            for (JsonObject other : users.values()) {
                if (other != u && name.equalsIgnoreCase(str(other.getAsJsonObject("user_profile"), "username", ""))) taken = true;
            }
            boolean valid = name.matches("[A-Za-z0-9_.]{3,30}");
            return ok(obj("is_valid", valid && !taken), PLAIN);
        });
        authed("PUT", "/user-profiles", (r, u) -> {
            JsonObject profile = u.getAsJsonObject("user_profile");
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                profile.add(e.getKey(), e.getValue());
                if (e.getKey().equals("first_name") || e.getKey().equals("last_name")) u.add(e.getKey(), e.getValue());
            }
            profile.addProperty("updated_at", now());
            if (r.body.has("username")) profile.addProperty("allow_to_change_username", false);
            return ok(obj("user_profile", profile.deepCopy()), ENC);
        });
        authed("PUT", "/user-profiles/user-account", (r, u) -> {
            // a new phone only with the proof of its validation: the call PIN's hash or the WhatsApp code
            if (r.body.has("phone")) {
                String phone = str(r.body, "phone", "");
                String hash = str(r.body, "phone_hash", null), code = str(r.body, "validation_code", null);
                boolean proven = (hash != null && hash.equals(phoneHashes.get(phone)))
                        || (code != null && code.equals(phoneHashes.get("whatsapp:" + phone.replace("+", ""))));
                if (!proven) return ok(obj("success", false, "message", "Phone not validated"), ENC);
                u.addProperty("phone_verified", 1);
            }
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (!e.getValue().isJsonNull()) u.add(e.getKey(), e.getValue());
            return ok(obj("user", publicUser(u)), ENC);
        });
        for (String action : new String[]{"block", "unblock"}) {
            authed("PUT", "/user-profiles/" + action, (r, u) -> {
                JsonPrimitive target = new JsonPrimitive(str(r.body, "user_uuid", str(r.body, "uuid", "")));
                JsonArray blocked = u.getAsJsonArray("blocked_users");
                blocked.remove(target);
                if (action.equals("block")) blocked.add(target);
                return ok(new JsonObject(), PLAIN);
            });
        }
        authed("POST", "/users/denounce/{userUuid}", (r, u) -> {
            JsonObject target = userByUuid(r.get("userUuid"));
            if (target == null) return new Reply(404, obj("success", false), PLAIN);
            if (!target.has("denounces")) target.add("denounces", new JsonArray());
            target.getAsJsonArray("denounces").add(obj("by", str(u, "uuid", ""), "reason", r.get("reason")));
            return ok(new JsonObject(), PLAIN);
        });
        authed("GET", "/user-reports/{user_uuid}", (r, u) -> {
            JsonObject target = userByUuid(r.get("user_uuid"));
            if (target == null) return new Reply(404, obj("success", false), PLAIN);
            JsonArray out = new JsonArray();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject rep : reports.values()) if (rep.getAsJsonObject("user").get("id").getAsInt() == id(target)) mine.add(reportView(rep, u));
            int offset = integer(r.get("offset"), 0);
            int limit = Math.max(1, integer(r.get("limit"), 20));
            for (int i = mine.size() - 1 - offset, n = 0; i >= 0 && n < limit; i--, n++) out.add(mine.get(i));
            Integer next = offset + out.size() < mine.size() ? offset + out.size() : null;
            return ok(obj("total", mine.size(), "reports", out, "nextOffset", next), PLAIN);
        });
        // user settings (settingsOf): each PUT names a setting by its
        // dotted path ("notifications.summary.push", "reports.type.5.notify") and its value
        authed("GET", "/user-settings", (r, u) -> ok(obj("success", true, "timestamp", System.currentTimeMillis() / 1000,
                "last_setting_created_at", str(u, "settings_updated_at", now()), "settings", settingsOf(u).deepCopy()), PLAIN));
        authed("PUT", "/user-settings", (r, u) -> {
            JsonObject settings = settingsOf(u);
            if (!r.body.has("settings") || !r.body.get("settings").isJsonArray()) return new Reply(422, obj("success", false, "message", "settings required"), PLAIN);
            for (JsonElement e : r.body.getAsJsonArray("settings")) {
                String[] path = str(e.getAsJsonObject(), "name", "").split("\\.");
                JsonElement value = e.getAsJsonObject().get("value");
                JsonObject at = settings;
                int from = 0;
                if (path.length == 4 && path[0].equals("reports") && path[1].equals("type")) {
                    at = null;
                    for (JsonElement t : settings.getAsJsonArray("report_types")) if (t.getAsJsonObject().get("type").getAsString().equals(path[2])) at = t.getAsJsonObject();
                    if (at == null) { at = obj("type", integer(path[2], 0)); settings.getAsJsonArray("report_types").add(at); }
                    from = 3;
                }
                for (int i = from; i < path.length - 1; i++) {
                    if (!at.has(path[i]) || !at.get(path[i]).isJsonObject()) at.add(path[i], new JsonObject());
                    at = at.getAsJsonObject(path[i]);
                }
                at.add(path[path.length - 1], value);
            }
            u.addProperty("settings_updated_at", now());
            return ok(obj("success", true), ENC);
        });
        authed("GET", "/user-notifications", (r, u) -> {
            // newest first; a next page (older_than: the last created_at shown) holds the older ones
            List<JsonObject> list = notifications.getOrDefault(id(u), new ArrayList<>());
            String olderThan = r.get("older_than");
            List<JsonObject> page = new ArrayList<>();
            int unseen = 0;
            for (JsonObject n : list) {
                if (n.get("seen").getAsInt() == 0) unseen++;
                if (olderThan == null || olderThan.isEmpty() || str(n, "created_at", "").compareTo(olderThan) < 0) page.add(n);
            }
            return ok(obj("notifications", array(page), "unseen", unseen), ENC);
        });
        authed("PUT", "/user-notifications/{notificationUuid}", (r, u) -> {
            for (JsonObject n : notifications.getOrDefault(id(u), new ArrayList<>())) {
                if (str(n, "uuid", "").equals(r.get("notificationUuid"))) {
                    n.addProperty("seen", 1);
                    return ok(obj("notification", n), ENC);
                }
            }
            return error(404, null, "Notification not found");
        });
        authed("DELETE", "/user-notifications/user/{userId}", (r, u) -> {
            if (integer(r.get("userId"), -1) != id(u)) return error(403, null, "Forbidden");
            List<JsonObject> list = notifications.getOrDefault(id(u), new ArrayList<>());
            if (truth(r.get("all"))) {
                list.clear();
            } else {
                String wanted = r.get("uuids") != null ? r.get("uuids") : r.get("notifications");
                list.removeIf(n -> wanted != null && wanted.contains(str(n, "uuid", "")));
            }
            return ok(obj("remaining", list.size()), ENC);
        });
        authed("POST", "/register-pushm", (r, u) -> {
            u.addProperty("device_token", str(r.body, "token", str(r.body, "device_token", "")));
            u.addProperty("proto", str(r.body, "proto", str(r.body, "provider", "")));
            return ok(new JsonObject(), ENC);
        });
        open("POST", "/add-feedback", r -> {
            String text = r.get("comment");
            if (text == null || text.trim().isEmpty()) return ok(obj("success", false, "message", "Feedback required"), ENC);
            outbox.add("feedback:" + text);
            return ok(new JsonObject(), ENC);
        });
        // legacy panic button: the event is kept for the user as sent (its status "pending" as the app sends it)
        authed("POST", "/panic-event", (r, u) -> {
            if (integer(r.get("user_id"), -1) != id(u)) return error(403, null, "Forbidden");
            JsonArray types = r.body.has("types") && r.body.get("types").isJsonArray() ? r.body.getAsJsonArray("types") : new JsonArray();
            for (JsonElement t : types) {
                if (!PANIC_TYPES.contains(t.getAsInt())) return ok(obj("success", false, "message", "Unknown panic type " + t), ENC);
            }
            if (types.size() == 0) return ok(obj("success", false, "message", "Panic type required"), ENC);
            int eventId = ids.incrementAndGet();
            JsonObject event = obj("id", eventId, "user_id", id(u), "device_id", r.get("device_id"), "status", r.get("status"),
                    "onsite", r.get("onsite"), "latitude", r.get("latitude"), "longitude", r.get("longitude"), "types", types, "created_at", now());
            panicEvents.computeIfAbsent(id(u), k -> new ArrayList<>()).add(event);
            return ok(obj("id", eventId, "msg", "Panic event " + eventId + " " + str(event, "status", ""), "types", types,
                    "event", obj("event_id", eventId, "id", eventId, "success", true)), ENC);
        });
        // legacy sections: a zone's sections (behind its secret number), each marked for the user as added or available
        authed("GET", "/sections-zone/{zone}/{secret_number}/{user_id}", (r, u) -> {
            if (integer(r.get("user_id"), -1) != id(u)) return error(403, null, "Forbidden");
            JsonArray list = new JsonArray();
            java.util.Set<Long> mine = userSections.getOrDefault(id(u), java.util.Collections.emptySet());
            for (String[] s : SECTIONS) {
                if (!s[1].equalsIgnoreCase(r.get("zone")) || !s[2].equals(r.get("secret_number"))) continue;
                long sectionId = Long.parseLong(s[0]);
                list.add(obj("id", sectionId, "company_name", s[3], "section_name", s[4], "zone_name", s[1],
                        "status", mine.contains(sectionId) ? "added" : "available"));
            }
            if (list.size() == 0) return error(404, null, "Zone not found");
            return ok(obj("sections", list), ENC);
        });
        authed("POST", "/add-user-section", (r, u) -> {
            if (integer(r.get("user_id"), -1) != id(u)) return error(403, null, "Forbidden");
            JsonArray wanted = r.body.has("section_ids") && r.body.get("section_ids").isJsonArray() ? r.body.getAsJsonArray("section_ids") : new JsonArray();
            for (JsonElement e : wanted) if (section(e.getAsLong()) == null) return error(404, null, "Section not found: " + e);
            java.util.Set<Long> mine = userSections.computeIfAbsent(id(u), k -> new java.util.LinkedHashSet<>());
            for (JsonElement e : wanted) mine.add(e.getAsLong());
            return ok(obj("section_ids", new com.google.gson.Gson().toJsonTree(mine)), ENC);
        });
        authed("POST", "/remove-user-section", (r, u) -> {
            if (integer(r.get("user_id"), -1) != id(u)) return error(403, null, "Forbidden");
            java.util.Set<Long> mine = userSections.computeIfAbsent(id(u), k -> new java.util.LinkedHashSet<>());
            if (!mine.remove((long) num(r.get("section_id"), -1))) return error(404, null, "Section not added");
            return ok(obj("section_ids", new com.google.gson.Gson().toJsonTree(mine)), ENC);
        });
        open("POST", "/statistics/downloads", r -> {
            int count = statistics.merge("downloads", 1, Integer::sum);
            return ok(obj("downloads", count), PLAIN);
        });
        open("POST", "/statistics/user/login", r -> {
            int count = statistics.merge("logins", 1, Integer::sum);
            return ok(obj("logins", count), PLAIN);
        });
    }

    // ---------------------------------------------------------------- other modules

    private void registerModules() {
        authed("GET", "/app-reports/report-types", (r, u) -> ok(obj("result", obj("categories", reportTypes(reports.values()))), PLAIN));
        authed("GET", "/app-reports/report-types/geolocated", (r, u) -> {
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : near(r, null)) near.add(e.getAsJsonObject());
            JsonArray categories = reportTypes(near);
            return ok(obj("result", obj("categories", categories, "tabs", reportTabs(categories))), PLAIN);
        });
        authed("GET", "/app-reports/form-report-types", (r, u) -> {
            JsonArray fields = new JsonArray();
            for (JsonObject category : reportCategories) {
                for (JsonElement t : category.getAsJsonArray("types")) {
                    if (t.getAsJsonObject().get("id").getAsString().equals(r.get("reportType"))) fields.addAll(t.getAsJsonObject().getAsJsonArray("form"));
                }
            }
            for (JsonObject rep : reports.values()) {
                if (String.valueOf(rep.get("type").getAsInt()).equals(r.get("reportType")) && rep.has("custom_form") && rep.get("custom_form").isJsonArray()) {
                    for (JsonElement f : rep.getAsJsonArray("custom_form")) if (!fields.contains(f)) fields.add(f);
                }
            }
            return ok(obj("fields", fields, "reportType", integer(r.get("reportType"), 0)), PLAIN);
        });
        // A plate has a charge when a vehicle-theft report (type 1, as the app files them) names it.
        authed("GET", "/services/validate-patent", (r, u) -> {
            String plate = r.get("patent") == null ? "" : r.get("patent").toUpperCase(Locale.ROOT);
            if (plate.length() != 6) return new Reply(200, obj("success", false, "charge", false, "detail", "Invalid plate"), PLAIN);
            boolean charge = false;
            for (JsonObject rep : reports.values()) {
                String text = str(rep, "description", "").toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
                if (rep.get("type").getAsInt() == 1 && text.contains(plate)) charge = true;
            }
            return ok(obj("charge", charge, "detail", charge ? "Reported as stolen" : "No charge"), PLAIN);
        });
        authed("GET", "/static-markers", (r, u) -> ok(obj("markers", markers(r, "static")), PLAIN));
        authed("GET", "/business-markers", (r, u) -> ok(obj("markers", markers(r, "business")), PLAIN));
        // A custom token in the JWT form Firebase Auth reads: its payload names the user's uuid as "uid".
        authed("POST", "/users/firebase-custom-token", (r, u) -> ok(obj("success", true, "token",
                base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(obj("uid", str(u, "uuid", "")).toString())
                        + "." + token()), PLAIN));
        for (String path : new String[]{"/messages/direct-messages/rooms", "/messages/direct-messages/contact-safetag-owner"}) {
            authed("POST", path, (r, u) -> {
                String other = r.get("userUuid") != null ? r.get("userUuid") : r.get("safetagOwnerUuid");
                if (other == null) return new Reply(422, obj("success", false, "message", "Recipient required"), PLAIN);
                String a = str(u, "uuid", "");
                if (userByUuid(other) == null) return new Reply(404, obj("success", false, "message", "Recipient not found"), PLAIN);
                String key = a.compareTo(other) < 0 ? a + ":" + other : other + ":" + a;
                JsonObject room = rooms.get(key);
                if (room == null) {
                    // A new direct room waits for the recipient to accept the requester's messages.
                    room = obj("id", UUID.randomUUID().toString(), "type", "direct",
                            "messages", 0, "status", obj("name", "pending", "requesterId", a));
                    room.add("members", array(List.of(new JsonPrimitive(a), new JsonPrimitive(other))));
                    rooms.put(key, room);
                    mirrorRoom(room);
                }
                JsonObject view = room.deepCopy();
                view.remove("members");
                return ok(obj("success", true, "room", view), PLAIN);
            });
        }
        authed("GET", "/users/{userUuid}/rooms/messages-count", (r, u) -> {
            JsonObject out = new JsonObject();
            StubServer.ChatStore store = server.chatStore;
            for (JsonObject room : rooms.values()) {
                if (room.getAsJsonArray("members").contains(new JsonPrimitive(r.get("userUuid")))) {
                    // The room as the members' apps left it in the chat store: messages sent, request accepted or blocked.
                    Map<String, Object> doc = store == null ? null : store.read("roomsProd", str(room, "id", ""));
                    Object messages = doc == null ? null : doc.get("messages");
                    Object status = doc != null && doc.get("status") instanceof Map ? ((Map<?, ?>) doc.get("status")).get("name") : null;
                    out.add(str(room, "id", ""), obj("messages", messages instanceof Number ? ((Number) messages).longValue() : room.get("messages").getAsLong(),
                            "type", str(room, "type", ""), "status", status != null ? status.toString() : str(room.getAsJsonObject("status"), "name", "")));
                }
            }
            return ok(obj("rooms", out), PLAIN);
        });
        // safe tags
        // A tag is kept as the app sends it (name, description, avatarUrl, notifyScans) plus its
        // uuid, owner and dates; the answers take the shapes of the app's DTOs.
        authed("GET", "/brinono/items", (r, u) -> {
            JsonArray mine = new JsonArray();
            for (JsonObject t : safeTags.values()) {
                if (t.get("owner_id").getAsInt() != id(u)) continue;
                JsonObject item = obj("safetagUuid", str(t, "uuid", ""), "name", str(t, "name", ""),
                        "isScanNotificationEnabled", t.has("notifyScans") && t.get("notifyScans").getAsBoolean() ? 1 : 0);
                item.add("avatarUrl", t.get("avatarUrl"));
                item.add("contactMessage", t.get("description"));
                mine.add(item);
            }
            return ok(obj("totalItems", mine.size(), "data", mine), PLAIN);
        });
        open("GET", "/brinono/{tagUuid}/taken", r -> {
            JsonObject t = safeTags.get(r.get("tagUuid"));
            return ok(obj("linked", t != null), PLAIN);
        });
        authed("POST", "/brinono/{tagUuid}/take", (r, u) -> {
            String uuid = r.get("tagUuid");
            if (safeTags.containsKey(uuid)) return new Reply(409, obj("success", false, "message", "Safe tag already linked"), PLAIN);
            JsonObject t = r.body.deepCopy();
            if (!t.has("notifyScans")) t.addProperty("notifyScans", true);
            t.addProperty("uuid", uuid);
            t.addProperty("owner_id", id(u));
            t.addProperty("created_at", now());
            t.addProperty("updated_at", now());
            safeTags.put(uuid, t);
            JsonObject item = obj("name", str(t, "name", ""), "notifyScans", t.get("notifyScans").getAsBoolean(), "userId", id(u));
            item.add("avatarUrl", t.get("avatarUrl"));
            item.add("description", t.get("description"));
            JsonObject safetag = obj("uuid", uuid, "createdAt", str(t, "created_at", ""), "updatedAt", str(t, "updated_at", ""));
            safetag.add("imageUrl", t.get("avatarUrl"));
            safetag.add("item", item);
            return ok(obj("success", true, "safetag", safetag), PLAIN);
        });
        authed("PATCH", "/brinono/{tagUuid}", (r, u) -> {
            JsonObject t = safeTags.get(r.get("tagUuid"));
            if (t == null || t.get("owner_id").getAsInt() != id(u)) return new Reply(404, obj("success", false), PLAIN);
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (!e.getKey().equals("uuid")) t.add(e.getKey(), e.getValue());
            t.addProperty("updated_at", now());
            return ok(obj("success", true), PLAIN);
        });
        authed("PUT", "/brinono/{tagUuid}/unlink", (r, u) -> {
            JsonObject t = safeTags.get(r.get("tagUuid"));
            if (t == null || t.get("owner_id").getAsInt() != id(u)) return new Reply(404, obj("success", false), PLAIN);
            safeTags.remove(r.get("tagUuid"));
            return ok(obj("success", true), PLAIN);
        });
        // linked services
        authed("GET", "/linked-services", (r, u) -> {
            JsonObject mine = linkedServices.computeIfAbsent(id(u), k -> new JsonObject());
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> e : mine.entrySet()) out.add(e.getValue());
            return ok(obj("services", out), PLAIN);
        });
        authed("PUT", "/linked-services/{serviceName}", (r, u) -> {
            JsonObject entry = obj("name", r.get("serviceName"), "email", r.get("email"), "linked", true, "linked_at", now());
            linkedServices.computeIfAbsent(id(u), k -> new JsonObject()).add(r.get("serviceName"), entry);
            return ok(obj("service", entry), PLAIN);
        });
        authed("POST", "/linked-services/link-user", (r, u) -> {
            String name = r.get("service") != null ? r.get("service") : r.get("serviceName");
            if (name == null) return new Reply(422, obj("success", false, "message", "Service required"), PLAIN);
            JsonObject entry = obj("name", name, "linked", true, "linked_at", now());
            linkedServices.computeIfAbsent(id(u), k -> new JsonObject()).add(name, entry);
            return ok(obj("service", entry), PLAIN);
        });
        // user addresses
        authed("GET", "/user-addresses", (r, u) -> ok(obj("addresses", array(addresses.getOrDefault(id(u), new ArrayList<>()))), PLAIN));
        authed("POST", "/user-addresses", (r, u) -> {
            JsonObject a = r.body.deepCopy();
            a.addProperty("id", ids.incrementAndGet());
            List<JsonObject> mine = addresses.computeIfAbsent(id(u), k -> new ArrayList<>());
            // the backend decides the primary address: a user's first address is their primary one
            a.addProperty("isPrimary", mine.isEmpty());
            mine.add(a);
            return ok(obj("address", a), PLAIN);
        });
        authed("PUT", "/user-addresses/{addressId}", (r, u) -> {
            for (JsonObject a : addresses.getOrDefault(id(u), new ArrayList<>())) {
                if (id(a) == integer(r.get("addressId"), -1)) {
                    for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (!e.getKey().equals("id")) a.add(e.getKey(), e.getValue());
                    return ok(obj("address", a), PLAIN);
                }
            }
            return new Reply(404, obj("success", false), PLAIN);
        });
        authed("DELETE", "/user-addresses/{addressId}", (r, u) -> {
            boolean removed = addresses.getOrDefault(id(u), new ArrayList<>()).removeIf(a -> id(a) == integer(r.get("addressId"), -1));
            return removed ? ok(new JsonObject(), PLAIN) : new Reply(404, obj("success", false), PLAIN);
        });
        // live location shared with a group
        authed("POST", "/safe-track/share-user-location/{groupCode}", (r, u) -> {
            JsonObject g = groupByCode(r.get("groupCode"));
            if (g == null || !groupRoles.get(id(g)).containsKey(id(u))) return new Reply(404, obj("success", false), PLAIN);
            String code = str(g, "code", "");
            Map<Integer, JsonObject> shared = sharedLocations.computeIfAbsent(code, k -> new LinkedHashMap<>());
            if ("disconnect".equals(r.get("action"))) {
                shared.remove(id(u));
                pusher.trigger("private-shared-user-location-on-map-" + code, "delete", obj("circleCode", code, "userUuid", str(u, "uuid", "")));
            } else {
                JsonObject loc = obj("action", r.get("action"), "location", r.body.get("location"), "circleCode", code,
                        "user", obj("id", id(u), "uuid", str(u, "uuid", ""), "firstName", str(u, "first_name", ""), "cover", str(u, "cover", "").isEmpty() ? null : str(u, "cover", "")),
                        "storedAt", System.currentTimeMillis());
                shared.put(id(u), loc);
                pusher.trigger("private-shared-user-location-on-map-" + code, "update", loc);
            }
            pusher.trigger("private-shared-user-location-counter-" + code, "update", obj("circleCode", code, "count", shared.size()));
            return ok(obj("counter", shared.size()), PLAIN);
        });
        authed("GET", "/safe-track/share-user-location/{groupCode}", (r, u) -> {
            JsonObject g = groupByCode(r.get("groupCode"));
            if (g == null || !groupRoles.get(id(g)).containsKey(id(u))) return new Reply(404, obj("success", false), PLAIN);
            Map<Integer, JsonObject> shared = sharedLocations.getOrDefault(str(g, "code", ""), new LinkedHashMap<>());
            if (truth(r.get("withCounterOnly"))) return ok(obj("counter", shared.size()), PLAIN);
            return ok(obj("counter", shared.size(), "data", array(shared.values()), "sharing", shared.containsKey(id(u))), PLAIN);
        });
        authed("POST", "/user-location/save-current-location", (r, u) -> {
            JsonObject loc = r.body.deepCopy();
            loc.addProperty("saved_at", now());
            lastLocations.put(id(u), loc);
            u.add("last_location", loc);
            return ok(obj("location", loc), PLAIN);
        });
        // the spam-alert (emergency notification) acknowledge call
        authed("POST", "/notifications/acknowledge/{executionId}", (r, u) -> {
            String key = "ack:" + r.get("executionId");
            int count = statistics.merge(key, 1, Integer::sum);
            return ok(obj("acknowledged", count), PLAIN);
        });
        authed("GET", "/users/subscriptions", (r, u) -> ok(obj("success", true, "subscriptions",
                u.has("subscriptions") ? u.getAsJsonArray("subscriptions").deepCopy() : new JsonArray()), PLAIN));
    }

    /** The panic types the app sends (its alert types: security, ambulance, fire, contacts). */
    private static final java.util.Set<Integer> PANIC_TYPES = java.util.Set.of(1, 2, 3, 5);
    private final Map<Integer, List<JsonObject>> panicEvents = new HashMap<>();

    /** The panic events the backend keeps for the user, oldest first. */
    synchronized List<JsonObject> panicEvents(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : panicEvents.getOrDefault(userId, new ArrayList<>())) out.add(e.deepCopy());
        return out;
    }

    /** The sections users may choose: id, zone, the zone's secret number, company, section name. */
    private static final String[][] SECTIONS = {
            {"31", "norte", "4410", "Condominio Los Robles", "Torre A"},
            {"32", "norte", "4410", "Condominio Los Robles", "Torre B"},
            {"33", "norte", "4410", "Condominio Los Robles", "Estacionamientos"},
            {"41", "sur", "7720", "Barrio Las Palmas", "Plaza"}};
    private final Map<Integer, java.util.Set<Long>> userSections = new HashMap<>();

    private static String[] section(long id) {
        for (String[] s : SECTIONS) if (Long.parseLong(s[0]) == id) return s;
        return null;
    }

    /** A store purchase the backend has on record for the user (set by test code only: the store here answers unpaid). */
    synchronized void recordSubscription(String userUuid, JsonObject subscription) {
        JsonObject u = userByUuid(userUuid);
        if (!u.has("subscriptions")) u.add("subscriptions", new JsonArray());
        u.getAsJsonArray("subscriptions").add(subscription);
    }

    /**
     * The backend's report-type catalogue (its keypad configuration): categories of types, each with
     * localized names, colours, its buttons' defaults and its source (internal screen or web form).
     * A type may carry the extra form fields its reports need ("form").
     */
    private final List<JsonObject> reportCategories = new ArrayList<>();

    private static JsonObject names(String en, String es, String pt, String fr) {
        return obj("en", en, "es", es, "pt", pt, "fr", fr);
    }

    private JsonObject reportType(int id, JsonObject name, String image, String color, String source, JsonArray form) {
        JsonObject t = obj("id", id, "active", 1, "nameLocalized", name, "descriptionLocalized", name, "imageName", image,
                "viewData", obj("color", color, "colorToolbar", color), "btnNeighboursVisible", 1, "btnNeighboursDefault", 1,
                "btnAnonymousVisible", 1, "btnAnonymousDefault", 0, "btnPrivateVisible", 0, "btnPrivateDefault", 0,
                "hasCustomForm", form.size() > 0 ? 1 : 0, "source", source);
        t.add("form", form);
        return t;
    }

    private void seedReportTypes() {
        JsonArray security = new JsonArray();
        security.add(reportType(17, names("Security emergency", "Emergencia de seguridad", "Emergência de segurança", "Urgence de sécurité"), "security", "#D32F2F", "internal", new JsonArray()));
        security.add(reportType(18, names("Ambulance", "Ambulancia", "Ambulância", "Ambulance"), "ambulance", "#C2185B", "internal", new JsonArray()));
        security.add(reportType(19, names("Fire", "Incendio", "Incêndio", "Incendie"), "fire", "#E64A19", "internal", new JsonArray()));
        security.add(reportType(1, names("Robbery", "Robo", "Roubo", "Vol"), "robbery", "#512DA8", "internal", new JsonArray()));
        security.add(reportType(2, names("Suspicious person", "Persona sospechosa", "Pessoa suspeita", "Personne suspecte"), "suspicious", "#303F9F", "internal", new JsonArray()));
        JsonArray city = new JsonArray();
        JsonArray lightForm = new JsonArray();
        lightForm.add(obj("id", "pole_number", "type", "text", "required", true,
                "title", names("Pole number", "Número del poste", "Número do poste", "Numéro du poteau"),
                "placeholder", names("Number on the pole", "Número en el poste", "Número no poste", "Numéro sur le poteau")));
        city.add(reportType(22, names("Street light out", "Luminaria apagada", "Poste apagado", "Lampadaire éteint"), "light", "#FFA000", "internal", lightForm));
        city.add(reportType(24, names("Noise", "Ruidos molestos", "Barulho", "Bruit"), "noise", "#388E3C", "webview", new JsonArray()));
        city.add(reportType(70, names("Sell", "Vendo", "Vendo", "Vends"), "sell", "#0288D1", "internal", new JsonArray()));
        reportCategories.add(obj("id", 1, "active", 1, "nameLocalized", names("Security", "Seguridad", "Segurança", "Sécurité"), "types", security));
        reportCategories.add(obj("id", 3, "active", 1, "nameLocalized", names("City", "Ciudad", "Cidade", "Ville"), "types", city));
    }

    /** The catalogue's active categories, each type with the count of the given reports of that type. */
    private JsonArray reportTypes(Iterable<JsonObject> source) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject rep : source) counts.merge(rep.get("type").getAsInt(), 1, Integer::sum);
        JsonArray categories = new JsonArray();
        for (JsonObject category : reportCategories) {
            JsonObject c = category.deepCopy();
            for (JsonElement t : c.getAsJsonArray("types")) {
                t.getAsJsonObject().addProperty("reports", counts.getOrDefault(t.getAsJsonObject().get("id").getAsInt(), 0));
            }
            categories.add(c);
        }
        return categories;
    }

    /** The keypad's tabs: one a category, named in capitals, listing its types' ids. */
    private JsonArray reportTabs(JsonArray categories) {
        JsonArray tabs = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            JsonObject name = new JsonObject();
            for (Map.Entry<String, JsonElement> n : c.getAsJsonObject("nameLocalized").entrySet()) {
                name.addProperty(n.getKey(), n.getValue().getAsString().toUpperCase(Locale.ROOT));
            }
            JsonArray ids = new JsonArray();
            for (JsonElement t : c.getAsJsonArray("types")) ids.add(t.getAsJsonObject().get("id"));
            tabs.add(obj("nameLocalized", name, "reportTypes", ids));
        }
        return tabs;
    }

    /** The map section a report belongs to: the market types (sell 70, buy 72) are the marketplace's, the rest the city's. */
    private static String mapSection(JsonObject rep) {
        int type = rep.get("type").getAsInt();
        return type == 70 || type == 72 ? "marketplace" : "city";
    }

    /**
     * Markers near a point in the asked map section, made from the reports companies posted: those of the
     * marketplace are the businesses' markers; every one is a static (info) marker, business ones left out when asked.
     */
    private JsonArray markers(Request r, String kind) {
        JsonArray out = new JsonArray();
        String section = r.get("mapSection");
        for (JsonElement e : near(r, null)) {
            JsonObject rep = e.getAsJsonObject();
            boolean company = rep.has("is_company_report") && rep.get("is_company_report").getAsBoolean();
            if (!company || (section != null && !section.isEmpty() && !section.equals(mapSection(rep)))) continue;
            boolean business = mapSection(rep).equals("marketplace");
            if (kind.equals("business") ? !business : business && truth(r.get("excludeBusinessMarkers"))) continue;
            if (kind.equals("business")) {
                // the shape of the app's BusinessMarkersResponse: the business is the report's company (its author)
                JsonObject by = rep.getAsJsonObject("user");
                out.add(obj("uuid", str(rep, "uuid", ""), "latitude", rep.get("latitude").getAsDouble(), "longitude", rep.get("longitude").getAsDouble(),
                        "address", rep.has("location") ? str(rep, "location", "") : null, "asset", "report", "pinImageUrl", null,
                        "callToActionUrl", str(rep, "share_url", ""),
                        "business", obj("uuid", str(rep, "company_uuid", str(by, "uuid", "")),
                                "name", (str(by, "first_name", "") + " " + str(by, "last_name", "")).trim(),
                                "description", rep.has("description") ? str(rep, "description", "") : null,
                                "avatarImageUrl", str(by, "cover", ""), "coverImageUrl", null)));
                continue;
            }
            out.add(obj("id", id(rep), "uuid", str(rep, "uuid", ""), "latitude", rep.get("latitude").getAsDouble(),
                    "longitude", rep.get("longitude").getAsDouble(), "type", rep.get("type").getAsInt(), "title", str(rep, "title", ""),
                    "companyUuid", str(rep, "company_uuid", ""), "contentUrl", str(rep, "share_url", ""), "asset", "report",
                    "isPublic", !(rep.has("is_private") && truth(str(rep, "is_private", "false"))), "callToAction", "webview",
                    "ttl", 3600, "mapSection", mapSection(rep)));
        }
        return out;
    }

    // ---------------------------------------------------------------- Cognito (AWS SDK credentials provider)

    Reply cognito(String target, Request r) {
        String identity = str(r.body, "IdentityId", "");
        if (target.endsWith("GetId")) {
            // Any IdentityPoolId gets a new identity here on every call, with no check of the pool
            // or of logins; Cognito answers ResourceNotFoundException for an unknown pool. The
            // part before ':' is kept, so the id keeps Cognito's region:uuid form, e.g. pool
            // "us-east-1:abc" gives "us-east-1:" plus a random uuid, and no pool id gives "local:"
            // plus one.
            identity = str(r.body, "IdentityPoolId", "local").split(":")[0] + ":" + UUID.randomUUID();
            return new Reply(200, obj("IdentityId", identity), PLAIN);
        }
        // Both operations get one answer here, carrying Token and Credentials together, for any
        // IdentityId, even an empty one. Cognito answers GetOpenIdToken with IdentityId and Token
        // only, answers GetCredentialsForIdentity with IdentityId and Credentials only, and
        // refuses an unknown identity. The keys here are random hex, and Expiration is one hour
        // ahead in epoch seconds.
        if (target.endsWith("GetCredentialsForIdentity") || target.endsWith("GetOpenIdToken")) {
            long expires = System.currentTimeMillis() / 1000 + 3600;
            return new Reply(200, obj("IdentityId", identity, "Token", token(), "Credentials", obj("AccessKeyId", "LOCAL" + token().substring(0, 12).toUpperCase(Locale.ROOT),
                    "SecretKey", token(), "SessionToken", token(), "Expiration", expires)), PLAIN);
        }
        return new Reply(400, obj("__type", "InvalidParameterException", "message", "Unsupported " + target), PLAIN);
    }
}
