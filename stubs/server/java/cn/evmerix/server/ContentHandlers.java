// Stand-in for the app's backend: videos, likes, barrages, feedback, banners, service WeChat ids, app version and files.
package cn.evmerix.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import cn.evmerix.server.Server.ApiException;
import cn.evmerix.server.Server.Req;
import cn.evmerix.server.Store.Barrage;
import cn.evmerix.server.Store.User;
import cn.evmerix.server.Store.Video;

import static cn.evmerix.server.Server.Auth.CLIENT;
import static cn.evmerix.server.Server.Auth.USER;

/** Routes of face-live-video, logic-communicate (barrages), logic-general and files/. */
class ContentHandlers {

    static void register(Server s) {
        Store st = s.store;

        s.route("GET", "face-live-video/video:shows", USER, r -> {
            boolean vip = Boolean.parseBoolean(r.q("vipStatus"));
            return r.page(videos(st).stream()
                    .filter(v -> v.vipStatus == vip && !Store.has(st.blocks, r.userId, v.userId))
                    .map(v -> st.video(v, r.userId)).collect(Collectors.toList()));
        });
        s.route("GET", "face-live-video/video:shows/byHost/{hostId}", USER, r -> {
            int hostId = r.var("hostId");
            return r.page(videos(st).stream().filter(v -> v.userId == hostId).map(v -> st.video(v, r.userId)).collect(Collectors.toList()));
        });
        s.route("GET", "face-live-video/video:shows/{id}", USER, r -> st.video(video(st, r.var("id")), r.userId));
        s.route("POST", "face-live-video/video:shows", USER, r -> {
            User u = st.user(r.id("userId"));
            if (r.str("url") == null || r.str("url").isEmpty()) throw new ApiException(400, "请上传视频");
            Video v = new Video();
            v.id = st.newId();
            v.userId = u.id;
            v.title = r.str("title");
            v.preview = r.str("preview");
            v.url = r.str("url");
            v.createTime = System.currentTimeMillis();
            st.videos.put(v.id, v);
            return st.video(v, r.userId);
        });
        s.route("DELETE", "face-live-video/video:shows/{id}", USER, r -> {
            Video v = video(st, r.var("id"));
            if (v.userId != r.qId("userId")) throw new ApiException(403, "只能删除自己的视频");
            st.videos.remove(v.id);
            return st.video(v, r.userId);
        });
        s.route("POST", "face-live-video/video:likes", USER, r -> like(st, r, true));
        s.route("PATCH", "face-live-video/video:likes", USER, r -> like(st, r, false));

        s.route("GET", "logic-communicate/communicate:barrages", USER, r -> {
            String type = r.q("type");
            int targetId = r.qId("targetId");
            return r.page(st.barrages.stream().filter(b -> b.type.equals(type) && b.targetId == targetId)
                    .map(b -> barrage(st, b)).collect(Collectors.toList()));
        });
        s.route("POST", "logic-communicate/communicate:barrages", USER, r -> {
            Barrage b = new Barrage();
            b.type = r.str("type");
            b.targetId = r.id("targetId");
            b.content = r.str("content");
            if (b.content == null || b.content.trim().isEmpty()) throw new ApiException(400, "请输入内容");
            if ("VideoShow".equals(b.type)) video(st, b.targetId);
            else if ("HostProfile".equals(b.type)) st.profile(b.targetId);
            else throw new ApiException(400, "不支持的弹幕类型");
            b.senderId = st.user(r.id("senderId")).id;
            b.flashback = r.id("flashback");
            b.id = st.newId();
            b.createTime = System.currentTimeMillis();
            st.barrages.add(b);
            return barrage(st, b);
        });

        s.route("POST", "logic-general/general:feedbacks", USER, r -> {
            if (r.str("content") == null || r.str("content").trim().isEmpty()) throw new ApiException(400, "请输入反馈内容");
            st.user(r.id("userId"));
            JsonObject f = r.body.deepCopy();
            f.addProperty("id", st.newId());
            f.addProperty("createTime", System.currentTimeMillis());
            st.feedbacks.add(f);
            return f;
        });
        s.route("GET", "logic-general/general:banners", CLIENT, r -> r.page(st.seedList("banners").stream()
                .filter(b -> r.q("type") == null || b.get("type").getAsString().equals(r.q("type"))).collect(Collectors.toList())));
        s.route("GET", "logic-general/general:wechats", CLIENT, r -> r.page(st.seedList("wechats")));
        s.route("GET", "logic-general/app:versions/lastVersion", CLIENT, r -> {
            JsonObject last = st.withFull(st.seed.getAsJsonObject("appVersion"));
            last.addProperty("url", last.get("urlFull").getAsString());
            boolean newer = compareVersions(last.get("versionName").getAsString(), String.valueOf(r.q("versionName"))) > 0;
            JsonObject o = new JsonObject();
            o.addProperty("hasNew", newer);
            o.addProperty("forceFlag", newer && last.get("forceFlag").getAsBoolean());
            o.add("lastVersion", last);
            return o;
        });
    }

    private static List<Video> videos(Store st) {
        return Store.sorted(st.videos.values(), Comparator.comparingLong((Video v) -> -v.createTime)).stream()
                .filter(v -> v.showStatus).collect(Collectors.toList());
    }

    private static Video video(Store st, int id) throws ApiException {
        Video v = st.videos.get(id);
        if (v == null) throw new ApiException(404, "视频不存在或已删除");
        return v;
    }

    private static JsonObject like(Store st, Req r, boolean add) throws ApiException {
        Video v = video(st, r.id("videoId"));
        int userId = st.user(r.id("userId")).id;
        if (add) v.likes.add(userId);
        else v.likes.remove(userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id * 100000 + userId);
        o.addProperty("userId", userId);
        o.addProperty("videoId", v.id);
        return o;
    }

    private static JsonObject barrage(Store st, Barrage b) {
        JsonObject o = st.plain(b);
        o.add("sender", st.user(st.users.get(b.senderId)));
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- files ----------------------------------------------------------------------------

    static Object putFile(Server s, Req r) throws ApiException {
        if (!r.path.startsWith("upload/") || r.bytes.length == 0) throw new ApiException(400, "上传路径或内容无效");
        synchronized (s.store) {
            s.store.files.put(r.path, r.bytes);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ossPath", r.path);
        o.addProperty("url", s.store.full(r.path));
        return o;
    }

    /** Uploaded files as stored; seed files (seed/...) made on the fly: pictures, GIFs, placeholder media. */
    static Object getFile(Server s, Req r) throws ApiException {
        byte[] b;
        synchronized (s.store) {
            b = s.store.files.get(r.path);
        }
        String ext = r.path.substring(r.path.lastIndexOf('.') + 1).toLowerCase();
        if (b == null && r.path.startsWith("seed/")) b = seedFile(r.path, ext);
        if (b == null) throw new ApiException(404, "文件不存在");
        String type;
        switch (ext) {
            case "png": type = "image/png"; break;
            case "jpg": case "jpeg": type = "image/jpeg"; break;
            case "gif": type = "image/gif"; break;
            case "mp4": type = "video/mp4"; break;
            case "apk": type = "application/vnd.android.package-archive"; break;
            default: type = "application/octet-stream";
        }
        return new Server.Raw(b, type);
    }

    private static byte[] seedFile(String path, String ext) {
        if (ext.equals("png") || ext.equals("gif") || ext.equals("jpg")) {
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 32; x++) img.setRGB(x, y, (x + y) % 16 < 8 ? c.getRGB() : c.darker().getRGB());
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, ext.equals("jpg") ? "jpeg" : ext, out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return ("xiaoliao placeholder " + path).getBytes(StandardCharsets.UTF_8);
    }
}
