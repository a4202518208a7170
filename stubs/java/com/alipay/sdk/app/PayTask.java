// Stand-in for the Alipay SDK: nothing can be paid here; every payment answers "unpaid" (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in: the order is never paid and its notify_url is never called.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocking, like the real SDK; call it off the main thread. Answers resultStatus "6001" (the user
     * cancelled).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("result", "");
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        return result;
    }
}
