/*
 * Hands the order string from AlipayBean to the Alipay SDK and reports the outcome as a toast.
 */
package com.ellafen.financialwaiter.wxapi;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ellafen.financialwaiter.bean.AlipayBean;

import java.util.Map;

/**
 * 支付宝支付
 */
public class PayDemo {

    private final Activity activity;
    private final AlipayBean alipayBean;

    public PayDemo(Activity activity, AlipayBean alipayBean) {
        this.activity = activity;
        this.alipayBean = alipayBean;
    }

    /**
     * 同步调起支付，9000为支付成功
     */
    public void payV2() {
        // payV2 blocks until the payment flow returns. Every status other than the success code,
        // including an absent one, is shown as failure.
        Map<String, String> result = new PayTask(activity).payV2(alipayBean.getData(), true);
        if ("9000".equals(result.get("resultStatus"))) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
