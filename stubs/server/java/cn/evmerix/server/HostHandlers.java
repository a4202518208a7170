// Stand-in for the app's backend: host lists, detail, applications, follows, blocks and tags (face-live-host).
package cn.evmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import cn.evmerix.server.Server.ApiException;
import cn.evmerix.server.Server.Req;
import cn.evmerix.server.Store.Host;
import cn.evmerix.server.Store.Pair;
import cn.evmerix.server.Store.Profile;
import cn.evmerix.server.Store.User;

import static cn.evmerix.server.Server.Auth.CLIENT;
import static cn.evmerix.server.Server.Auth.USER;

class HostHandlers {
    private static final Random RANDOM = new Random();

    static void register(Server s) {
        Store st = s.store;

        s.route("GET", "face-live-host/host:hosts", USER, r -> {
            double lon = r.qDouble("clientLon", -1), lat = r.qDouble("clientLat", -1);
            List<User> hosts = candidates(st, r.userId);
            Comparator<User> order;
            switch (r.qInt("hostType", 0)) {
                case 1:
                    order = Comparator.comparingLong((User u) -> -st.hostRecord(u.id).createTime);
                    break;
                case 2:
                    hosts.removeIf(u -> st.distance(st.profileOf(u.id), lon, lat) == 0);
                    order = Comparator.comparingDouble((User u) -> st.distance(st.profileOf(u.id), lon, lat));
                    break;
                default:
                    order = Comparator.comparing((User u) -> !st.profileOf(u.id).onlineStatus)
                            .thenComparingDouble(u -> -st.giftRecords.stream().filter(g -> g.receiverId == u.id).mapToDouble(g -> g.price).sum())
                            .thenComparingLong(u -> -st.follows.stream().filter(f -> f.hostId == u.id).count());
            }
            hosts.sort(order.thenComparingInt(u -> u.id));
            return r.page(hosts.stream().map(u -> st.host(u, r.userId, lon, lat)).collect(Collectors.toList()));
        });

        s.route("GET", "face-live-host/host:hosts/getOne", USER, r -> {
            List<User> free = candidates(st, r.userId);
            free.removeIf(u -> {
                Profile p = st.profileOf(u.id);
                return !p.onlineStatus || p.chatStatus || p.disturbStatus || p.robotStatus;
            });
            if (free.isEmpty()) return null;
            return st.host(free.get(RANDOM.nextInt(free.size())), r.userId, r.qDouble("clientLon", -1), r.qDouble("clientLat", -1));
        });

        s.route("GET", "face-live-host/host:hosts/app/search", USER, r -> {
            String q = String.valueOf(r.q("q")).trim();
            List<User> found = candidates(st, r.userId);
            found.removeIf(u -> q.isEmpty() || !((u.nickName != null && u.nickName.contains(q))
                    || q.equals(String.valueOf(u.id)) || q.equals(String.valueOf(st.profileOf(u.id).id))));
            return r.page(found.stream().map(u -> st.host(u, r.userId, -1, -1)).collect(Collectors.toList()));
        });

        s.route("GET", "face-live-host/host:config", CLIENT, r -> st.seed.getAsJsonObject("hostConfig"));

        s.route("PATCH", "face-live-host/host:hosts/deduct/{userProfiledId}", USER, r -> {
            User host = st.user(st.profile(r.var("userProfiledId")).userId);
            MoneyHandlers.tick(st, st.user(r.qId("userId")), host);
            return st.host(host, r.userId, -1, -1);
        });

        s.route("GET", "face-live-host/host:hosts/{userProfiledId}", USER, r ->
                st.host(st.user(st.profile(r.var("userProfiledId")).userId), r.userId, r.qDouble("clientLon", -1), r.qDouble("clientLat", -1)));

        s.route("PATCH", "face-live-host/host:hosts/{userProfileId}", USER, r -> {
            User u = st.user(st.profile(r.var("userProfileId")).userId);
            List<String> pics = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray("introPics")) {
                JsonObject pic = e.getAsJsonObject();
                JsonElement path = pic.has("image") && !pic.get("image").isJsonNull() ? pic.get("image") : pic.get("imageFull");
                if (path != null && !path.isJsonNull() && !path.getAsString().isEmpty()) pics.add(st.pathOf(path.getAsString()));
            }
            u.introPics = pics;
            return st.host(u, r.userId, -1, -1);
        });

        s.route("POST", "face-live-host/host:applies", USER, r -> {
            User u = st.user(r.id("userId"));
            if (st.isHost(u)) throw new ApiException(400, "您已经是主播了");
            Host last = st.hostRecord(u.id);
            if (last != null && last.status == 0) throw new ApiException(400, "您的申请正在审核中，请耐心等待");
            if (r.str("image") == null || r.str("video") == null) throw new ApiException(400, "请上传照片和视频");
            Host h = new Host();
            h.id = st.newId();
            h.userId = u.id;
            h.description = r.str("description");
            h.distribCode = r.str("distribCode");
            h.image = r.str("image");
            h.video = r.str("video");
            h.videoThumbnail = r.str("videoThumbnail");
            h.wechatNo = st.seed.getAsJsonArray("wechats").get(0).getAsJsonObject().get("wechatNo").getAsString();
            h.createTime = System.currentTimeMillis();
            st.hosts.add(h);
            return st.hostRecord(h);
        });
        s.route("GET", "face-live-host/host:applies/getRecentApply", USER, r -> {
            Host h = null;
            for (Host x : st.hosts) if (x.userId == r.qId("userId")) h = x;
            return h == null ? null : st.hostRecord(h);
        });

        s.route("POST", "face-live-host/host:follows", USER, r -> pair(st, st.follows, r, true));
        s.route("PATCH", "face-live-host/host:follows", USER, r -> pair(st, st.follows, r, false));
        s.route("POST", "face-live-host/host:blocks", USER, r -> pair(st, st.blocks, r, true));
        s.route("PATCH", "face-live-host/host:blocks", USER, r -> pair(st, st.blocks, r, false));

        s.route("GET", "face-live-host/host:follows/followed", USER, r -> {
            int hostId = r.qId("hostId");
            return r.page(Store.sorted(st.follows, Comparator.comparingLong((Pair f) -> -f.createTime)).stream()
                    .filter(f -> f.hostId == hostId).map(f -> follow(st, f, -1, -1)).collect(Collectors.toList()));
        });
        s.route("GET", "face-live-host/host:follows/following", USER, r -> {
            int userId = r.qId("userId");
            double lon = r.qDouble("clientLon", -1), lat = r.qDouble("clientLat", -1);
            return r.page(Store.sorted(st.follows, Comparator.comparingLong((Pair f) -> -f.createTime)).stream()
                    .filter(f -> f.userId == userId).map(f -> follow(st, f, lon, lat)).collect(Collectors.toList()));
        });

        s.route("GET", "face-live-host/host:tags", CLIENT, r -> r.page(st.seedList("tags")));
        s.route("PUT", "face-live-host/host:tags/bind/{userId}", USER, r -> {
            User u = st.user(r.var("userId"));
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray("userTags")) {
                int id = e.getAsJsonObject().get("tagId").getAsInt();
                st.seedItem("tags", id);
                if (!ids.contains(id)) ids.add(id);
            }
            u.tagIds = ids;
            return r.page(st.tags(u));
        });
    }

    /** Hosts the viewer may see: every host but the viewer and those the viewer blocked. */
    private static List<User> candidates(Store st, Integer viewer) {
        return st.users.values().stream()
                .filter(u -> st.isHost(u) && u.id != viewer && !Store.has(st.blocks, viewer, u.id))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /** Adds (follow/block) or removes a {hostId, userId} pair; adding twice keeps one. */
    private static JsonObject pair(Store st, List<Pair> list, Req r, boolean add) throws ApiException {
        int userId = r.id("userId");
        User host = st.user(r.id("hostId"));
        st.user(userId);
        if (host.id == userId) throw new ApiException(400, "不能对自己操作");
        Pair p = list.stream().filter(x -> x.userId == userId && x.hostId == host.id).findFirst().orElse(null);
        if (add && p == null) {
            p = new Pair();
            p.id = st.newId();
            p.userId = userId;
            p.hostId = host.id;
            p.createTime = System.currentTimeMillis();
            list.add(p);
        } else if (!add && p != null) {
            list.remove(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", p == null ? 0 : p.id);
        o.addProperty("hostId", host.id);
        o.addProperty("userId", userId);
        return o;
    }

    private static JsonObject follow(Store st, Pair f, double lon, double lat) {
        Profile hp = st.profileOf(f.hostId);
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("hostId", f.hostId);
        o.addProperty("userId", f.userId);
        o.add("host", st.user(st.users.get(f.hostId)));
        o.add("user", st.user(st.users.get(f.userId)));
        o.add("hostProfile", st.profile(hp));
        o.addProperty("distance", st.distance(hp, lon, lat));
        o.addProperty("giftCount", st.giftRecords.stream().filter(g -> g.senderId == f.userId && g.receiverId == f.hostId).count());
        return o;
    }
}
