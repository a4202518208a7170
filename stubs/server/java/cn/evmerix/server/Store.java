// Stand-in for the app's backend: the in-memory data of the server stand-in, its seed and the JSON views of it.
package cn.evmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * All server state, loaded from the seed file xiaoliao-seed.json (test class path, or
 * stubs/server/resources when run from the project folder). Callers hold the lock (the Store).
 */
class Store {
    static class User {
        int id;
        String userName, mobile, password, weakPassword, openid, nickName, realName, avatar, intro, parentCode, inviteCode;
        int gender;
        long birthday, createTime;
        double balance, distAvailable;
        List<String> roles = new ArrayList<>();
        List<Integer> tagIds = new ArrayList<>();
        List<String> introPics = new ArrayList<>();
    }

    static class Profile {
        int id, userId;
        double lon, lat;
        boolean onlineStatus, chatStatus, disturbStatus, robotStatus;
        String professional, location;
        Integer provinceId, cityId, districtId, fromProvinceId, fromCityId, fromDistrictId;
    }

    /** A host application; the latest approved one supplies a host's picture and video. */
    static class Host {
        int id, userId, status;
        String description, image, video, videoThumbnail, wechatNo, distribCode, reason;
        long createTime;
    }

    static class Pair {
        int id, userId, hostId;
        long createTime;
    }

    static class Video {
        int id, userId;
        String title, preview, url;
        boolean vipStatus, showStatus = true;
        long createTime;
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static class Barrage {
        int id, senderId, targetId, flashback;
        String content, type;
        long createTime;
    }

    static class GiftRecord {
        int id, giftId, senderId, receiverId;
        double price, priceAfterCut;
        long createTime;
    }

    static class Live {
        int id, userId, hostId;
        long createTime, connectTime, endTime, duration;
        double totalPrice, totalPriceAfterCut;
        boolean ended;
    }

    static class Flow {
        int id, userId;
        double amount, balance;
        String type, remark;
        long createTime;
    }

    static class Withdraw {
        int id, userId, status;
        String orderNo, accountName, accountMobile, channel, accountNo, bankCode, bankName, reason;
        double amount;
        long createTime;
    }

    static class Order {
        String baseOrderNo;
        int userId, rechargeConfigId;
        double amount, rewards;
        boolean paid;
        long createTime;
    }

    static class DistLog {
        int userId, fromUserId, level;
        double source, income;
        long createTime;
    }

    static class Code {
        int id;
        String phone, code;
        long createTime;
        boolean used;
    }

    static class Seed {
        List<User> users;
        List<Profile> profiles;
        List<Host> hosts;
        List<Video> videos;
    }

    final String base;
    final JsonObject seed;
    int nextId = 1000;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    final List<Host> hosts = new ArrayList<>();
    final List<Pair> follows = new ArrayList<>();
    final List<Pair> blocks = new ArrayList<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final List<Barrage> barrages = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<GiftRecord> giftRecords = new ArrayList<>();
    final List<Live> lives = new ArrayList<>();
    final List<Flow> flows = new ArrayList<>();
    final List<Withdraw> withdraws = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final List<DistLog> distLogs = new ArrayList<>();
    final Map<Integer, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, String> regions = new HashMap<>();

    Store(String base) {
        this.base = base;
        seed = loadSeed();
        Seed s = Server.GSON.fromJson(seed, Seed.class);
        long now = System.currentTimeMillis();
        for (User u : s.users) {
            u.createTime = now - (100 - u.id) * 86400000L;
            users.put(u.id, u);
        }
        for (Profile p : s.profiles) profiles.put(p.id, p);
        for (Host h : s.hosts) {
            h.createTime = now - (300 - h.id) * 86400000L;
            hosts.add(h);
        }
        for (Video v : s.videos) {
            v.createTime = now - (500 - v.id) * 3600000L;
            videos.put(v.id, v);
        }
        loadRegionTable();
    }

    private static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/xiaoliao-seed.json")) {
            if (in != null) return Server.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            Path p = Paths.get("stubs/server/resources/xiaoliao-seed.json");
            return Server.GSON.fromJson(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed file xiaoliao-seed.json not found", e);
        }
    }

    /**
     * Region names come from the app's own region table (src/main/assets/region.sql rows
     * "(id, parentid, 'name', ...)"), read from the project folder; without it names are null.
     */
    private void loadRegionTable() {
        Path p = Paths.get("src/main/assets/region.sql");
        if (!Files.exists(p)) return;
        try {
            Matcher m = Pattern.compile("\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*'([^']*)'").matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            while (m.find()) regions.put(Integer.parseInt(m.group(1)), m.group(3));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    int newId() {
        return ++nextId;
    }

    // ---- look-ups -------------------------------------------------------------------------

    User user(int id) throws Server.ApiException {
        User u = users.get(id);
        if (u == null) throw new Server.ApiException(404, "用户不存在");
        return u;
    }

    User userBy(java.util.function.Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    Profile profileOf(int userId) {
        return profiles.values().stream().filter(p -> p.userId == userId).findFirst().orElse(null);
    }

    Profile profile(int id) throws Server.ApiException {
        Profile p = profiles.get(id);
        if (p == null) throw new Server.ApiException(404, "用户资料不存在");
        return p;
    }

    boolean isHost(User u) {
        return u.roles.contains("ROLE_HOST");
    }

    /** Latest approved application of a user, else the latest one, else null. */
    Host hostRecord(int userId) {
        Host any = null;
        for (int i = hosts.size() - 1; i >= 0; i--) {
            Host h = hosts.get(i);
            if (h.userId != userId) continue;
            if (h.status == 1) return h;
            if (any == null) any = h;
        }
        return any;
    }

    void approveHost(int userId) {
        Host h = null;
        for (Host x : hosts) if (x.userId == userId) h = x;
        if (h == null) return;
        h.status = 1;
        User u = users.get(userId);
        if (!u.roles.contains("ROLE_HOST")) u.roles.add("ROLE_HOST");
    }

    static boolean has(List<Pair> list, int userId, int hostId) {
        return list.stream().anyMatch(p -> p.userId == userId && p.hostId == hostId);
    }

    User parent(User u) {
        if (u.parentCode == null || u.parentCode.isEmpty()) return null;
        return userBy(x -> u.parentCode.equals(x.inviteCode));
    }

    /** Users of the given level under u (1 = invited by u, 2 = invited by those). */
    List<User> subUsers(User u, int level) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) {
            User p = parent(x);
            for (int i = 1; p != null && i < level; i++) p = parent(p);
            if (p == u) out.add(x);
        }
        return out;
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = newId();
        u.userName = "xl" + (100000 + u.id);
        u.mobile = mobile;
        u.inviteCode = String.format("X%05d", u.id);
        u.createTime = System.currentTimeMillis();
        u.roles.add("ROLE_USER");
        users.put(u.id, u);
        Profile p = new Profile();
        p.id = newId();
        p.userId = u.id;
        profiles.put(p.id, p);
        return u;
    }

    // ---- money ----------------------------------------------------------------------------

    double hostRate() {
        return seed.get("hostRate").getAsDouble();
    }

    double matchFee() {
        return seed.getAsJsonObject("hostConfig").get("matchFee").getAsDouble();
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    Flow flow(User u, double amount, String type, String remark) {
        u.balance = round(u.balance + amount);
        Flow f = new Flow();
        f.id = newId();
        f.userId = u.id;
        f.amount = round(amount);
        f.balance = u.balance;
        f.type = type;
        f.remark = remark;
        f.createTime = System.currentTimeMillis();
        flows.add(f);
        return f;
    }

    /** Charges price from payer and credits the host its cut; the host's inviters get commission. */
    double charge(User payer, User host, double price, String payType, String payRemark, String incomeType, String incomeRemark)
            throws Server.ApiException {
        if (payer.balance < price) throw new Server.ApiException(400, "余额不足，请先充值");
        double cut = round(price * hostRate());
        flow(payer, -price, payType, payRemark);
        flow(host, cut, incomeType, incomeRemark);
        distribute(host, cut);
        return cut;
    }

    /** Commission for the inviters (level 1 and 2) of a user from an amount the user brought in. */
    void distribute(User from, double amount) {
        JsonArray rates = seed.getAsJsonArray("distRates");
        User p = parent(from);
        for (int level = 1; p != null && level <= rates.size(); level++) {
            DistLog l = new DistLog();
            l.userId = p.id;
            l.fromUserId = from.id;
            l.level = level;
            l.source = amount;
            l.income = round(amount * rates.get(level - 1).getAsDouble());
            l.createTime = System.currentTimeMillis();
            distLogs.add(l);
            p.distAvailable = round(p.distAvailable + l.income);
            p = parent(p);
        }
    }

    static long startOfDay(int daysBack, boolean week) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (week) c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (week && c.getTimeInMillis() > System.currentTimeMillis()) c.add(Calendar.DAY_OF_YEAR, -7);
        c.add(Calendar.DAY_OF_YEAR, -daysBack);
        return c.getTimeInMillis();
    }

    // ---- JSON views -----------------------------------------------------------------------

    /** The absolute URL of a stored path: base + "files/" + path, or the path when it is a URL. */
    String full(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return base + "files/" + path;
    }

    /** The stored path of a URL the client echoes back (full URLs of this server lose their prefix). */
    String pathOf(String url) {
        return url != null && url.startsWith(base + "files/") ? url.substring((base + "files/").length()) : url;
    }

    /** A seed config object with *Full fields added for its picture/file fields. */
    JsonObject withFull(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new String[]{"image", "preview", "gifPreview", "logo", "url"}) {
            if (c.has(k)) c.addProperty(k + "Full", full(c.get(k).getAsString()));
        }
        return c;
    }

    List<JsonObject> seedList(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) out.add(withFull(e.getAsJsonObject()));
        return out;
    }

    JsonObject seedItem(String list, int id) throws Server.ApiException {
        for (JsonObject o : seedList(list)) if (o.get("id").getAsInt() == id) return o;
        throw new Server.ApiException(404, "记录不存在");
    }

    JsonObject user(User u) {
        if (u == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickName", u.nickName);
        o.addProperty("realName", u.realName);
        o.addProperty("avatar", u.avatar);
        o.addProperty("avatarFull", full(u.avatar));
        o.addProperty("intro", u.intro);
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("createTime", u.createTime);
        o.add("roles", Server.GSON.toJsonTree(u.roles));
        return o;
    }

    private JsonObject region(Integer id) {
        if (id == null || id == 0) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", regions.get(id));
        return o;
    }

    JsonObject profile(Profile p) {
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("userId", p.userId);
        o.add("user", user(users.get(p.userId)));
        o.addProperty("lon", p.lon);
        o.addProperty("lat", p.lat);
        o.addProperty("onlineStatus", p.onlineStatus);
        o.addProperty("chatStatus", p.chatStatus);
        o.addProperty("disturbStatus", p.disturbStatus);
        o.addProperty("robotStatus", p.robotStatus);
        Host h = hostRecord(p.userId);
        o.addProperty("becomeHostDays", h == null || h.status != 1 ? 0 : (int) ((System.currentTimeMillis() - h.createTime) / 86400000L));
        o.addProperty("professional", p.professional);
        o.addProperty("location", p.location);
        String[] names = {"province", "city", "district", "fromProvince", "fromCity", "fromDistrict"};
        Integer[] ids = {p.provinceId, p.cityId, p.districtId, p.fromProvinceId, p.fromCityId, p.fromDistrictId};
        for (int i = 0; i < names.length; i++) {
            o.addProperty(names[i] + "Id", ids[i]);
            o.add(names[i], region(ids[i]));
        }
        return o;
    }

    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return round(2 * 6371 * Math.asin(Math.sqrt(a)));
    }

    /** Distance in km from the client position; 0 when the client sends none (-1). */
    double distance(Profile p, double lon, double lat) {
        if (p == null || lon == -1 || lat == -1 || (p.lon == 0 && p.lat == 0)) return 0;
        return distance(lon, lat, p.lon, p.lat);
    }

    List<JsonObject> tags(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : seedList("tags")) if (u.tagIds.contains(t.get("id").getAsInt())) out.add(t);
        return out;
    }

    /** HostBean of a user as seen by the viewer at (lon, lat). */
    JsonObject host(User u, Integer viewer, double lon, double lat) {
        Host h = hostRecord(u.id);
        Profile p = profileOf(u.id);
        JsonObject o = h == null ? new JsonObject() : hostRecord(h);
        o.addProperty("userId", u.id);
        o.add("user", user(u));
        o.add("userProfile", profile(p));
        o.addProperty("avatarFull", full(u.avatar));
        o.addProperty("nickName", u.nickName);
        o.addProperty("realName", u.realName);
        o.addProperty("birthday", u.birthday);
        o.addProperty("gender", u.gender);
        o.addProperty("intro", u.intro);
        JsonArray pics = new JsonArray();
        for (String pic : u.introPics) {
            JsonObject x = new JsonObject();
            x.addProperty("id", 0);
            x.addProperty("image", pic);
            x.addProperty("imageFull", full(pic));
            pics.add(x);
        }
        o.add("introPics", pics);
        o.add("tags", Server.GSON.toJsonTree(tags(u)));
        o.addProperty("giftCount", giftRecords.stream().filter(g -> g.receiverId == u.id).count());
        o.addProperty("followedCount", follows.stream().filter(f -> f.hostId == u.id).count());
        o.addProperty("followingCount", follows.stream().filter(f -> f.userId == u.id).count());
        o.addProperty("followStatus", viewer != null && has(follows, viewer, u.id));
        o.addProperty("blockStatus", viewer != null && has(blocks, viewer, u.id));
        o.addProperty("distance", distance(p, lon, lat));
        return o;
    }

    /** The application-record part of a HostBean. */
    JsonObject hostRecord(Host h) {
        JsonObject o = new JsonObject();
        o.addProperty("id", h.id);
        o.addProperty("userId", h.userId);
        o.addProperty("status", h.status);
        o.addProperty("description", h.description);
        o.addProperty("image", h.image);
        o.addProperty("imageFull", full(h.image));
        o.addProperty("video", h.video);
        o.addProperty("videoFull", full(h.video));
        o.addProperty("videoThumbnail", h.videoThumbnail);
        o.addProperty("videoThumbnailFull", full(h.videoThumbnail));
        o.addProperty("wechatNo", h.wechatNo);
        o.addProperty("distribCode", h.distribCode);
        o.addProperty("reason", h.reason);
        o.addProperty("createTime", h.createTime);
        return o;
    }

    JsonObject video(Video v, Integer viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("userId", v.userId);
        o.addProperty("title", v.title);
        o.addProperty("preview", v.preview);
        o.addProperty("previewFull", full(v.preview));
        o.addProperty("url", v.url);
        o.addProperty("urlFull", full(v.url));
        o.addProperty("showStatus", v.showStatus);
        o.addProperty("vipStatus", v.vipStatus);
        o.addProperty("createTime", v.createTime);
        o.addProperty("likeCount", v.likes.size());
        o.addProperty("likeStatus", viewer != null && v.likes.contains(viewer));
        o.addProperty("followingStatus", viewer != null && has(follows, viewer, v.userId));
        o.addProperty("blockStatus", viewer != null && has(blocks, viewer, v.userId));
        o.add("user", user(users.get(v.userId)));
        o.add("userProfile", profile(profileOf(v.userId)));
        return o;
    }

    JsonObject gift(int id) throws Server.ApiException {
        return seedItem("gifts", id);
    }

    JsonObject giftRecord(GiftRecord g) throws Server.ApiException {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("giftId", g.giftId);
        o.add("gift", gift(g.giftId));
        o.addProperty("senderId", g.senderId);
        o.add("sender", user(users.get(g.senderId)));
        o.addProperty("receiverId", g.receiverId);
        o.add("receiver", user(users.get(g.receiverId)));
        o.add("receiverProfile", profile(profileOf(g.receiverId)));
        o.addProperty("price", g.price);
        o.addProperty("priceAfterCut", g.priceAfterCut);
        o.addProperty("createTime", g.createTime);
        return o;
    }

    JsonObject live(Live l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("userId", l.userId);
        o.addProperty("hostId", l.hostId);
        o.add("user", user(users.get(l.userId)));
        o.add("host", user(users.get(l.hostId)));
        o.add("userProfile", profile(profileOf(l.userId)));
        o.add("hostProfile", profile(profileOf(l.hostId)));
        o.addProperty("createTime", l.createTime);
        o.addProperty("endTime", l.endTime);
        o.addProperty("duration", l.ended ? l.duration : l.connectTime == 0 ? 0 : System.currentTimeMillis() - l.connectTime);
        o.addProperty("totalPrice", l.totalPrice);
        o.addProperty("totalPriceAfterCut", l.totalPriceAfterCut);
        o.addProperty("status", l.ended ? 1 : 0);
        return o;
    }

    /** A plain object of all fields of an entity (for flows, withdrawals, barrages). */
    JsonObject plain(Object entity) {
        return Server.GSON.toJsonTree(entity).getAsJsonObject();
    }

    static <T> List<T> sorted(java.util.Collection<T> c, Comparator<T> order) {
        return c.stream().sorted(order).collect(Collectors.toList());
    }

    static String orderNo() {
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    static boolean eq(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
