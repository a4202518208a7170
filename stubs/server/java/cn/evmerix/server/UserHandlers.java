// Stand-in for the app's backend: accounts, sign-in, verify codes, user profiles and distribution (invites).
package cn.evmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import cn.evmerix.server.Server.ApiException;
import cn.evmerix.server.Server.Req;
import cn.evmerix.server.Store.Code;
import cn.evmerix.server.Store.DistLog;
import cn.evmerix.server.Store.Profile;
import cn.evmerix.server.Store.User;

import static cn.evmerix.server.Server.Auth.CLIENT;
import static cn.evmerix.server.Server.Auth.USER;

/** Routes of logic-user, logic-communicate (verify codes), face-live-user-profile and logic-distribution. */
class UserHandlers {
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Server s) {
        Store st = s.store;

        s.route("POST", "logic-user/oauth/token", CLIENT, r -> {
            if (!"password".equals(r.form.get("grant_type"))) throw new ApiException(400, "不支持的授权方式");
            String name = r.form.get("username");
            String pwd = r.form.get("password");
            User u = st.userBy(x -> x.userName.equals(name));
            if (u == null || pwd == null || !(pwd.equals(u.password) || pwd.equals(u.weakPassword))) {
                throw new ApiException(400, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            st.tokens.put(token, u.id);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            o.addProperty("refresh_token", UUID.randomUUID().toString());
            o.addProperty("expires_in", 30L * 86400);
            o.addProperty("scope", "app");
            return o;
        });

        s.route("POST", "logic-communicate/communicate:verify-code", CLIENT, r -> {
            String phone = r.str("receiveTarget");
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiException(400, "手机号格式不正确");
            Code c = new Code();
            c.id = st.newId();
            c.phone = phone;
            c.code = String.format("%06d", RANDOM.nextInt(1000000));
            c.createTime = System.currentTimeMillis();
            st.codes.put(c.id, c);
            st.lastCodes.put(phone, c.code);
            System.out.println("SMS " + phone + ": " + c.code);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("receiveTarget", phone);
            return o;
        });

        s.route("POST", "logic-user/user:users", CLIENT, r -> {
            JsonObject post = r.body.getAsJsonObject("userApiPost");
            String mobile = post == null || post.get("mobile") == null ? null : post.get("mobile").getAsString();
            String password = post == null || post.get("password") == null ? null : post.get("password").getAsString();
            if (mobile == null || password == null || password.isEmpty()) throw new ApiException(400, "请填写手机号和密码");
            if (!mobile.equals(checkCode(st, r.body.getAsJsonObject("userVerifyCodeApi")))) throw new ApiException(400, "验证码错误或已过期");
            if (st.userBy(x -> mobile.equals(x.mobile)) != null) throw new ApiException(400, "该手机号已注册");
            User u = st.newUser(mobile);
            u.password = password;
            String code = r.str("parentCode");
            if (code != null && !code.isEmpty()) bindParent(st, u, code);
            return st.user(u);
        });

        s.route("PUT", "logic-user/user:users/password", CLIENT, r -> {
            String phone = checkCode(st, r.body.getAsJsonObject("userVerifyCodeApi"));
            User u = st.userBy(x -> phone.equals(x.mobile));
            if (u == null) throw new ApiException(400, "该手机号未注册");
            String pwd = r.str("password");
            if (pwd == null || pwd.isEmpty()) throw new ApiException(400, "请输入新密码");
            u.password = pwd;
            return st.user(u);
        });

        s.route("PATCH", "logic-user/user:users/{id}/password", USER, r -> {
            User u = st.user(r.var("id"));
            if (!Store.eq(u.password, r.str("oldPassword"))) throw new ApiException(400, "原密码错误");
            if (r.str("newPassword") == null || r.str("newPassword").isEmpty()) throw new ApiException(400, "请输入新密码");
            u.password = r.str("newPassword");
            return st.user(u);
        });

        s.route("GET", "logic-user/user:users/byUserNames", CLIENT, r -> {
            List<String> names = List.of(String.valueOf(r.q("inUserNames")).split(","));
            return r.page(st.users.values().stream().filter(u -> names.contains(u.userName)).map(st::user).collect(Collectors.toList()));
        });
        s.route("GET", "logic-user/user:users/mobile", CLIENT, r -> st.user(st.userBy(u -> Store.eq(u.mobile, r.q("mobile")))));
        s.route("GET", "logic-user/user:users/byUserName", CLIENT, r -> st.user(st.userBy(u -> u.userName.equals(r.q("userName")))));
        s.route("GET", "logic-user/user:users/byRole", CLIENT, r ->
                r.page(st.users.values().stream().filter(u -> u.roles.contains(r.q("roleName"))).map(st::user).collect(Collectors.toList())));
        s.route("GET", "logic-user/user:users/{id}", CLIENT, r -> st.user(st.user(r.var("id"))));

        s.route("PATCH", "logic-user/user:users/{id}", USER, r -> {
            User u = st.user(r.var("id"));
            if (present(r, "avatar")) u.avatar = st.pathOf(r.str("avatar"));
            if (present(r, "nickName")) u.nickName = r.str("nickName");
            if (present(r, "intro")) u.intro = r.str("intro");
            if (present(r, "gender")) u.gender = r.id("gender");
            if (present(r, "birthday")) u.birthday = (long) r.num("birthday");
            return st.user(u);
        });

        s.route("POST", "logic-user/third:wx-oauth/login/byToken", CLIENT, r -> {
            String openid = r.str("openid");
            if (openid == null || openid.isEmpty() || !("wxtoken-" + openid).equals(r.str("accessToken"))) {
                throw new ApiException(400, "微信授权失败，请重试");
            }
            User u = st.userBy(x -> openid.equals(x.openid));
            if (u == null) {
                u = st.newUser(null);
                u.openid = openid;
                u.weakPassword = UUID.randomUUID().toString().replace("-", "");
            }
            JsonObject cert = new JsonObject();
            cert.addProperty("userName", u.userName);
            cert.addProperty("weakPassword", u.weakPassword);
            JsonObject o = new JsonObject();
            o.add("loginCert", cert);
            return o;
        });

        s.route("PATCH", "logic-user/user:invites", USER, r -> {
            User u = st.user(r.id("userId"));
            if (st.parent(u) != null) throw new ApiException(400, "您已绑定过邀请人");
            bindParent(st, u, r.str("parentCode"));
            return invites(u);
        });
        s.route("PUT", "logic-user/user:invites", USER, r -> {
            User u = st.user(r.id("userId"));
            bindParent(st, u, r.str("parentCode"));
            return invites(u);
        });
        s.route("GET", "logic-user/user:invites/findByUserId", USER, r -> invites(st.user(r.qId("userId"))));
        s.route("GET", "logic-distribution/dist:users/findParentByUserId/{userId}", USER, r -> invites(st.user(r.var("userId"))));

        s.route("GET", "logic-distribution/dist:users/findByInviteCode/{inviteCode}", CLIENT, r -> {
            User u = st.userBy(x -> x.inviteCode.equals(r.vars.get("inviteCode")));
            return u == null ? null : distUser(st, u);
        });
        s.route("GET", "logic-distribution/dist:users/findByUserId/{userId}", USER, r -> {
            User u = st.user(r.var("userId"));
            JsonObject o = distUser(st, u);
            o.addProperty("available", u.distAvailable);
            return o;
        });
        s.route("GET", "logic-distribution/dist:shares/inviteRegister", USER, r -> {
            st.user(r.qId("userId"));
            JsonObject o = st.seed.getAsJsonObject("share").deepCopy();
            o.addProperty("logo", st.full(o.get("logo").getAsString()));
            return o;
        });
        s.route("GET", "logic-distribution/dist:facade-accounts/period/incomeSum", USER, r -> {
            int userId = r.qId("userId");
            int year = r.qInt("year", 0);
            int month = r.qInt("monthOfYear", 0);
            Calendar c = Calendar.getInstance();
            double sum = 0;
            for (DistLog l : st.distLogs) {
                c.setTimeInMillis(l.createTime);
                if (l.userId == userId && c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) sum += l.income;
            }
            JsonObject o = new JsonObject();
            o.addProperty("year", year);
            o.addProperty("monthOfYear", month);
            o.addProperty("periodIncomeSum", Store.round(sum));
            return o;
        });
        s.route("GET", "logic-distribution/dist:facade-relationships/findSpecifyLevelStatics", USER, r ->
                levelStatics(st, st.user(r.qId("userId")), r.qInt("specifyLevel", 1), r.qInt("specifyLevel", 1)));
        s.route("GET", "logic-distribution/dist:facade-relationships/findFlatLevelStatics", USER, r ->
                levelStatics(st, st.user(r.qId("userId")), 1, r.qInt("flatLevel", 1)));
        s.route("GET", "logic-distribution/dist:facade-relationships/findSpecifyLevelUsers", USER, r -> {
            User me = st.user(r.qId("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (User sub : st.subUsers(me, r.qInt("specifyLevel", 1))) {
                JsonObject stata = new JsonObject();
                stata.addProperty("accSourceAmount", Store.round(st.distLogs.stream()
                        .filter(l -> l.userId == me.id && l.fromUserId == sub.id).mapToDouble(l -> l.source).sum()));
                stata.addProperty("accIncomeAmount", Store.round(st.distLogs.stream()
                        .filter(l -> l.userId == me.id && l.fromUserId == sub.id).mapToDouble(l -> l.income).sum()));
                JsonObject o = new JsonObject();
                o.add("distUser", distUser(st, sub));
                o.add("distLogStata", stata);
                out.add(o);
            }
            return r.page(out);
        });

        s.route("PATCH", "face-live-user-profile/user:profiles/updateOnlineStatus", USER, r -> status(st, r, "online"));
        s.route("PATCH", "face-live-user-profile/user:profiles/updateChatStatus", USER, r -> status(st, r, "chat"));
        s.route("PATCH", "face-live-user-profile/user:profiles/updateDisturbStatus", USER, r -> status(st, r, "disturb"));
        s.route("PATCH", "face-live-user-profile/user:profiles/updateRobotStatus", USER, r -> status(st, r, "robot"));
        s.route("PATCH", "face-live-user-profile/user:profiles/{id}", USER, r -> st.profile(editProfile(r, st.profile(r.var("id")))));
        s.route("POST", "face-live-user-profile/user:profiles", USER, r -> {
            Profile p = st.profileOf(r.userId);
            if (p == null) {
                p = new Profile();
                p.id = st.newId();
                p.userId = r.userId;
                st.profiles.put(p.id, p);
            }
            return st.profile(editProfile(r, p));
        });
        s.route("GET", "face-live-user-profile/user:profiles/findByUserId/{userId}", USER, r -> st.profile(st.profileOf(r.var("userId"))));
        s.route("GET", "face-live-user-profile/user:profiles/getBoys", USER, r -> {
            Comparator<User> order = r.qInt("type", 0) == 1
                    ? Comparator.comparingDouble((User u) -> -recharged(st, u)).thenComparingInt(u -> u.id)
                    : Comparator.comparingLong((User u) -> -u.createTime);
            return r.page(st.users.values().stream()
                    .filter(u -> u.gender == 1 && u.birthday != 0 && u.roles.equals(List.of("ROLE_USER")))
                    .sorted(order).map(u -> st.profile(st.profileOf(u.id))).collect(Collectors.toList()));
        });
        s.route("GET", "face-live-user-profile/user:facades/{userId}", USER, r -> {
            User u = st.user(r.var("userId"));
            boolean host = st.isHost(u);
            JsonObject o = new JsonObject();
            o.addProperty("balance", u.balance);
            o.addProperty("totalGiftPrice", Store.round(st.giftRecords.stream()
                    .filter(g -> (host ? g.receiverId : g.senderId) == u.id).mapToDouble(g -> host ? g.priceAfterCut : g.price).sum()));
            o.addProperty("totalWatchPrice", Store.round(st.lives.stream()
                    .filter(l -> (host ? l.hostId : l.userId) == u.id).mapToDouble(l -> host ? l.totalPriceAfterCut : l.totalPrice).sum()));
            return o;
        });
    }

    /** Checks and uses up a verify code {id, receiveTarget, code}; returns its phone. */
    private static String checkCode(Store st, JsonObject v) throws ApiException {
        if (v == null || v.get("id") == null) throw new ApiException(400, "请先获取验证码");
        Code c = st.codes.get(v.get("id").getAsInt());
        String code = v.get("code") == null || v.get("code").isJsonNull() ? null : v.get("code").getAsString();
        String target = v.get("receiveTarget") == null || v.get("receiveTarget").isJsonNull() ? null : v.get("receiveTarget").getAsString();
        if (c == null || c.used || !c.code.equals(code) || !c.phone.equals(target)
                || System.currentTimeMillis() - c.createTime > CODE_TTL) {
            throw new ApiException(400, "验证码错误或已过期");
        }
        c.used = true;
        return c.phone;
    }

    private static void bindParent(Store st, User u, String code) throws ApiException {
        User p = st.userBy(x -> x.inviteCode.equals(code));
        for (User x = p; x != null; x = st.parent(x)) {
            if (x == u) throw new ApiException(400, "邀请码无效");
        }
        if (p == null) throw new ApiException(400, "邀请码无效");
        u.parentCode = code;
    }

    private static JsonObject invites(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("parentCode", u.parentCode);
        return o;
    }

    private static JsonObject distUser(Store st, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("inviteCode", u.inviteCode);
        o.addProperty("profile", st.isHost(u) ? "ROLE_HOST" : "ROLE_USER");
        o.add("user", st.user(u));
        return o;
    }

    /** Counts and sums over the sub-users of levels from..to. */
    private static JsonObject levelStatics(Store st, User me, int from, int to) {
        int count = 0;
        for (int level = from; level <= to; level++) count += st.subUsers(me, level).size();
        double income = 0, source = 0;
        for (DistLog l : st.distLogs) {
            if (l.userId != me.id || l.level < from || l.level > to) continue;
            income += l.income;
            source += l.source;
        }
        JsonObject o = new JsonObject();
        o.addProperty("subUserCount", count);
        o.addProperty("subUserContributeAmountSum", Store.round(income));
        o.addProperty("subUserAccSourceAmountSum", Store.round(source));
        return o;
    }

    private static double recharged(Store st, User u) {
        return st.flows.stream().filter(f -> f.userId == u.id && "Recharge".equals(f.type)).mapToDouble(f -> f.amount).sum();
    }

    private static boolean present(Req r, String name) {
        JsonElement e = r.body.get(name);
        return e != null && !e.isJsonNull();
    }

    private static Profile editProfile(Req r, Profile p) {
        if (present(r, "lon")) p.lon = r.num("lon");
        if (present(r, "lat")) p.lat = r.num("lat");
        if (present(r, "provinceId")) p.provinceId = r.id("provinceId");
        if (present(r, "cityId")) p.cityId = r.id("cityId");
        if (present(r, "districtId")) p.districtId = r.id("districtId");
        if (present(r, "fromProvinceId")) p.fromProvinceId = r.id("fromProvinceId");
        if (present(r, "fromCityId")) p.fromCityId = r.id("fromCityId");
        if (present(r, "fromDistrictId")) p.fromDistrictId = r.id("fromDistrictId");
        if (present(r, "professional")) p.professional = r.str("professional");
        if (present(r, "location")) p.location = r.str("location");
        return p;
    }

    private static JsonObject status(Store st, Req r, String which) throws ApiException {
        Profile p = st.profileOf(r.qId("userId"));
        if (p == null) throw new ApiException(404, "用户资料不存在");
        boolean v = Boolean.parseBoolean(r.q("status"));
        switch (which) {
            case "online": p.onlineStatus = v; break;
            case "chat": p.chatStatus = v; break;
            case "disturb": p.disturbStatus = v; break;
            default: p.robotStatus = v;
        }
        return st.profile(p);
    }
}
