// Billing stand-in for Alipay's PayTask: the payment service can't be had, so it answers unpaid.
// Only a test's own call to answerPaidForTest(true) makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 answers paid (9000) instead of cancelled (6001). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Returns the map at once without showing any screen, and ignores showLoading; Alipay's payV2
     * runs the payment flow and blocks until the user finishes it.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
