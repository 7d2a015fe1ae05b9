// Stand-in for the tracking platform's backend server, the one that commands the trackers (it can't be had):
// its HTTP API under <url>/api/ (envelope {code,msg,data}, session by the `token` header; HTTP 401 without one)
// and the WebSocket SocketController speaks (<url>/api/websocket/<deviceId>: token auth, loginId:, phone:,
// position pushes). State lives in memory for the run, seeded from seed.json beside this file. Test-side only.
package server;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.*;
import okio.Buffer;

public final class TrackingServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("POST sys/login", "GET sms/send",
            "PUT sys/user/resetPassword", "POST wxapp/user/wxLogin", "POST wxapp/user/wxLoginWithPhone",
            "GET sys/appupdate/checkNewVersion"));
    private static final long DAY = 86400000L;

    private final MockWebServer web = new MockWebServer();
    private final JsonObject db;
    private final long now0 = System.currentTimeMillis();
    private final Map<String, Integer> tokens = new HashMap<>();        // token -> userId
    private final Map<String, String> smsCodes = new HashMap<>();       // mobile -> code
    private final Map<String, String> wxTokens = new HashMap<>();       // openId -> wxAk
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<WebSocket, Integer> sockets = new HashMap<>();    // authenticated sockets -> userId
    private final Set<WebSocket> open = new HashSet<>();
    private final List<JsonObject> commands = Collections.synchronizedList(new ArrayList<>());
    private final List<String> socketTexts = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private String lastSmsCode, reqToken, reqType;
    private Buffer reqBody;
    private int nextId = 1000;

    /** Thrown by a handler: code 401 answers HTTP 401, any other code an envelope with that code. */
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private TrackingServer(JsonObject seed) { db = seed; }

    /** Starts the stand-in on 127.0.0.1 with the seed at -Dserver.seed, else stubs/server/seed.json. */
    public static TrackingServer start() throws IOException {
        Path seed = Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"));
        TrackingServer s = new TrackingServer(JsonParser.parseString(new String(Files.readAllBytes(seed),
                StandardCharsets.UTF_8)).getAsJsonObject());
        s.web.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest rq) { return s.handle(rq); }
        });
        s.web.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        s.load();
        return s;
    }

    // ---- the API for tests ----
    public String url() { return "http://127.0.0.1:" + web.getPort() + "/api/"; }
    public String socketUrl() { return url().replaceFirst("^http", "ws") + "websocket/"; }
    public String phone() { return arr("users").get(0).getAsJsonObject().get("mobile").getAsString(); }
    public String password() { return arr("users").get(0).getAsJsonObject().get("password").getAsString(); }
    public synchronized String lastSmsCode() { return lastSmsCode; }
    /** A session token for the seeded user, as sys/login would issue it. */
    public synchronized String login() { return issueToken(arr("users").get(0).getAsJsonObject()); }
    /** Bodies of command/sendCmd the server accepted, in order. */
    public List<JsonObject> commands() { return new ArrayList<>(commands); }
    /** Every text the app sent over the WebSocket, in order. */
    public List<String> socketMessages() { return new ArrayList<>(socketTexts); }
    /** The live state (seed collections changed by the run); synchronize on this server to change it while the app runs. */
    public JsonObject db() { return db; }
    /** A new fix for a device: stored, then pushed to every socket whose user sees it. Returns how many sockets got it. */
    public synchronized int pushPosition(String imei, double lat, double lng, int speed) {
        JsonObject d = device(imei);
        if (d == null) throw new IllegalArgumentException("no device " + imei);
        return addFix(d, lat, lng, speed, d.has("direction") ? d.get("direction").getAsDouble() : 0, System.currentTimeMillis());
    }
    /** Sends a raw text (e.g. "newMsg:1", an event JSON) to every authenticated socket; returns how many. */
    public synchronized int push(String text) {
        for (WebSocket ws : sockets.keySet()) ws.send(text);
        return sockets.size();
    }
    /** Drops the open sockets, then stops the server. */
    public void shutdown() throws IOException {
        synchronized (this) { open.forEach(ws -> ws.close(1001, "server shutdown")); }
        web.shutdown();
    }

    // ---- seed ----
    private void load() {
        for (JsonElement e : arr("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("lat")) continue;
            d.add("latitude", d.remove("lat")); d.add("longitude", d.remove("lng"));
            d.add("direction", d.remove("course"));
            long t = ago(d.remove("minutesAgo"));
            d.addProperty("positionUpdateTime", t); d.addProperty("signalUpdateTime", t);
            d.addProperty("gotsrc", "gps");   // the source of its last fix
        }
        JsonObject tracks = new JsonObject();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("track").entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonArray r = row.getAsJsonArray();
                list.add(fix(e.getKey(), r.get(0).getAsDouble(), r.get(1).getAsDouble(), r.get(2).getAsDouble(),
                        r.get(3).getAsDouble(), ago(r.get(4))));
            }
            tracks.add(e.getKey(), list);
        }
        db.add("track", tracks);
        for (String name : new String[]{"alarms", "messages", "records"})
            for (JsonElement e : arr(name)) {
                JsonObject o = e.getAsJsonObject();
                String key = name.equals("alarms") ? "occurTime" : name.equals("records") ? "recTime" : "createTime";
                o.addProperty(key, ago(o.remove("minutesAgo")));
                if (name.equals("alarms") && !o.has("occurNum")) o.addProperty("occurNum", 1);
                if (o.has("lat")) { o.add("latitude", o.remove("lat")); o.add("longitude", o.remove("lng")); }
                if (name.equals("records")) {
                    o.addProperty("playUrl", url() + "files/rec-" + str(o, "id") + ".amr");
                    files.put("rec-" + str(o, "id") + ".amr", "#!AMR\n".getBytes(StandardCharsets.UTF_8));
                }
            }
        JsonObject v = db.getAsJsonObject("appVersion");
        byte[] apk = v.remove("apk").getAsString().getBytes(StandardCharsets.UTF_8);
        files.put("app.apk", apk);
        v.addProperty("downUrl", url() + "files/app.apk");
        v.addProperty("appFileSize", apk.length);
        v.addProperty("md5", hex("MD5", apk));
        db.add("orders", new JsonArray());
        db.add("shares", new JsonArray());
        db.add("userSettings", new JsonObject());
    }

    private long ago(JsonElement minutes) { return now0 - (long) (minutes.getAsDouble() * 60000); }

    // ---- HTTP ----
    private synchronized MockResponse handle(RecordedRequest rq) {
        HttpUrl u = rq.getRequestUrl();
        String path = u.encodedPath();
        if (path.contains("/websocket/")) return new MockResponse().withWebSocketUpgrade(new Socket());
        if (!path.startsWith("/api/")) return new MockResponse().setResponseCode(404);
        String p = path.substring(5);
        if (p.startsWith("files/")) {
            byte[] f = files.get(p.substring(6));
            return f == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(f));
        }
        String key = rq.getMethod() + " " + p;
        try {
            reqToken = rq.getHeader("token");
            reqType = rq.getHeader("Content-Type");
            Integer uid = tokens.get(reqToken);
            if (uid == null && !PUBLIC.contains(key)) throw new Fail(401, "invalid token");
            JsonObject me = uid == null ? null : user(uid);
            Object data = route(key, u, body(rq), me);
            return envelope(0, "success", data);
        } catch (Fail f) {
            return f.code == 401 ? envelope(401, f.getMessage(), null).setResponseCode(401) : envelope(f.code, f.getMessage(), null);
        } catch (NoSuchElementException e) {
            return new MockResponse().setResponseCode(404);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, String.valueOf(e), null);
        }
    }

    private static MockResponse envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(GSON.toJson(o));
    }

    /** The parts of the multipart request body, by their form name. */
    private Map<String, byte[]> parts() {
        Map<String, byte[]> parts = new HashMap<>();
        try (MultipartReader r = new MultipartReader(reqBody, need(MediaType.parse(String.valueOf(reqType)), "no multipart").parameter("boundary"))) {
            for (MultipartReader.Part part; (part = r.nextPart()) != null; )
                parts.put(String.valueOf(part.headers().get("Content-Disposition")).replaceFirst(".*?\\bname=\"([^\"]*)\".*", "$1"), part.body().readByteArray());
        } catch (IOException e) { throw new Fail(400, e.getMessage()); }
        return parts;
    }

    private JsonObject body(RecordedRequest rq) {
        try {
            InputStream in = rq.getBody().inputStream();
            if ("gzip".equalsIgnoreCase(rq.getHeader("Content-Encoding"))) in = new GZIPInputStream(in);
            byte[] raw = in.readAllBytes();
            reqBody = new Buffer().write(raw);
            String s = new String(raw, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) return JsonParser.parseString(s).getAsJsonObject();
            JsonObject form = new JsonObject();   // an x-www-form-urlencoded body: its fields, by name
            if (String.valueOf(rq.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                HttpUrl f = HttpUrl.get("http://form/?" + s);
                for (String name : f.queryParameterNames()) form.addProperty(name, f.queryParameter(name));
            }
            return form;
        } catch (IOException e) {
            throw new Fail(400, e.getMessage());
        }
    }

    private Object route(String key, HttpUrl u, JsonObject b, JsonObject me) {
        switch (key) {
            // user and session
            case "POST sys/login": return login(b);
            case "POST sys/logout": tokens.remove(reqToken); return "success";
            case "GET sys/user/info": return userInfo(me);
            case "GET sms/send": return sendSms(q(u, "mobile"), q(u, "type"));
            case "PUT app/user/setPassword": me.addProperty("password", need(str(b, "password"), "请输入密码")); return true;
            case "PUT sys/user/resetPassword": {
                JsonObject user = need(userByPhone(str(b, "mobile")), "该手机号未注册");
                checkSms(str(b, "mobile"), str(b, "code"));
                user.addProperty("password", need(str(b, "password"), "请输入密码"));
                return true;
            }
            case "POST wxapp/user/wxLogin": return wxLogin(need(q(u, "code"), "code为空"));
            case "POST wxapp/user/wxLoginWithPhone": {
                String openId = q(u, "openId");
                if (openId == null || !Objects.equals(wxTokens.get(openId), q(u, "wxAk"))) throw new Fail(500, "微信授权已失效");
                JsonObject user = auth(q(u, "phone"), str(b, "password"), str(b, "smsCode"));
                user.addProperty("wxOpenId", openId);
                return token(user);
            }
            case "POST sys/user/uploadAvatar": {   // multipart part "avatar": kept as a file, the user's avatarUrl points at it
                String name = "avatar-" + uid(me) + "-" + (nextId++) + ".png";
                files.put(name, need(parts().get("avatar"), "请选择头像"));
                me.addProperty("avatarUrl", url() + "files/" + name);
                return str(me, "avatarUrl");
            }
            case "POST sys/appupdate/upload": {   // a new build: its "apk" part becomes the file the version check offers
                Map<String, byte[]> parts = parts();
                files.put("app.apk", need(parts.get("apk"), "请选择文件"));
                JsonObject v = db.getAsJsonObject("appVersion");
                v.addProperty("modifyInfo", new String(parts.get("note"), StandardCharsets.UTF_8));
                v.addProperty("forceUpdate", new String(parts.get("forceUp"), StandardCharsets.UTF_8).equals("true") ? 1 : 0);
                v.addProperty("releaseVersion", new String(parts.get("release"), StandardCharsets.UTF_8).equals("true") ? 1 : 0);
                return str(v, "versionName");
            }
            case "GET wxinfo/myinfo": {   // appAppid set: WeChat bound; mpAppid set: official account followed
                JsonObject d = new JsonObject();
                d.addProperty("appAppid", me.has("wxOpenId") ? db.get("wxAppId").getAsString() : null);
                d.addProperty("mpAppid", (String) null);
                return d;
            }
            case "POST wxapp/user/bindWx": {
                String openId = wxOpenId(need(q(u, "code"), "code为空"));
                if (!filter("users", x -> openId.equals(str(x, "wxOpenId")) && uid(x) != uid(me)).isEmpty()) throw new Fail(500, "该微信已绑定其他账号");
                me.addProperty("wxOpenId", openId);
                return "success";
            }
            case "POST wxapp/user/unBindWx": need(me.remove("wxOpenId"), "未绑定微信"); return "success";
            case "PUT sys/user/editNickname": me.addProperty("nickname", need(q(u, "nickName"), "请输入昵称")); return true;
            case "GET sys/user/findUser": {
                JsonObject f = userByPhone(q(u, "phone")), i = f == null ? null : userInfo(f);
                if (i != null) i.getAsJsonObject("user").remove("password");
                return i;
            }
            case "GET sys/dept/list3": return deptList(me);
            case "POST sys/dept/setMyCompany": {
                JsonObject d = new JsonObject();
                d.addProperty("deptId", nextId++); d.addProperty("parentId", 0);
                d.addProperty("name", need(q(u, "name"), "请输入企业名称")); d.addProperty("type", 0); d.addProperty("enable", 1);
                arr("depts").add(d);
                me.addProperty("deptId", d.get("deptId").getAsInt());
                return true;
            }
            case "GET sys/usermsg/mylist":
                return page(filter("messages", m -> str(m, "toUserId").equals(String.valueOf(uid(me)))).stream()
                        .sorted((x, y) -> Long.compare(lng(y, "createTime"), lng(x, "createTime"))).collect(java.util.stream.Collectors.toList()), u);
            case "GET sys/appupdate/checkNewVersion": {
                JsonObject v = db.getAsJsonObject("appVersion");
                if (!str(v, "packageName").equals(q(u, "pkg")) || v.get("versionCode").getAsInt() <= num(u, "verCode", 0))
                    throw new Fail(200, "当前已是最新版本");
                return out(v);
            }
            case "GET product/ownerByUser": return arr("products");
            // devices
            case "GET device/list": return devices(me, q(u, "deptId")).stream().map(this::out).toArray();
            case "GET device/page/list":
            case "GET device/list/filter": {
                String status = q(u, "status"), imei = q(u, "imei");
                return page(devices(me, q(u, "deptId")), u, d -> (empty(status) || status.equals(str(d, "connectionStatus")))
                        && (empty(imei) || str(d, "imei").contains(imei)));
            }
            case "GET getDevOnlineInfo": {   // the device-tree search: the department's devices whose imei or plate holds the text
                String text = String.valueOf(q(u, "search_content"));
                return devices(me, q(u, "depId")).stream().filter(d -> str(d, "imei").contains(text) || String.valueOf(str(d, "plateNo")).contains(text)).map(d -> {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"imei", "plateNo", "latitude", "longitude", "speed", "sim", "iccid"}) if (d.has(k)) o.add(k, d.get(k));
                    o.add("deviceName", d.get("plateNo"));
                    o.add("locationStr", d.get("plateNo"));
                    o.add("departId", d.get("deptId"));
                    return o;
                }).toArray();
            }
            case "GET device/getWsId": {   // call targets: the open sockets of the account whose phone is this imei
                String imei = seen(me, q(u, "imei"));
                return sockets.values().stream().filter(id -> imei.equals(str(user(id), "username"))).map(id -> "ws" + id).toArray();
            }
            case "DELETE device/delete": unbind(dev(me, q(u, "imei")), me); return true;
            case "GET device/userDelDevice": unbind(dev(me, q(u, "imei")), me); return "success";
            case "POST device/save": return saveDevice(me, b);
            case "PUT device/update": {
                JsonObject d = own(me, str(b, "imei"));
                for (Map.Entry<String, JsonElement> e : b.entrySet())
                    if (!Arrays.asList("imei", "userId", "password", "viewers").contains(e.getKey())) d.add(e.getKey(), e.getValue());
                return "success";
            }
            case "POST device/upDeviceName": own(me, q(u, "imei")).addProperty("plateNo", q(u, "plateNo")); return "success";
            case "GET device/expense/page/list": return page(expense(me, q(u, "type"), q(u, "status")), u);
            case "GET device/config/price": return db.get("prices");
            case "POST device/deviceRenewNP": return order(me, b, "platformRenew");
            case "POST device/cardRenewNP": return order(me, b, "cardRenew");
            case "GET device/bindGeofenceList": {
                JsonArray bound = fence(me, q(u, "geoId")).getAsJsonArray("imeis");
                return page(devices(me, null), u, d -> bound.contains(d.get("imei")));
            }
            case "GET device/unbindGeofenceList": {
                JsonArray bound = fence(me, q(u, "geoId")).getAsJsonArray("imeis");
                return page(devices(me, null), u, d -> !bound.contains(d.get("imei")));
            }
            // positions and statistics
            case "GET gps/lastPosition": {
                long since = num(u, "lastQueryPositionTime", 0);
                return devices(me, q(u, "deptId")).stream().filter(d -> lng(d, "positionUpdateTime") > since).map(this::status).toArray();
            }
            case "GET gps/trackPos2": {
                JsonObject t = new JsonObject();
                List<JsonObject> pts = track(me, q(u, "imei"), time(q(u, "startTime"), false), time(q(u, "endTime"), true));
                int limit = (int) num(u, "limit", Integer.MAX_VALUE);
                t.add("positions", out(GSON.toJsonTree(pts.subList(0, Math.min(limit, pts.size())))));
                t.add("stops", "true".equals(q(u, "withStop")) ? stops(pts) : new JsonArray());
                return t;
            }
            case "GET gps/trackPos": {
                JsonObject t = new JsonObject();
                List<JsonObject> pts = track(me, q(u, "imei"), time(q(u, "startTime"), false), time(q(u, "endTime"), true));
                t.add("trips", new JsonArray());
                t.add("positions", out(GSON.toJsonTree(pts)));
                t.add("stops", "true".equals(q(u, "withStop")) ? stops(pts) : new JsonArray());
                return t;
            }
            case "GET analyze": return statistics(me);
            case "GET getAlarmOverview": {   // one entry per alarm type: count, newest time (s), device of the newest
                String imei = q(u, "imei");
                Map<String, JsonObject> byType = new LinkedHashMap<>();
                for (JsonObject a : filter("alarms", a -> sees(me, str(a, "imei")) && (empty(imei) || imei.equals(str(a, "imei"))))) {
                    JsonObject c = byType.computeIfAbsent(str(a, "type"), t -> new JsonObject());
                    c.addProperty("priority", byType.size()); c.addProperty("name", str(a, "remark"));
                    c.addProperty("categoryId", (c.has("categoryId") ? c.get("categoryId").getAsInt() : 0) + 1);
                    if (!c.has("createTime") || c.get("createTime").getAsLong() < lng(a, "occurTime") / 1000) {
                        c.addProperty("createTime", lng(a, "occurTime") / 1000); c.addProperty("iconUrl", str(device(str(a, "imei")), "plateNo"));
                    }
                }
                JsonArray list = new JsonArray();
                byType.values().forEach(list::add);
                return list;
            }
            case "POST gps/track/analyse": {   // one row for the device over the range: km driven, stops, alarms
                String imei = q(u, "imei");
                long from = time(q(u, "startTime"), false), to = time(q(u, "endTime"), true);
                List<JsonObject> pts = track(me, imei, from, to);
                double km = 0;
                for (int i = 1; i < pts.size(); i++) km += km(pts.get(i - 1), pts.get(i));
                JsonObject r = new JsonObject();
                r.addProperty("imei", imei); r.addProperty("deviceName", str(device(imei), "plateNo")); r.addProperty("time", q(u, "startTime"));
                r.addProperty("mileage", Math.round(km)); r.addProperty("stop", stops(pts).size());
                r.addProperty("alarm", filter("alarms", a -> imei.equals(str(a, "imei")) && lng(a, "occurTime") >= from && lng(a, "occurTime") <= to).size());
                return page(List.of(r), u);
            }
            // alarms, recordings, commands
            case "GET alarm/allAlarms": {
                String imei = q(u, "imei");
                List<String> types = u.queryParameterValues("alarmType");
                long from = time(q(u, "startDate"), false), to = time(q(u, "endDate"), true);
                List<JsonObject> list = filter("alarms", a -> sees(me, str(a, "imei")) && (empty(imei) || imei.equals(str(a, "imei")))
                        && (types.isEmpty() || types.contains(str(a, "type"))) && lng(a, "occurTime") >= from && lng(a, "occurTime") <= to);
                list.forEach(a -> a.addProperty("plateNo", str(device(str(a, "imei")), "plateNo")));
                return page(list, u);
            }
            case "DELETE alarm/batch/delAlarm":
                removeIds("alarms", b, a -> sees(me, str(a, "imei"))); return null;
            case "GET devicerec/list": {
                String imei = seen(me, q(u, "imei"));
                return page(filter("records", r -> imei.equals(str(r, "imei"))), u);
            }
            case "DELETE devicerec/delete2":
                removeIds("records", b, r -> sees(me, str(r, "imei"))); return null;
            case "GET command/cmdForDevice": seen(me, q(u, "imei")); return arr("commandTypes");
            case "POST command/sendCmd": {
                JsonObject d = device(seen(me, str(b, "imei")));
                if (!"online".equals(str(d, "connectionStatus"))) throw new Fail(500, "设备不在线，指令未下发");
                commands.add(b.deepCopy());
                return "指令已下发";
            }
            // fences
            case "GET geofence": return fences(me, q(u, "deviceImei"));
            case "GET api/ccwgps/geofence": return fences(me, q(u, "deviceId"));
            case "POST geofence": {
                JsonObject f = b.deepCopy();
                f.addProperty("id", String.valueOf(nextId++));
                f.addProperty("userId", uid(me));
                if (empty(str(f, "companyId"))) f.addProperty("companyId", String.valueOf(me.get("deptId").getAsInt()));
                JsonArray imeis = new JsonArray();
                if (!empty(str(b, "imei")) && sees(me, str(b, "imei"))) imeis.add(str(b, "imei"));
                f.add("imeis", imeis);
                arr("fences").add(f);
                return null;
            }
            case "PUT geofence": {
                JsonObject f = fence(me, str(b, "id"));
                for (Map.Entry<String, JsonElement> e : b.entrySet())
                    if (!Arrays.asList("id", "userId", "imeis").contains(e.getKey())) f.add(e.getKey(), e.getValue());
                return null;
            }
            case "POST geofence/bind":
            case "DELETE geofence/unbind": {
                JsonArray bound = fence(me, str(b, "geofenceId")).getAsJsonArray("imeis");
                for (JsonElement i : b.has("imeis") ? b.getAsJsonArray("imeis") : new JsonArray()) {
                    bound.remove(i);
                    if (key.startsWith("POST")) bound.add(seen(me, i.getAsString()));
                }
                return null;
            }
            case "GET api/ccwgps/notificationSettings": return settings(me);
            case "PUT api/ccwgps/notificationSettings": {
                JsonObject s = settings(me);
                b.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
                return s;
            }
            // sharing
            case "GET sharemsg/startShare": return share(me, null).get("id").getAsString();
            case "POST sharemsg/inviteFriend": {
                JsonObject friend = need(userByPhone(q(u, "imei")), "该用户不存在");
                JsonObject s = share(me, friend);
                JsonObject m = new JsonObject();
                m.addProperty("id", String.valueOf(nextId++)); m.addProperty("toUserId", String.valueOf(uid(friend)));
                m.addProperty("fromUserId", String.valueOf(uid(me))); m.addProperty("title", str(me, "nickname"));
                m.addProperty("content", "{\"shareId\":\"" + s.get("id").getAsString() + "\"}"); m.addProperty("msgType", "REQUEST_ADD_FRIEND");
                m.addProperty("readStatus", 0); m.addProperty("createTime", System.currentTimeMillis());
                arr("messages").add(m);
                send(uid(friend), "inviteFriend:" + s.get("id").getAsString());
                return s.get("id").getAsString();
            }
        }
        // paths ending in an id
        int slash = key.lastIndexOf('/');
        String id = key.substring(slash + 1);
        switch (key.substring(0, slash + 1)) {
            case "GET gps/postion/": return status(device(seen(me, id)));
            case "GET api/ccwgps/alarm/byImei/": {   // the device's latest alarm
                String imei = seen(me, id);
                return out(need(filter("alarms", a -> imei.equals(str(a, "imei"))).stream().max(Comparator.comparingLong(a -> lng(a, "occurTime"))).orElse(null), "暂无报警"));
            }
            case "GET device/info/":
            case "GET device/expenseInfo/": return out(device(seen(me, id)));
            case "GET device/attribute/": return out(device(seen(me, id))).get("attribute");
            case "DELETE geofence/": arr("fences").remove(fence(me, id)); return null;
            case "GET sys/usermsg/info/": return out(message(me, id));
            case "PUT sys/usermsg/read/": { JsonObject m = message(me, id); m.addProperty("readStatus", 1); return out(m); }
            case "DELETE sys/usermsg/delete/": arr("messages").remove(message(me, id)); return "success";
            case "GET sharemsg/info/": {
                JsonObject s = shareById(id), from = user(s.get("fromUid").getAsInt());
                JsonObject m = s.deepCopy();
                m.addProperty("fromName", str(from, "nickname")); m.addProperty("fromPhone", str(from, "mobile"));
                m.addProperty("fromType", "user");
                JsonObject phone = device(str(from, "username"));
                if (phone != null && phone.has("latitude")) { m.add("latitude", phone.get("latitude")); m.add("longitude", phone.get("longitude")); }
                return out(m);
            }
            case "GET sharemsg/accept/": {
                JsonObject s = shareById(id), from = user(s.get("fromUid").getAsInt());
                arr("shares").remove(s);
                if ("true".equals(q(u, "accept")) && uid(from) != uid(me)) {
                    view(device(str(from, "username")), me);
                    view(device(str(me, "username")), from);
                    send(uid(from), "newFriend");
                }
                return "success";
            }
        }
        throw new NoSuchElementException(key);
    }

    // ---- users and sessions ----
    private JsonObject login(JsonObject b) {
        return token(auth(need(str(b, "username"), "请输入账号"), str(b, "password"), str(b, "smsCode")));
    }

    /** A password login needs the user's password; an SMS login the last code sent, and registers a new phone. */
    private JsonObject auth(String phone, String password, String smsCode) {
        JsonObject user = userByPhone(phone);
        if (!empty(password)) {
            if (user == null || !password.equals(str(user, "password"))) throw new Fail(500, "账号或密码不正确");
            return user;
        }
        checkSms(phone, smsCode);
        if (user == null) {
            user = new JsonObject();
            int id = nextId++;
            user.addProperty("userId", id); user.addProperty("username", phone); user.addProperty("mobile", phone);
            user.addProperty("password", ""); user.addProperty("nickname", phone); user.addProperty("deptId", 0);
            user.addProperty("status", 1); user.addProperty("createTime", System.currentTimeMillis());
            arr("users").add(user);
        }
        return user;
    }

    private JsonObject token(JsonObject user) {
        JsonObject t = new JsonObject();
        t.addProperty("token", issueToken(user));
        t.addProperty("expire", 604800);
        return t;
    }

    private String issueToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, uid(user));
        return t;
    }

    private JsonObject wxLogin(String code) {
        String openId = wxOpenId(code);
        JsonObject t = new JsonObject();
        t.addProperty("wxOpenId", openId);
        JsonObject user = first(filter("users", x -> openId.equals(str(x, "wxOpenId"))));
        t.addProperty("bindPhone", user != null);
        String ak = UUID.randomUUID().toString().replace("-", "");
        wxTokens.put(openId, ak);
        t.addProperty("wxtoken", ak);
        if (user != null) { t.addProperty("token", issueToken(user)); t.addProperty("expire", 604800); }
        return t;
    }

    private static String wxOpenId(String code) {
        return "o" + hex("SHA-256", code.getBytes(StandardCharsets.UTF_8)).substring(0, 27);
    }

    private Boolean sendSms(String mobile, String type) {
        if (empty(mobile) || !mobile.matches("1\\d{10}")) throw new Fail(500, "手机号格式不正确");
        boolean known = userByPhone(mobile) != null;
        if (("forget".equals(type) || "reset".equals(type)) && !known) throw new Fail(500, "该手机号未注册");
        if ("regist".equals(type) && known) throw new Fail(500, "该手机号已注册");
        lastSmsCode = String.format("%04d", random.nextInt(10000)); // the app takes 4-digit codes (LoginSmsFragment, VerificationView)
        smsCodes.put(mobile, lastSmsCode);
        return true;
    }

    private void checkSms(String mobile, String code) {
        if (empty(code) || !code.equals(smsCodes.get(mobile))) throw new Fail(500, "验证码不正确");
        smsCodes.remove(mobile);
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject o = new JsonObject(), u = user.deepCopy();
        String pwd = str(user, "password");
        u.addProperty("password", pwd.isEmpty() ? "" : hex("SHA-256", pwd.getBytes(StandardCharsets.UTF_8)));
        u.remove("wxOpenId");
        o.add("user", out(u));
        o.addProperty("loginType", "user");
        JsonObject phone = device(str(user, "username"));
        o.add("device", phone == null ? JsonNull.INSTANCE : out(phone));
        return o;
    }

    private JsonObject user(int id) {
        return need(first(filter("users", x -> uid(x) == id)), "用户不存在");
    }

    private JsonObject userByPhone(String phone) {
        return empty(phone) ? null : first(filter("users", x -> phone.equals(str(x, "mobile")) || phone.equals(str(x, "username"))));
    }

    private JsonObject settings(JsonObject me) {
        JsonObject all = db.getAsJsonObject("userSettings");
        String k = String.valueOf(uid(me));
        if (!all.has(k)) all.add(k, db.getAsJsonObject("notificationSettings").deepCopy());
        return all.getAsJsonObject(k);
    }

    // ---- departments and devices ----
    private Set<Integer> subtree(int root) {
        Set<Integer> ids = new HashSet<>(Collections.singleton(root));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : arr("depts")) {
                JsonObject d = e.getAsJsonObject();
                if (ids.contains(d.get("parentId").getAsInt())) grew |= ids.add(d.get("deptId").getAsInt());
            }
        }
        return ids;
    }

    private JsonArray deptList(JsonObject me) {
        JsonArray list = new JsonArray();
        int root = me.get("deptId").getAsInt();
        if (root <= 0) return list;
        Set<Integer> ids = subtree(root);
        List<JsonObject> mine = devices(me, null);
        for (JsonElement e : arr("depts")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            int id = d.get("deptId").getAsInt();
            if (!ids.contains(id)) continue;
            Set<Integer> sub = subtree(id);
            d.addProperty("deviceNum", mine.stream().filter(x -> lng(x, "deptId") == id).count());
            d.addProperty("totalDeviceNum", mine.stream().filter(x -> sub.contains((int) lng(x, "deptId"))).count());
            list.add(out(d));
        }
        return list;
    }

    /** The devices the user sees (owns, or was shared), within a department's subtree when deptId is a positive number. */
    private List<JsonObject> devices(JsonObject me, String deptId) {
        int dept = empty(deptId) ? 0 : Integer.parseInt(deptId);
        Set<Integer> ids = dept > 0 ? subtree(dept) : null;
        return filter("devices", d -> sees(me, d) && (ids == null || ids.contains((int) lng(d, "deptId"))));
    }

    private JsonObject device(String imei) {
        return imei == null ? null : first(filter("devices", d -> imei.equals(str(d, "imei"))));
    }

    private boolean sees(JsonObject me, JsonObject d) {
        return d != null && (lng(d, "userId") == uid(me) || (d.has("viewers") && d.getAsJsonArray("viewers").contains(new JsonPrimitive(uid(me)))));
    }

    private boolean sees(JsonObject me, String imei) { return sees(me, device(imei)); }

    private String seen(JsonObject me, String imei) {
        if (!sees(me, imei)) throw new Fail(500, "设备不存在");
        return imei;
    }

    private JsonObject dev(JsonObject me, String imei) { return device(seen(me, imei)); }

    private JsonObject own(JsonObject me, String imei) {
        JsonObject d = dev(me, imei);
        if (lng(d, "userId") != uid(me)) throw new Fail(500, "无权修改该设备");
        return d;
    }

    private void view(JsonObject d, JsonObject viewer) {
        if (d == null) return;
        if (!d.has("viewers")) d.add("viewers", new JsonArray());
        if (!sees(viewer, d)) d.getAsJsonArray("viewers").add(uid(viewer));
    }

    /** The owner gives the device back to the platform's stock; a viewer only stops seeing it. */
    private void unbind(JsonObject d, JsonObject me) {
        if (lng(d, "userId") == uid(me)) {
            d.addProperty("userId", 0);
            d.remove("viewers");
            for (JsonElement f : arr("fences")) f.getAsJsonObject().getAsJsonArray("imeis").remove(d.get("imei"));
        } else {
            d.getAsJsonArray("viewers").remove(new JsonPrimitive(uid(me)));
        }
    }

    private String saveDevice(JsonObject me, JsonObject b) {
        String imei = need(str(b, "imei"), "请输入设备号");
        JsonObject d = device(imei);
        if (d != null && lng(d, "userId") != 0) throw new Fail(500, sees(me, d) ? "该设备已添加" : "该设备已被其他用户绑定");
        if (d != null && !empty(str(d, "password")) && !str(d, "password").equals(str(b, "password"))) throw new Fail(500, "设备密码错误");
        if (d == null) {
            d = new JsonObject();
            d.addProperty("imei", imei);
            d.addProperty("deviceType", empty(str(b, "productId")) ? 0 : 1);
            d.addProperty("status", 1);
            d.addProperty("connectionStatus", "offline");
            d.add("attribute", new JsonObject());
            arr("devices").add(d);
        }
        for (String k : new String[]{"plateNo", "productId", "protocol"}) if (!empty(str(b, k))) d.addProperty(k, str(b, k));
        if (empty(str(d, "plateNo"))) d.addProperty("plateNo", imei);
        d.addProperty("userId", uid(me));
        d.addProperty("deptId", me.get("deptId").getAsInt());
        d.addProperty("crtTime", System.currentTimeMillis());
        return "success";
    }

    private List<JsonObject> expense(JsonObject me, String type, String status) {
        String key = "sim".equals(type) ? "simEndDate" : "platformEndDate";
        long soon = System.currentTimeMillis() + 30 * DAY;
        return filter("devices", d -> lng(d, "userId") == uid(me) && d.has(key)
                && ("willExpire".equals(status) ? time(str(d, key), false) < soon : !"valid".equals(status) || time(str(d, key), false) >= soon));
    }

    /** Makes a renewal order; it stays unpaid (no payment reaches this stand-in), so no end date moves. */
    private Map<String, String> order(JsonObject me, JsonObject b, String priceKey) {
        JsonArray imeis = b.has("imeis") ? b.getAsJsonArray("imeis") : new JsonArray();
        if (imeis.size() == 0) throw new Fail(500, "请选择要续费的设备");
        for (JsonElement i : imeis) if (lng(device(seen(me, i.getAsString())), "userId") != uid(me)) throw new Fail(500, "设备不存在");
        double amount = imeis.size() * Double.parseDouble(str(db.getAsJsonObject("prices"), priceKey));
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        JsonObject o = b.deepCopy();
        o.addProperty("orderNo", no); o.addProperty("amount", String.format("%.2f", amount));
        o.addProperty("status", "unpaid"); o.addProperty("userId", uid(me));
        arr("orders").add(o);
        Map<String, String> pay = new LinkedHashMap<>();
        pay.put("appid", db.get("wxAppId").getAsString());
        pay.put("partnerid", "1000000001");
        pay.put("prepayid", "wx" + no);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", hex("MD5", (no + pay.get("noncestr")).getBytes(StandardCharsets.UTF_8)).toUpperCase());
        pay.put("orderNo", no);
        pay.put("amount", o.get("amount").getAsString());
        return pay;
    }

    private JsonObject status(JsonObject d) {
        JsonObject s = new JsonObject();
        for (String k : new String[]{"imei", "connectionStatus", "positionUpdateTime", "signalUpdateTime", "latitude", "longitude",
                "speed", "direction", "alarmStatus", "blockStatus", "geofenceStatus", "attribute", "totalDistance", "gotsrc"})
            if (d.has(k)) s.add(k, d.get(k));
        if (d.has("positionUpdateTime")) s.add("lastUpdateTime", d.get("positionUpdateTime"));
        return out(s);
    }

    private JsonObject statistics(JsonObject me) {
        List<JsonObject> ds = devices(me, null);
        long online = ds.stream().filter(d -> "online".equals(str(d, "connectionStatus"))).count();
        long idle = ds.stream().filter(d -> "online".equals(str(d, "connectionStatus")) && lng(d, "speed") == 0).count();
        JsonObject dev = new JsonObject(), al = new JsonObject(), car = new JsonObject(), o = new JsonObject();
        dev.addProperty("deviceCount", ds.size()); dev.addProperty("onlineCount", online);
        dev.addProperty("offlineCount", ds.size() - online); dev.addProperty("normalCount", online);
        dev.addProperty("idleCount", idle); dev.addProperty("storageCount", ds.stream().filter(d -> !d.has("positionUpdateTime")).count());
        dev.addProperty("exceptionCount", 0);
        List<JsonObject> alarms = filter("alarms", a -> sees(me, str(a, "imei")));
        al.addProperty("alarmCount", alarms.size());
        for (String t : new String[]{"vibration", "lightOn", "dismantal", "lowBattery", "dismantle"})
            al.addProperty(t, alarms.stream().filter(a -> t.equals(str(a, "type"))).count());
        long cars = ds.stream().filter(d -> lng(d, "deviceType") == 1).count();
        long busy = ds.stream().filter(d -> lng(d, "deviceType") == 1 && lng(d, "speed") > 0).count();
        car.addProperty("totalCount", cars); car.addProperty("carsCount", cars);
        car.addProperty("busyCarsCount", busy); car.addProperty("leisureCarsCount", cars - busy);
        o.add("deviceStatistics", dev); o.add("alarmStatistics", al); o.add("carStatistics", car);
        o.addProperty("deviceCount", ds.size()); o.addProperty("onlineCount", online);
        o.addProperty("offlineCount", ds.size() - online); o.addProperty("alarmCount", alarms.size());
        return o;
    }

    // ---- positions ----
    private JsonObject fix(String imei, double lat, double lng, double speed, double course, long t) {
        JsonObject p = new JsonObject();
        p.addProperty("imei", imei); p.addProperty("latitude", lat); p.addProperty("longitude", lng);
        p.addProperty("speed", speed); p.addProperty("course", course); p.addProperty("valid", true);
        p.addProperty("gotsrc", "gps"); p.addProperty("fixTime", t); p.addProperty("deviceTime", t); p.addProperty("serverTime", t);
        return p;
    }

    /** Stores a fix on the device and its track, and pushes it to the sockets of the users who see the device. */
    private int addFix(JsonObject d, double lat, double lng, int speed, double course, long t) {
        String imei = str(d, "imei");
        JsonObject p = fix(imei, lat, lng, speed, course, t);
        p.add("attributes", d.has("attribute") ? d.get("attribute").deepCopy() : new JsonObject());   // a fix carries the device's attributes
        d.addProperty("latitude", lat); d.addProperty("longitude", lng); d.addProperty("speed", speed);
        d.addProperty("direction", (int) course); d.addProperty("positionUpdateTime", t); d.addProperty("signalUpdateTime", t);
        d.addProperty("connectionStatus", "online");
        d.add("gotsrc", p.get("gotsrc"));
        JsonObject tracks = db.getAsJsonObject("track");
        if (!tracks.has(imei)) tracks.add(imei, new JsonArray());
        tracks.getAsJsonArray(imei).add(p);
        JsonObject m = new JsonObject();
        m.addProperty("messageType", "TYPE_POSITIONS");
        m.addProperty("imei", imei);
        m.add("position", out(p));
        int n = 0;
        for (Map.Entry<WebSocket, Integer> e : sockets.entrySet())
            if (sees(user(e.getValue()), d)) { e.getKey().send(GSON.toJson(m)); n++; }
        return n;
    }

    private List<JsonObject> track(JsonObject me, String imei, long from, long to) {
        JsonArray all = db.getAsJsonObject("track").getAsJsonArray(seen(me, imei));
        List<JsonObject> list = new ArrayList<>();
        if (all != null) for (JsonElement e : all) {
            long t = lng(e.getAsJsonObject(), "fixTime");
            if (t >= from && t <= to) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Great-circle distance between two fixes, in km. */
    private static double km(JsonObject a, JsonObject b) {
        double la = Math.toRadians(a.get("latitude").getAsDouble()), lb = Math.toRadians(b.get("latitude").getAsDouble());
        double dl = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        return 6371 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl)));
    }

    /** Runs of fixes at speed 0 become stops. */
    private JsonArray stops(List<JsonObject> pts) {
        JsonArray stops = new JsonArray();
        for (int i = 0; i < pts.size(); ) {
            int j = i;
            while (j < pts.size() && pts.get(j).get("speed").getAsDouble() == 0) j++;
            if (j > i) {
                JsonObject s = new JsonObject(), a = pts.get(i);
                long start = lng(a, "fixTime"), end = lng(pts.get(j - 1), "fixTime");
                s.add("latitude", a.get("latitude")); s.add("longitude", a.get("longitude"));
                s.addProperty("startTime", start); s.addProperty("endTime", end); s.addProperty("duration", end - start);
                s.addProperty("positionId", i); s.addProperty("engineHours", 0); s.addProperty("address", "");
                stops.add(out(s));
            }
            i = Math.max(j, i + 1);
        }
        return stops;
    }

    // ---- fences, messages, sharing ----
    private JsonObject fence(JsonObject me, String id) {
        return need(first(filter("fences", f -> str(f, "id").equals(id) && lng(f, "userId") == uid(me))), "围栏不存在");
    }

    private JsonArray fences(JsonObject me, String imei) {
        JsonArray list = new JsonArray();
        for (JsonObject f : filter("fences", f -> lng(f, "userId") == uid(me))) {
            JsonArray bound = f.getAsJsonArray("imeis");
            if (!empty(imei) && !bound.contains(new JsonPrimitive(imei)) && !imei.equals(str(f, "imei"))) continue;
            JsonObject o = f.deepCopy();
            o.remove("userId"); o.remove("imeis");
            o.addProperty("deviceCount", bound.size());
            list.add(o);
        }
        return list;
    }

    private JsonObject message(JsonObject me, String id) {
        return need(first(filter("messages", m -> str(m, "id").equals(id) && str(m, "toUserId").equals(String.valueOf(uid(me))))), "消息不存在");
    }

    private JsonObject share(JsonObject me, JsonObject to) {
        JsonObject s = new JsonObject();
        s.addProperty("id", Integer.toString(100000 + random.nextInt(900000)));
        s.addProperty("fromUid", uid(me));
        if (to != null) s.addProperty("toUid", uid(to));
        s.addProperty("createTime", System.currentTimeMillis());
        s.addProperty("expireTime", System.currentTimeMillis() + DAY);
        arr("shares").add(s);
        return s;
    }

    private JsonObject shareById(String id) {
        JsonObject s = first(filter("shares", x -> str(x, "id").equals(id) && lng(x, "expireTime") > System.currentTimeMillis()));
        return need(s, "分享不存在或已过期");
    }

    private void send(int uid, String text) {
        sockets.forEach((ws, id) -> { if (id == uid) ws.send(text); });
    }

    private void removeIds(String name, JsonObject b, Predicate<JsonObject> allowed) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : b.has("ids") ? b.getAsJsonArray("ids") : new JsonArray()) ids.add(e.getAsString());
        if (ids.isEmpty()) throw new Fail(500, "请选择要删除的记录");
        arr(name).asList().removeIf(e -> ids.contains(str(e.getAsJsonObject(), "id")) && allowed.test(e.getAsJsonObject()));
    }

    // ---- WebSocket ----
    private final class Socket extends WebSocketListener {
        @Override public void onOpen(WebSocket ws, Response r) { synchronized (TrackingServer.this) { open.add(ws); } }
        @Override public void onMessage(WebSocket ws, String text) {
            synchronized (TrackingServer.this) {
                socketTexts.add(text);
                String token = null;
                if (text.startsWith("{")) {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    token = str(o, o.has("token:") ? "token:" : "token");
                } else if (text.startsWith("token:")) {
                    token = text.substring(6).trim();
                }
                Integer uid = sockets.get(ws);
                if (token != null) {
                    uid = tokens.get(token);
                    if (uid == null) { sockets.remove(ws); ws.send("authError"); }
                    else { sockets.put(ws, uid); ws.send("loginId:" + uid); }
                } else if ("ping".equals(text)) {
                    ws.send("pong");
                } else if (uid == null) {
                    ws.send("needAuth");
                } else if (text.startsWith("phone:")) {
                    try {
                        phone(user(uid), JsonParser.parseString(text.substring(6)).getAsJsonObject());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /** The app's own phone reports: online, and fixes that go to its phone device (imei = the username). */
        private void phone(JsonObject me, JsonObject m) {
            JsonObject d = device(str(me, "username"));
            if (d == null) return;
            if ("TYPE_ONLINE".equals(str(m, "messageType"))) d.addProperty("connectionStatus", "online");
            if ("TYPE_POSITIONS".equals(str(m, "messageType")) && m.has("position")) {
                JsonObject p = m.getAsJsonObject("position");
                long t = p.has("fixTime") && p.get("fixTime").getAsJsonPrimitive().isNumber() ? lng(p, "fixTime") : System.currentTimeMillis();
                addFix(d, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble(),
                        p.has("speed") ? (int) p.get("speed").getAsDouble() : 0, p.has("course") ? p.get("course").getAsDouble() : 0, t);
            }
        }

        @Override public void onClosed(WebSocket ws, int code, String reason) { drop(ws); }
        @Override public void onFailure(WebSocket ws, Throwable t, Response r) { drop(ws); }
        private void drop(WebSocket ws) { synchronized (TrackingServer.this) { sockets.remove(ws); open.remove(ws); } }
    }

    // ---- helpers ----
    private JsonArray arr(String name) { return db.getAsJsonArray(name); }

    private List<JsonObject> filter(String name, Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(name)) if (p.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject first(List<JsonObject> list) { return list.isEmpty() ? null : list.get(0); }

    private JsonObject page(List<JsonObject> all, HttpUrl u) { return page(all, u, x -> true); }

    /** PageResult{totalCount,pageSize,totalPage,currPage,list}; pageNum starts at 1. */
    private JsonObject page(List<JsonObject> all, HttpUrl u, Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        all.stream().filter(p).forEach(list::add);
        int size = (int) Math.max(1, Math.min(num(u, "pageSize", 10), Integer.MAX_VALUE)), num = (int) Math.max(1, num(u, "pageNum", 1));
        JsonObject r = new JsonObject();
        r.addProperty("totalCount", list.size());
        r.addProperty("pageSize", size);
        r.addProperty("totalPage", (list.size() + size - 1) / size);
        r.addProperty("currPage", num);
        JsonArray items = new JsonArray();
        long from = (long) (num - 1) * size;
        for (long i = from; i < Math.min(list.size(), from + size); i++) items.add(out(list.get((int) i)));
        r.add("list", items);
        return r;
    }

    /** The copy sent to the app: internal keys dropped, epoch-ms times (keys ending in Time/Date) as "yyyy-MM-dd HH:mm:ss",
     *  a device's end dates also in its attributes (sim_expire_time, platform_expire_time). */
    private JsonElement out(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(out(x)));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            String k = x.getKey();
            JsonElement v = x.getValue();
            if (k.equals("viewers") || (k.equals("password") && e.getAsJsonObject().has("imei")) || k.equals("userId") && e.getAsJsonObject().has("imei")) continue;
            if ((k.endsWith("Time") || k.endsWith("Date")) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber())
                v = new JsonPrimitive(f.format(new Date(v.getAsLong())));
            o.add(k, out(v));
        }
        if (o.has("attribute") && o.get("attribute").isJsonObject())   // the renewal lists read the end dates from the attributes
            for (String k : new String[]{"sim", "platform"}) if (o.has(k + "EndDate")) o.getAsJsonObject("attribute").add(k + "_expire_time", o.get(k + "EndDate"));
        return o;
    }

    private JsonObject out(JsonObject o) { return out((JsonElement) o).getAsJsonObject(); }

    /** Epoch ms, yyyyMMddHHmmss, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (a date alone as an end bound means the day's end). */
    private static long time(String s, boolean end) {
        if (empty(s)) return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        try {
            if (s.matches("\\d{14}")) return new SimpleDateFormat("yyyyMMddHHmmss").parse(s).getTime();
            if (s.matches("\\d+")) return Long.parseLong(s) * (s.length() <= 10 ? 1000 : 1);
            if (s.length() > 10) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
            return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime() + (end ? DAY - 1 : 0);
        } catch (java.text.ParseException e) {
            throw new Fail(500, "时间格式不正确: " + s);
        }
    }

    private static String q(HttpUrl u, String name) { return u.queryParameter(name); }

    private static long num(HttpUrl u, String name, long def) {
        String v = q(u, name);
        try { return empty(v) ? def : Long.parseLong(v); } catch (NumberFormatException e) { throw new Fail(500, name + "格式不正确"); }
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static long lng(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsLong();
    }

    private static int uid(JsonObject user) { return user.get("userId").getAsInt(); }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static <T> T need(T v, String msg) {
        if (v == null || "".equals(v)) throw new Fail(500, msg);
        return v;
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
