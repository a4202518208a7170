// Stand-in for the app's backend: balances, flows, withdrawals, recharge/payment, gifts and billed calls.
package cn.evmerix.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import cn.evmerix.server.Server.ApiException;
import cn.evmerix.server.Store.Flow;
import cn.evmerix.server.Store.GiftRecord;
import cn.evmerix.server.Store.Live;
import cn.evmerix.server.Store.Order;
import cn.evmerix.server.Store.User;
import cn.evmerix.server.Store.Withdraw;

import static cn.evmerix.server.Server.Auth.CLIENT;
import static cn.evmerix.server.Server.Auth.NONE;
import static cn.evmerix.server.Server.Auth.USER;

/** Routes of logic-account, logic-pay, face-live-gift and face-live-host/live:lives. */
class MoneyHandlers {
    static final String NOTIFY_PATH = "logic-pay/pay:notify/alipay";

    static void register(Server s) {
        Store st = s.store;

        s.route("GET", "logic-account/account:accounts/findByUserId/{userId}", USER, r -> {
            User u = st.user(r.var("userId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("userId", u.id);
            o.addProperty("available", u.balance);
            return o;
        });
        s.route("GET", "logic-account/account:flows", USER, r -> {
            int userId = r.qId("userId");
            String type = r.q("type");
            List<JsonObject> out = new ArrayList<>();
            for (Flow f : Store.sorted(st.flows, Comparator.comparingInt((Flow f) -> -f.id))) {
                if (f.userId != userId || (type != null && !type.equals(f.type))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.addProperty("type", f.type);
                o.addProperty("remark", f.remark);
                o.addProperty("amount", String.format("%.2f", f.amount));
                o.addProperty("createTime", f.createTime);
                out.add(o);
            }
            return r.page(out);
        });
        // Nothing in the app earns integral, so every user's integral account and flows are empty.
        s.route("GET", "logic-account/account:integrals/findByUserId/{userId}", USER, r -> r.page(new ArrayList<>()));
        s.route("GET", "logic-account/account:integral-flows", USER, r -> r.page(new ArrayList<>()));

        s.route("GET", "logic-account/withdraw:configs", USER, r -> r.page(st.seedList("withdrawConfigs")));
        s.route("GET", "logic-account/withdraw:channels", USER, r -> r.page(st.seedList("withdrawChannels")));
        s.route("GET", "logic-account/withdraw:banks", USER, r -> r.page(st.seedList("withdrawBanks")));
        s.route("POST", "logic-account/withdraw:applies", USER, r -> {
            User u = st.user(r.id("userId"));
            double amount = Store.round(r.num("amount"));
            JsonObject cfg = st.seedList("withdrawConfigs").get(0);
            double min = cfg.get("minLimit").getAsDouble(), max = cfg.get("maxLimit").getAsDouble();
            if (amount < min || amount > max) throw new ApiException(400, String.format("提现金额需在%.0f到%.0f元之间", min, max));
            if (amount > u.balance) throw new ApiException(400, "可提现余额不足");
            String channel = r.str("channel");
            if (st.seedList("withdrawChannels").stream().noneMatch(c -> c.get("channel").getAsString().equals(channel))) {
                throw new ApiException(400, "请选择提现方式");
            }
            if (r.str("accountName") == null || r.str("accountNo") == null || r.str("accountName").isEmpty() || r.str("accountNo").isEmpty()) {
                throw new ApiException(400, "请填写收款账户信息");
            }
            Withdraw w = new Withdraw();
            w.id = st.newId();
            w.userId = u.id;
            w.orderNo = "W" + Store.orderNo();
            w.accountName = r.str("accountName");
            w.accountMobile = r.str("accountMobile");
            w.channel = channel;
            w.accountNo = r.str("accountNo");
            w.bankCode = r.str("bankCode");
            if (channel.contains("银行卡")) {
                JsonObject bank = st.seedList("withdrawBanks").stream()
                        .filter(b -> b.get("bankCode").getAsString().equals(w.bankCode)).findFirst().orElse(null);
                if (bank == null) throw new ApiException(400, "请选择开户银行");
                w.bankName = bank.get("bankName").getAsString();
            }
            w.amount = amount;
            w.createTime = System.currentTimeMillis();
            st.withdraws.add(w);
            st.flow(u, -amount, "Withdraw", "提现申请（" + channel + "）");
            return new JsonObject();
        });
        s.route("GET", "logic-account/withdraw:applies", USER, r -> {
            int userId = r.qId("userId");
            return r.page(Store.sorted(st.withdraws, Comparator.comparingInt((Withdraw w) -> -w.id)).stream()
                    .filter(w -> w.userId == userId).map(st::plain).collect(Collectors.toList()));
        });

        s.route("GET", "logic-pay/pay:configs", CLIENT, r -> r.page(st.seedList("payConfigs")));
        s.route("GET", "logic-pay/recharge:configs", CLIENT, r -> r.page(st.seedList("rechargeConfigs")));
        s.route("POST", "logic-pay/recharge:orders", USER, r -> {
            User u = st.user(r.id("userId"));
            JsonObject cfg = st.seedItem("rechargeConfigs", r.id("rechargeConfigId"));
            Order o = new Order();
            o.baseOrderNo = "R" + Store.orderNo();
            o.userId = u.id;
            o.rechargeConfigId = cfg.get("id").getAsInt();
            o.amount = cfg.get("amount").getAsDouble();
            o.rewards = cfg.get("rewards").getAsDouble();
            o.createTime = System.currentTimeMillis();
            st.orders.put(o.baseOrderNo, o);
            JsonObject out = new JsonObject();
            out.addProperty("baseOrderNo", o.baseOrderNo);
            out.addProperty("amount", o.amount);
            return out;
        });
        s.route("POST", "logic-pay/pay:alipay/{channelCode}", USER, r -> {
            Order o = payable(st, r);
            JsonObject cfg = payConfig(st, r.vars.get("channelCode"), true);
            Map<String, String> q = new LinkedHashMap<>();
            q.put("app_id", cfg.get("appId").getAsString());
            q.put("method", "alipay.trade.app.pay");
            q.put("charset", "utf-8");
            q.put("out_trade_no", o.baseOrderNo);
            q.put("total_amount", String.format("%.2f", o.amount));
            q.put("subject", "小聊充值" + String.format("%.0f", o.amount) + "元");
            q.put("notify_url", s.baseUrl() + NOTIFY_PATH);
            // Alipay signs the app-pay order string with the merchant's RSA key over the
            // key-sorted parameters and names the scheme in sign_type, whereas this stub signs
            // with an MD5 hex of the LinkedHashMap's toString text and sends no sign_type.
            q.put("sign", md5(q.toString()));
            JsonObject out = new JsonObject();
            out.addProperty("orderStr", q.entrySet().stream()
                    .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&")));
            return out;
        });
        s.route("POST", "logic-pay/pay:wechat/{channelCode}", USER, r -> {
            Order o = payable(st, r);
            JsonObject cfg = payConfig(st, r.vars.get("channelCode"), false);
            Map<String, String> q = new LinkedHashMap<>();
            q.put("appid", cfg.get("appId").getAsString());
            q.put("partnerid", cfg.get("partnerId").getAsString());
            q.put("prepayid", o.baseOrderNo);
            q.put("package", "Sign=WXPay");
            q.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            q.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay's APP sign is a hash of the key-sorted key=value pairs joined with & plus
            // the merchant API key, and the prepayid comes from WeChat Pay's unified order call.
            // Here the sign is an uppercased MD5 of the map's toString text with no key, and the
            // prepayid is the local order number.
            q.put("sign", md5(q.toString()).toUpperCase());
            return Server.GSON.toJsonTree(q);
        });
        // Alipay's asynchronous notification carries a sign that the merchant checks with Alipay's
        // public key before acting on trade_status. This handler takes out_trade_no and
        // trade_status straight from the form without checking any signature.
        s.route("POST", NOTIFY_PATH, NONE, r -> {
            Order o = st.orders.get(r.form.get("out_trade_no"));
            String status = r.form.get("trade_status");
            if (o == null) return new Server.Raw("fail".getBytes(StandardCharsets.UTF_8), "text/plain");
            if (!o.paid && ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))) {
                o.paid = true;
                User u = st.users.get(o.userId);
                st.flow(u, o.amount + o.rewards, "Recharge", o.rewards > 0
                        ? String.format("充值%.0f元（赠送%.0f）", o.amount, o.rewards) : String.format("充值%.0f元", o.amount));
                st.distribute(u, o.amount);
            }
            return new Server.Raw("success".getBytes(StandardCharsets.UTF_8), "text/plain");
        });

        s.route("GET", "face-live-gift/gift:gifts", CLIENT, r -> r.page(st.seedList("gifts")));
        s.route("POST", "face-live-gift/gift:records", USER, r -> {
            User sender = st.user(r.id("senderId"));
            User receiver = st.user(r.id("receiverId"));
            if (sender == receiver) throw new ApiException(400, "不能给自己送礼物");
            JsonObject gift = st.gift(r.id("giftId"));
            String name = gift.get("name").getAsString();
            GiftRecord g = new GiftRecord();
            g.price = gift.get("price").getAsDouble();
            g.priceAfterCut = st.charge(sender, receiver, g.price, "Gift", "赠送礼物「" + name + "」给" + receiver.nickName,
                    "GiftIncome", "收到" + sender.nickName + "的礼物「" + name + "」");
            g.id = st.newId();
            g.giftId = r.id("giftId");
            g.senderId = sender.id;
            g.receiverId = receiver.id;
            g.createTime = System.currentTimeMillis();
            st.giftRecords.add(g);
            return gift;
        });
        s.route("GET", "face-live-gift/gift:records/rank", USER, r -> {
            boolean anchors = r.qInt("type", 0) == 0;
            long since = Store.startOfDay(0, r.qInt("rtype", 1) == 1);
            Map<Integer, Double> sums = new HashMap<>();
            for (GiftRecord g : st.giftRecords) {
                if (g.createTime >= since) sums.merge(anchors ? g.receiverId : g.senderId, g.price, Double::sum);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Double> e : Store.sorted(sums.entrySet(),
                    Comparator.comparingDouble((Map.Entry<Integer, Double> x) -> -x.getValue()).thenComparingInt(Map.Entry::getKey))) {
                JsonObject o = new JsonObject();
                String who = anchors ? "receiver" : "sender";
                o.addProperty(who + "Id", e.getKey());
                o.add(who, st.user(st.users.get(e.getKey())));
                o.add(who + "Profile", st.profile(st.profileOf(e.getKey())));
                o.addProperty(anchors ? "receivePriceCount" : "sendPriceCount", Store.round(e.getValue()));
                out.add(o);
            }
            return r.page(out);
        });
        s.route("GET", "face-live-gift/gift:records/byReceiver", USER, r -> {
            int receiverId = r.qId("receiverId");
            List<JsonObject> out = new ArrayList<>();
            for (GiftRecord g : Store.sorted(st.giftRecords, Comparator.comparingInt((GiftRecord g) -> -g.id))) {
                if (g.receiverId == receiverId) out.add(st.giftRecord(g));
            }
            return r.page(out);
        });

        s.route("GET", "face-live-host/live:lives", USER, r -> {
            boolean byHost = r.q("hostId") != null;
            int id = byHost ? r.qId("hostId") : r.qId("userId");
            List<Live> list = Store.sorted(st.lives, Comparator.comparingInt((Live l) -> -l.id)).stream()
                    .filter(l -> (byHost ? l.hostId : l.userId) == id).collect(Collectors.toCollection(ArrayList::new));
            if (Boolean.parseBoolean(r.q("distinct"))) {
                List<Integer> seen = new ArrayList<>();
                list.removeIf(l -> {
                    int other = byHost ? l.userId : l.hostId;
                    if (seen.contains(other)) return true;
                    seen.add(other);
                    return false;
                });
            }
            return r.page(list.stream().map(st::live).collect(Collectors.toList()));
        });
        s.route("POST", "face-live-host/live:lives/start", USER, r -> {
            User u = st.user(r.qId("userId"));
            User host = st.user(r.qId("hostId"));
            if (!st.isHost(host)) throw new ApiException(400, "对方不是主播");
            if (u.balance < st.matchFee()) throw new ApiException(400, "余额不足，请先充值");
            Live open = open(st, u.id, host.id);
            if (open != null) end(open);
            Live l = new Live();
            l.id = st.newId();
            l.userId = u.id;
            l.hostId = host.id;
            l.createTime = System.currentTimeMillis();
            st.lives.add(l);
            return st.live(l);
        });
        s.route("PATCH", "face-live-host/live:lives/deduct", USER, r ->
                st.live(tick(st, st.user(r.qId("userId")), st.user(r.qId("hostId")))));
        s.route("PATCH", "face-live-host/live:lives/end", USER, r -> {
            int userId = r.qId("userId"), hostId = r.qId("hostId");
            Live l = open(st, userId, hostId);
            if (l != null) end(l);
            else l = st.lives.stream().filter(x -> x.userId == userId && x.hostId == hostId).reduce((a, b) -> b).orElse(null);
            return l == null ? null : st.live(l);
        });
    }

    /** One billing tick of a call: charges matchFee from the caller to the host. */
    static Live tick(Store st, User u, User host) throws ApiException {
        Live l = open(st, u.id, host.id);
        if (l == null) throw new ApiException(400, "通话已结束");
        double fee = st.matchFee();
        double cut = st.charge(u, host, fee, "Call", "与" + host.nickName + "视频通话", "CallIncome", "与" + u.nickName + "视频通话收入");
        if (l.connectTime == 0) l.connectTime = System.currentTimeMillis();
        l.totalPrice = Store.round(l.totalPrice + fee);
        l.totalPriceAfterCut = Store.round(l.totalPriceAfterCut + cut);
        return l;
    }

    private static Live open(Store st, int userId, int hostId) {
        return st.lives.stream().filter(l -> !l.ended && l.userId == userId && l.hostId == hostId).findFirst().orElse(null);
    }

    private static void end(Live l) {
        l.ended = true;
        l.endTime = System.currentTimeMillis();
        l.duration = l.connectTime == 0 ? 0 : l.endTime - l.connectTime;
    }

    private static Order payable(Store st, Server.Req r) throws ApiException {
        Order o = st.orders.get(r.str("baseOrderNo"));
        if (o == null || o.userId != r.id("userId")) throw new ApiException(404, "订单不存在");
        if (o.paid) throw new ApiException(400, "订单已支付");
        return o;
    }

    private static JsonObject payConfig(Store st, String code, boolean alipay) throws ApiException {
        for (JsonObject c : st.seedList("payConfigs")) {
            if (c.get("code").getAsString().equals(code) && c.get("alipay").getAsBoolean() == alipay) return c;
        }
        throw new ApiException(400, "不支持的支付方式");
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
