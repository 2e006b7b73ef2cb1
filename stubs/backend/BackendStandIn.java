/*
 * Stand-in for the app's own backend server (the real one cannot be had here), written from the
 * app's client code: the Retrofit services under framework/service and the @SerializedName fields
 * of their request/response models. It runs on okhttp3 MockWebServer (localhost, random port),
 * keeps its data in memory, saves it to a JSON state file after every change and seeds a fresh
 * state from seed.json beside this file. Every reply is built from what it stores; there are no
 * canned answers. OTP codes are random and written to its log (System.out and logFile()) in place
 * of an SMS. Subscription, rental, purchase and AirPay answers are unpaid unless a test calls
 * setBilling.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendStandIn {

    /** Error codes the app reads: 4 = not logged in (re-auth), 101 = no such account, 110 = invalid OTP, 111 = OTP limit. */
    static final int ERR_GENERAL = 1, ERR_AUTH = 4, ERR_NO_ACCOUNT = 101, ERR_OTP = 110, ERR_OTP_LIMIT = 111;
    static final int OTP_LIMIT = 5;
    private static final String COOKIE = "ocha_sid";

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final File stateFile;
    private final File logFile;
    private final Store store;
    /** Login nonces handed out by the prepare calls: nonce -> {kind, mobile, code, ...}. Not saved. */
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

    private BackendStandIn(File stateFile) throws IOException {
        this.stateFile = stateFile;
        String name = stateFile.getName().replaceFirst("\\.json$", "");
        this.logFile = new File(stateFile.getAbsoluteFile().getParentFile(), name + ".log");
        JsonObject seeded = Store.fromSeed(readSeed());
        JsonObject state = stateFile.isFile() ? read(Files.newBufferedReader(stateFile.toPath())) : seeded;
        // a saved state file's billing (old, or edited) is not taken on: every start answers unpaid, as seeded
        state.add("billing", seeded.get("billing"));
        this.store = new Store(state);
    }

    /** Starts the stand-in on localhost at a random port, with its state kept in stateFile. */
    public static BackendStandIn start(File stateFile) throws IOException {
        return start(stateFile, 0);
    }

    /** Starts the stand-in on localhost at the port (0: a random one), with its state kept in stateFile. */
    public static BackendStandIn start(File stateFile, int port) throws IOException {
        final BackendStandIn b = new BackendStandIn(stateFile);
        if (stateFile.getAbsoluteFile().getParentFile() != null) stateFile.getAbsoluteFile().getParentFile().mkdirs();
        b.save();
        b.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return b.dispatchRequest(request);
            }
        });
        b.server.start(InetAddress.getByName("localhost"), port);
        b.log("started at " + b.url() + " state " + stateFile.getAbsolutePath());
        return b;
    }

    /** Base url, with trailing slash. */
    public String url() {
        return server.url("/").toString();
    }

    public File logFile() {
        return logFile;
    }

    public void shutdown() throws IOException {
        for (WebSocket ws : sockets) ws.close(1001, "server shutdown");
        server.shutdown();
        log("shut down");
    }

    /**
     * Sends a push to every connected app socket (logged-in session or login message sent): a
     * PushMessage {code, data, params{code: version}}. Returns how many sockets it went to.
     */
    public synchronized int push(int command, JsonObject payload) {
        JsonObject msg = jo("code", command, "data", (payload == null ? new JsonObject() : payload).toString(),
                "params", jo(String.valueOf(command), store.seq()));
        int n = 0;
        for (WebSocket ws : sockets) if (ws.send(msg.toString())) n++;
        log("push " + msg + " to " + n + " socket(s)");
        return n;
    }

    /**
     * Test hook: replaces one billing answer, which otherwise stays unpaid. key is one of
     * "subscription" (SubscriptionV2Data), "rental_hardware" (RentalHardwareData), "free_trial"
     * (FreeTrialData), "premium" (SubscriptionDetail), "rental_status" (Subscription), "purchase",
     * "free_trial_config" (config FreeTrial {enabled, duration}), "dual_screen" ({result}), "ocha_ads"
     * ({standby_ads, bill_ads}), "airpay"
     * (order_payment_method_cid -> OnlinePaymentUpdate shape, e.g. {"payment_status": 2}).
     */
    public synchronized void setBilling(String key, JsonObject value) {
        store.state.getAsJsonObject("billing").add(key, value);
        log("billing " + key + " set by test: " + value);
        save();
    }

    /** Test hook: the owner opens the link of the verification e-mail sent to this address. */
    public synchronized void verifyEmail(String address) {
        for (Map.Entry<String, JsonElement> r : store.obj(store.state, "email_verify").entrySet()) {
            if (!address.equals(Store.str(r.getValue().getAsJsonObject(), "email"))) continue;
            long shop = Store.num(r.getValue().getAsJsonObject(), "shop_id");
            JsonObject setting = store.rows(shop, "setting", "compact_setting").get("_");
            JsonObject email = setting == null ? null : setting.getAsJsonObject("email");
            if (email == null || !email.has("emails")) continue;
            email = email.deepCopy();
            for (JsonElement e : email.getAsJsonArray("emails")) {
                if (address.equals(Store.str(e.getAsJsonObject(), "email"))) e.getAsJsonObject().addProperty("verified", true);
            }
            store.update(shop, Store.area("setting"), jo("compact_setting", jo("email", email)), ok());
            log("e-mail " + address + " verified");
        }
        save();
    }

    /**
     * Test hook: the server publishes a notification to the main shop, in its area "notification"
     * (the notification centre, NotificationCursor shape) or "pop_notification" (PopNotification shape).
     */
    public synchronized void addNotification(String area, JsonObject notification) {
        JsonArray list = new JsonArray();
        list.add(notification);
        store.update(store.mainShopId(), Store.area(area), jo("notifications", list), ok());
        log(area + " added by test: " + notification);
        save();
    }

    // ------------------------------------------------------------------ dispatch

    MockResponse dispatchRequest(RecordedRequest r) {
        String path = r.getPath() == null ? "/" : r.getPath().replaceFirst("\\?.*$", "");
        if (path.equals("/api/push/")) {
            String sid = cookie(r.getHeader("Cookie"));
            return new MockResponse().withWebSocketUpgrade(new PushListener(sid != null && store.sessions().has(sid)));
        }
        if (path.equals("/api/device/log/upload/")) return logUpload(r);
        if (path.startsWith("/gfs/download/")) return download(path.substring("/gfs/download/".length()));
        String text = r.getBody().readUtf8();
        JsonObject body;
        try {
            JsonElement e = text.trim().isEmpty() ? null : JsonParser.parseString(text);
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        for (String q : r.getRequestUrl().queryParameterNames()) {
            if (!body.has(q)) body.addProperty(q, r.getRequestUrl().queryParameter(q));
        }
        String sid = cookie(r.getHeader("Cookie"));
        MockResponse resp = new MockResponse().addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("x-ocha-timestamp", String.valueOf(now()));
        synchronized (this) {
            Ctx ctx = new Ctx(path, body, sid);
            ctx.auth = r.getHeader("Authorization");
            JsonObject reply;
            try {
                reply = route(ctx);
            } catch (RuntimeException e) {
                log("error on " + path + ": " + e);
                reply = fail(ERR_GENERAL, "server error: " + e.getMessage());
            }
            if (reply == null) {
                log("UNHANDLED " + r.getMethod() + " " + path + " " + text);
                return resp.setResponseCode(404).setBody(fail(404, "no such endpoint: " + path).toString());
            }
            if (ctx.status != 200) resp.setResponseCode(ctx.status);
            // a lasting session cookie (30 days), which the app's persistent cookie jar keeps across restarts
            if (ctx.newSid != null) resp.addHeader("Set-Cookie", COOKIE + "=" + ctx.newSid + "; Max-Age=2592000; Path=/");
            if (ctx.changed) save();
            if (ctx.html != null) {
                log(r.getMethod() + " " + path + " -> page, " + ctx.html.length() + " chars");
                return resp.setHeader("Content-Type", "text/html; charset=utf-8").setBody(ctx.html);
            }
            log(r.getMethod() + " " + path + " " + text + " -> " + reply);
            return resp.setBody(reply.toString());
        }
    }

    /** An image the app uploaded inline (an item photo's image_data content), by the path it was sent under. */
    private synchronized MockResponse download(String name) {
        for (String shop : store.obj(store.state, "data").keySet()) {
            for (JsonObject row : store.rows(Long.parseLong(shop), "item", "items").values()) {
                JsonElement options = row.get("options"), image = options instanceof JsonObject ? ((JsonObject) options).get("image_data") : null;
                if (image instanceof JsonObject && name.equals(Store.str((JsonObject) image, "path")) && Store.str((JsonObject) image, "content") != null) {
                    byte[] bytes = Base64.getDecoder().decode(Store.str((JsonObject) image, "content"));
                    log("GET /gfs/download/" + name + " -> image/jpeg, " + bytes.length + " bytes");
                    return new MockResponse().addHeader("Content-Type", "image/jpeg").setBody(new okio.Buffer().write(bytes));
                }
            }
        }
        log("UNHANDLED GET /gfs/download/" + name);
        return new MockResponse().setResponseCode(404);
    }

    /** The report-issue upload (multipart form): its fields and, per file, name, size and line count are kept. */
    private synchronized MockResponse logUpload(RecordedRequest r) {
        String text = r.getBody().readUtf8();
        String boundary = "--" + String.valueOf(r.getHeader("Content-Type")).replaceFirst(".*boundary=", "");
        JsonObject upload = new JsonObject();
        JsonArray files = new JsonArray();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4).replaceFirst("\r\n$", "");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) files.add(jo("name", file.group(1), "bytes", value.length(), "lines", value.split("\n", -1).length - 1));
            else if (name.find()) upload.addProperty(name.group(1), value);
        }
        upload.add("files", files);
        store.arr(store.state, "log_uploads").add(upload);
        log("log upload " + upload);
        save();
        return new MockResponse().addHeader("Content-Type", "application/json; charset=utf-8").setBody(ok().toString());
    }

    /** One request: path, body, the caller's session (if any) and what the handling changed. */
    final class Ctx {
        final String path;
        final JsonObject body;
        final JsonObject session;
        String newSid, auth;
        /** A page to answer as HTML in place of the JSON reply. */
        String html;
        boolean changed;
        int status = 200;

        Ctx(String path, JsonObject body, String sid) {
            this.path = path;
            this.body = body;
            this.session = sid == null ? null : store.sessions().getAsJsonObject(sid);
        }

        long shopId() {
            return session == null ? store.mainShopId() : Store.num(session, "shop_id");
        }
    }

    private JsonObject route(Ctx c) {
        String p = c.path;
        JsonObject b = c.body;
        switch (p) {
            case "/api/auth/login/otp/prepare/": return otpPrepare(c, Store.str(b, "mobile_otp"));
            case "/api/auth/login/otp/": return otpLogin(c);
            case "/api/auth/login/token/prepare/": return tokenPrepare(c);
            case "/api/auth/login/token/": return tokenLogin(c);
            case "/api/auth/login/password/prepare/": return passwordPrepare(c);
            case "/api/auth/login/password/": return passwordLogin(c);
            case "/api/client/version/check/": return release();
            case "/api/auth/signup/prepare/": return signupPrepare(c);
            case "/api/auth/signup/": return signup(c);
        }
        JsonObject cfg = store.obj(store.state, "config");
        if (p.equals("/api/config/enum/get/")) {
            JsonObject e = store.obj(cfg, "enum");
            return Store.num(e, "version") > Store.num(b, "version") ? jo("error_code", 0, "version", Store.num(e, "version"),
                    "items", e.get("items").deepCopy()) : jo("error_code", 0, "version", Store.num(e, "version"));
        }
        if (p.startsWith("/api/config/")) return config();
        if (p.equals("/api/common/location/get/")) return jo("error_code", 0, "country", store.obj(cfg, "location_v2").get("address"));
        if (p.equals("/api/common/shop_category/get/")) return jo("error_code", 0, "categories", store.obj(cfg, "shop_category").get("data"));
        if (p.equals("/api/common/product_category/get/")) {
            return jo("error_code", 0, "categories", store.obj(cfg, "product_category").get("data"));
        }
        if (c.session == null) {
            return p.startsWith("/api/") || p.startsWith("/ocha-client/") || p.startsWith("/product/")
                    || p.startsWith("/order/") ? fail(ERR_AUTH, "not logged in") : null;
        }
        JsonObject special = Handlers.handle(this, c);
        if (special != null) return special;
        return store.generic(c);
    }

    // ------------------------------------------------------------------ login

    private JsonObject otpPrepare(Ctx c, String mobile) {
        if (store.userByMobile(mobile) == null) return fail(ERR_NO_ACCOUNT, "no account for " + mobile);
        JsonObject limits = store.obj(store.state, "otp_used");
        long used = Store.num(limits, mobile);
        if (used >= OTP_LIMIT) return fail(ERR_OTP_LIMIT, "OTP limit reached");
        limits.addProperty(mobile, used + 1);
        c.changed = true;
        JsonObject r = prepared(jo("kind", "login", "mobile", mobile, "code", newOtp(mobile, "login")), randomHex(8));
        r.addProperty("otp_remaining_limit", OTP_LIMIT - used - 1);
        return r;
    }

    /** Keeps a fresh login nonce for the pending login and replies with it (LoginModel shape). */
    private JsonObject prepared(JsonObject pend, String salt) {
        String nonce = randomHex(16);
        pending.put(nonce, pend);
        return jo("error_code", 0, "verify_code", nonce, "salt", salt, "messages", new JsonArray());
    }

    /** Makes a fresh random 6-digit code and writes it to the log in place of an SMS. */
    String newOtp(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        log("OTP " + purpose + " mobile=" + mobile + " code=" + code);
        return code;
    }

    /**
     * Finds and removes the pending nonce whose hash matches: base64(sha256(nonce + code)) for an
     * OTP login, base64(sha256(mobile + nonce)) for a token login (as LoginDataSource hashes them).
     */
    private JsonObject takePending(String kind, String hash) {
        for (Iterator<Map.Entry<String, JsonObject>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonObject> e = it.next();
            JsonObject p = e.getValue();
            if (!kind.equals(Store.str(p, "kind"))) continue;
            String plain = kind.equals("token") ? Store.str(p, "mobile") + e.getKey() : e.getKey() + Store.str(p, "code");
            if (b64(sha256(plain)).equals(hash)) {
                it.remove();
                return p;
            }
        }
        return null;
    }

    private JsonObject otpLogin(Ctx c) {
        JsonObject p = takePending("login", Store.str(c.body, "hash"));
        if (p == null) return fail(ERR_OTP, "invalid OTP");
        store.obj(store.state, "otp_used").remove(Store.str(p, "mobile"));
        return loginReply(c, store.userByMobile(Store.str(p, "mobile")));
    }

    private JsonObject tokenPrepare(Ctx c) {
        String account = Store.str(c.body, "account"), token = Store.str(c.body, "token");
        JsonObject t = store.obj(store.state, "tokens").getAsJsonObject(token == null ? "" : token);
        if (t == null || !Store.str(t, "mobile").equals(account)) return fail(ERR_AUTH, "unknown token");
        return prepared(jo("kind", "token", "mobile", account, "token", token), randomHex(8));
    }

    private JsonObject tokenLogin(Ctx c) {
        JsonObject p = takePending("token", Store.str(c.body, "hash"));
        if (p == null) return fail(ERR_AUTH, "token login refused");
        JsonObject t = store.obj(store.state, "tokens").getAsJsonObject(Store.str(p, "token"));
        return loginReply(c, store.userByUid(Store.num(t, "uid")));
    }

    /** Sign-up OTP for a mobile without an account (OtpResponse shape). */
    private JsonObject signupPrepare(Ctx c) {
        String mobile = Store.str(c.body, "mobile_number");
        if (mobile == null || mobile.isEmpty()) return fail(ERR_GENERAL, "mobile required");
        if (store.userByMobile(mobile) != null) return fail(ERR_GENERAL, "an account exists for " + mobile);
        JsonObject r = prepared(jo("kind", "signup", "mobile", mobile, "code", newOtp(mobile, "signup")), randomHex(8));
        r.addProperty("otp_send_time", now());
        r.addProperty("otp_remaining_limit", OTP_LIMIT - 1);
        return r;
    }

    /** Creates the shop and owner when otp_hash = base64(sha256(code + nonce)) (SignUpRepository). */
    private JsonObject signup(Ctx c) {
        String mobile = Store.str(c.body, "mobile_number"), hash = Store.str(c.body, "otp_hash");
        for (Iterator<Map.Entry<String, JsonObject>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonObject> e = it.next();
            JsonObject p = e.getValue();
            if (!"signup".equals(Store.str(p, "kind")) || !Store.str(p, "mobile").equals(mobile)) continue;
            if (!b64(sha256(Store.str(p, "code") + e.getKey())).equals(hash)) continue;
            it.remove();
            if (store.userByMobile(mobile) != null) return fail(ERR_GENERAL, "an account exists for " + mobile);
            JsonObject user = store.createShop(mobile, "");
            log("sign up: new shop " + Store.num(user, "shop_id") + " owner uid " + Store.num(user, "uid") + " mobile " + mobile);
            return loginReply(c, user);
        }
        return fail(ERR_OTP, "invalid OTP");
    }

    private JsonObject passwordPrepare(Ctx c) {
        // username carries the owner mobile and password the staff user name (LoginTask)
        String mobile = Store.str(c.body, "username"), userName = Store.str(c.body, "password");
        JsonObject staff = store.staffLogin(mobile, userName);
        if (staff == null) return fail(ERR_GENERAL, "no such staff");
        String salt = Store.str(staff, "salt");
        return prepared(jo("kind", "password", "mobile", mobile, "user_name", userName), salt == null ? "" : salt);
    }

    private JsonObject passwordLogin(Ctx c) {
        // hash = base64(encrypted password); half_hash = first 16 bytes of
        // sha256(hex(sha256(encPwd + salt)) + nonce), as LoginDataSource.passwordLogin builds them
        String hash = Store.str(c.body, "hash");
        String enc = new String(Base64.getDecoder().decode(hash == null ? "" : hash), StandardCharsets.UTF_8);
        for (Iterator<Map.Entry<String, JsonObject>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonObject> e = it.next();
            JsonObject p = e.getValue();
            JsonObject staff = "password".equals(Store.str(p, "kind"))
                    ? store.staffLogin(Store.str(p, "mobile"), Store.str(p, "user_name")) : null;
            if (staff == null) continue;
            String salt = Store.str(staff, "salt") == null ? "" : Store.str(staff, "salt");
            byte[] half = java.util.Arrays.copyOf(sha256(hex(sha256(enc + salt)) + e.getKey()), 16);
            boolean pwd = enc.equals(Store.str(staff, "final_pwd_hash")) || enc.equals(Store.str(staff, "pwd_md5"));
            if (pwd && b64(half).equals(Store.str(c.body, "half_hash"))) {
                it.remove();
                JsonObject user = store.userByMobile(Store.str(p, "mobile")).deepCopy();
                user.addProperty("uid", Store.num(staff, "server_id"));
                user.addProperty("user_name", Store.str(staff, "user_name"));
                user.addProperty("full_name", Store.str(staff, "full_name"));
                user.addProperty("user_role", Store.num(staff, "staff_role"));
                return loginReply(c, user);
            }
        }
        return fail(ERR_GENERAL, "wrong password");
    }

    /** Opens a session (cookie) and a token for the user; the GetLoginTokenResponseModel shape. */
    private JsonObject loginReply(Ctx c, JsonObject user) {
        JsonObject dev = store.device(c.body.getAsJsonObject("device_info"));
        long sessionId = store.nextSeq(), uid = Store.num(user, "uid"), shop = Store.num(user, "shop_id");
        long role = Store.num(user, "user_role"), devId = Store.num(dev, "device_id"), shopDev = Store.num(dev, "shop_device_id");
        c.newSid = randomHex(16);
        store.sessions().add(c.newSid, jo("uid", uid, "shop_id", shop, "user_role", role, "session_id", sessionId, "device_id", devId));
        JsonObject token = jo("id", store.nextSeq(), "device_id", devId, "token", randomHex(24), "token_type", "device",
                "uid", uid, "mobile", Store.str(user, "mobile"), "session_id", sessionId, "shop_device_id", shopDev,
                "is_chain_owner", role == 5);
        store.obj(store.state, "tokens").add(Store.str(token, "token"), token);
        c.changed = true;
        log("login uid=" + uid + " shop=" + shop + " session=" + sessionId);
        return jo("error_code", 0, "uid", uid, "shop_id", shop, "device_id", devId, "session_id", sessionId,
                "shop_device_id", shopDev, "_user_name", Store.str(user, "user_name"), "full_name", Store.str(user, "full_name"),
                "owner_mobile_number", Store.str(user, "mobile"), "user_role", role, "token", token.deepCopy(),
                "refresh_token", randomHex(24), "login_time_ms", System.currentTimeMillis(), "store_chain", user.get("store_chain"));
    }

    /** Ends the caller's session (logout). */
    void endSession(Ctx c) {
        for (Map.Entry<String, JsonElement> e : store.sessions().entrySet()) {
            if (e.getValue() == c.session) {
                store.sessions().remove(e.getKey());
                c.changed = true;
                return;
            }
        }
    }

    /** The client release the server announces (ClientRelease shape); by default every version is supported. */
    private JsonObject release() {
        JsonObject r = store.obj(store.state, "client_release");
        if (!r.has("support_status")) return jo("error_code", 0, "support_status", 1, "last_support_day", 0, "version_array", new JsonArray());
        JsonObject reply = r.deepCopy();
        reply.addProperty("error_code", 0);
        return reply;
    }

    /** Test hook: the client release announced from now on ({support_status, last_support_day, version_array}). */
    public synchronized void setRelease(JsonObject release) {
        store.state.add("client_release", release);
        log("client release set by test: " + release);
        save();
    }

    /** Config: what the store keeps under "config" (seeded), with the client release and the trial. */
    private JsonObject config() {
        JsonObject r = store.obj(store.state, "config").deepCopy();
        r.addProperty("error_code", 0);
        r.add("client_release", release());
        r.remove("enum");
        r.add("free_trial", store.obj(store.state.getAsJsonObject("billing"), "free_trial_config").deepCopy());
        return r;
    }

    // ------------------------------------------------------------------ push socket

    /** The app's push socket: taken on by its cookie session (chain owners send no login) or its login message. */
    private final class PushListener extends WebSocketListener {
        private final boolean cookieSession;

        PushListener(boolean cookieSession) {
            this.cookieSession = cookieSession;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (cookieSession) sockets.add(webSocket);
            log("push socket opened" + (cookieSession ? " for a logged-in session" : ""));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject login;
            try {
                login = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                log("push socket: unreadable message " + text);
                return;
            }
            synchronized (BackendStandIn.this) {
                long sessionId = Store.num(login, "session_id");
                boolean known = false;
                for (Map.Entry<String, JsonElement> e : store.sessions().entrySet()) {
                    known |= Store.num(e.getValue().getAsJsonObject(), "session_id") == sessionId;
                }
                log("push socket login " + text + (known ? " accepted" : " refused: unknown session"));
                if (known && !sockets.contains(webSocket)) sockets.add(webSocket);
                if (!known) webSocket.close(1008, "unknown session");
            }
        }

        /** The app closes its socket when it connects anew: the close is answered, so that socket ends cleanly. */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A JsonObject from key/value pairs (values: JsonElement, Number, Boolean, String or null). */
    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonObject ok() {
        return jo("error_code", 0, "error_message", "", "reason", "");
    }

    static JsonObject fail(int code, String message) {
        return jo("error_code", code, "error_message", message, "reason", message);
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Start of today (this machine's time zone), in seconds. */
    static long startOfDay() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
        }
        return null;
    }

    synchronized void log(String line) {
        String text = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [backend] " + line;
        System.out.println(text);
        try (Writer w = new FileWriter(logFile, true)) {
            w.write(text + "\n");
        } catch (IOException ignored) {
            // the log file is a copy of System.out
        }
    }

    /** Written beside the file and moved over it, so a test reading the file never sees half of it. */
    private synchronized void save() {
        File next = new File(stateFile.getPath() + ".next");
        try (Writer w = Files.newBufferedWriter(next.toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(store.state, w);
        } catch (IOException e) {
            log("cannot save state: " + e);
            return;
        }
        try {
            Files.move(next.toPath(), stateFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            log("cannot save state: " + e);
        }
    }

    private static JsonObject read(Reader r) throws IOException {
        try (Reader in = r) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** seed.json: from the classpath beside this class, else from stubs/backend/ in the working dir. */
    private static JsonObject readSeed() throws IOException {
        InputStream in = BackendStandIn.class.getResourceAsStream("seed.json");
        if (in != null) return read(new InputStreamReader(in, StandardCharsets.UTF_8));
        File f = new File("stubs/backend/seed.json");
        if (!f.isFile()) f = new File(System.getProperty("backend.seed", "seed.json"));
        return read(Files.newBufferedReader(f.toPath()));
    }

    static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() || e.getAsJsonPrimitive().isBoolean() ? BigDecimal.ZERO : new BigDecimal(e.getAsString());
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    static JsonPrimitive money(BigDecimal v) {
        return new JsonPrimitive(v.setScale(6, java.math.RoundingMode.HALF_UP).toPlainString());
    }

    Store store() {
        return store;
    }
}
