/*
 * Replaces payV2 of the payment SDK's PayTask under Robolectric so tests choose the payment
 * outcome. paid sets a static flag around a test step; payV2 reads it, and while it is set parses
 * the order string, posts a success notice to the order's notify_url and builds the result map,
 * otherwise it calls through to the real method. The flag is the only shared state and is reset in
 * finally, so a step that throws still leaves later payments unpaid.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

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
 * Test code only: a paid payment for the tests that pay. They register this shadow of the billing
 * stand-in with {@code @Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")};
 * inside {@link #paid} a payment notifies the order's notify_url as the payment platform does and
 * answers 9000 (4000 when the notify fails); elsewhere the stand-in answers unpaid as it always does.
 */
@Implements(PayTask.class)
public class ShadowPayTask {
    /**
     * volatile so the flag set by paid is seen by payV2 even when the app calls it from another
     * thread.
     */
    private static volatile boolean paid;

    /**
     * Robolectric puts the shadowed instance here; the reflector needs it to call the real method.
     */
    @RealObject
    private PayTask real;

    /** Runs the step with payments paid. */
    static void paid(Runnable step) {
        paid = true;
        try {
            step.run();
        } finally {
            paid = false;
        }
    }

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (!paid) {
            // The reflector's @Direct method runs PayTask's own payV2, skipping this shadow, so
            // the call does not loop back here.
            return reflector(PayTaskReflector.class, real).payV2(orderInfo, isShowPayLoading);
        }
        Map<String, String> result = new HashMap<>();
        result.put("result", "");
        Map<String, String> order = parseQuery(orderInfo);
        try {
            // Any IOException, from missing keys, a failed connection or a non-2xx answer, turns
            // the status into 4000 instead of 9000.
            notifyPaid(order.get("notify_url"), order.get("out_trade_no"));
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } catch (IOException e) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        }
        return result;
    }

    private static void notifyPaid(String notifyUrl, String outTradeNo) throws IOException {
        // A missing key is reported as an IOException so payV2 answers 4000 like any failed
        // notify.
        if (notifyUrl == null || outTradeNo == null) {
            throw new IOException("order string without notify_url or out_trade_no");
        }
        // For out_trade_no A1 the body is out_trade_no=A1&trade_status=TRADE_SUCCESS, sent as
        // UTF-8 bytes.
        byte[] body = ("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS")
                .getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // getResponseCode sends the request and waits for the status; only 200 to 299 counts
            // as delivered.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("notify answered " + code);
            }
        } finally {
            // disconnect runs whether the notify succeeded or threw.
            connection.disconnect();
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        // A null order string gives an empty map, and the missing notify_url then leads to status
        // 4000.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' (eq is -1) or an empty key (eq is 0); an empty value
            // is kept.
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch does not run in
                    // practice.
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean isShowPayLoading);
    }
}
