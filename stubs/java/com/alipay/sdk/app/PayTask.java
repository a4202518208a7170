// Stand-in for the Alipay SDK: answers "unpaid" (6001, cancelled) unless test code sets it paid; then it notifies the order's notify_url and answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in. The order string is a URL query holding out_trade_no, total_amount and
 * notify_url (URL-encoded).
 */
public class PayTask {

    private static volatile boolean sPaid = false;

    /**
     * For test code only: true makes the following payments succeed.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Blocking, like the real SDK; call it off the main thread. Paid: POSTs
     * out_trade_no=..&trade_status=TRADE_SUCCESS to notify_url and answers resultStatus "9000"
     * (or "4000" when the notify fails). Unpaid: "6001" and no notify.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("result", "");
        if (!sPaid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            return result;
        }
        Map<String, String> order = parseQuery(orderInfo);
        try {
            notifyPaid(order.get("notify_url"), order.get("out_trade_no"));
        } catch (IOException e) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        return result;
    }

    private static void notifyPaid(String notifyUrl, String outTradeNo) throws IOException {
        if (notifyUrl == null || outTradeNo == null) {
            throw new IOException("order string without notify_url or out_trade_no");
        }
        byte[] body = ("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS")
                .getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("notify answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
