/*
 * React Native module that creates a member order on the server and starts payment with the
 * returned parameters. startOrderPay posts the grade, pay type, bill flag and access token to
 * ORDER_URI. The response then goes to the WeChat SDK for payType 1 or to PayDemo for payType 2.
 * The promise settles from the network callback, not when the payment finishes.
 */
package com.ellafen.financialwaiter.reactnative;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.ellafen.financialwaiter.MainApplication;
import com.ellafen.financialwaiter.bean.AlipayBean;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.wxapi.PayDemo;
import com.ellafen.financialwaiter.wxapi.WeiXinBean;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RNOrderPayModule extends ReactContextBaseJavaModule{


    @Override
    @Nonnull
    public String getName() {
        return "RNOrderPayModule";
    }

    public RNOrderPayModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void startOrderPay(Integer gradeId, Integer payType, Integer enableBill, String accessToken, Promise promise) {
        // Only failures that happen before the request is queued land here, such as a null Integer
        // argument throwing on toString.
        try {
            getCreatedMemberOrder(gradeId, payType, enableBill, accessToken, promise);
        } catch (Exception e) {
            promise.reject("error", e.getMessage());
        }
    }

    private void getCreatedMemberOrder(Integer gradeId, Integer payType, Integer enableBill, String accessToken, Promise promise) {
        // A missing WeChat app only shows a toast; the order is still requested.
        if (payType==1){
            if (!isWeixinAvilible(MainApplication.getContext())){
                Toast.makeText(MainApplication.getContext(),"没有安装微信",Toast.LENGTH_SHORT).show();
            }
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        // Every argument must be non-null, because the Integer values are converted with toString
        // while the form is built.
        FormBody formBody = new FormBody.Builder()
                .add("gradeId", gradeId.toString())
                .add("payType", payType.toString())
                .add("enableBill", enableBill.toString())
                .add("accessToken", accessToken)
                .build();
        System.out.println("-------->请求接口: ");
        Request request = new Request.Builder().url(UrlConstants.ORDER_URI).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        // The callback runs on an OkHttp background thread. A network failure rejects the promise
        // with the exception message.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                promise.reject("error", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed whatever the HTTP status, so an error status shows up as a
                // parse failure or as missing data, which rejects the promise below.
                String result = response.body().string();
                System.out.println("--------> 进入支付方法");
                try {
                    // A payType other than 1 or 2 neither resolves nor rejects, so the promise is
                    // left pending.
                    if (payType==1){
                        WeiXinBean weiXinBean = new Gson().fromJson(result, WeiXinBean.class);
                        // Resolution follows the hand-off to WeChat, so it reports that the pay
                        // request was issued, not that payment completed.
                        wxPay(weiXinBean.getData());
                        promise.resolve("成功了");
                    }else if (payType==2){
                        AlipayBean alipayBean = new Gson().fromJson(result, AlipayBean.class);
                        // The promise is resolved first because Looper.loop below keeps this
                        // network thread inside its message loop until the looper quits.
                        promise.resolve("成功了");
                        Looper.prepare();
                        new PayDemo(getCurrentActivity(),alipayBean).payV2();
                        Looper.loop();
                    }
                } catch (RuntimeException e) {
                    // An error page, or a refused order without pay parameters, fails the order.
                    promise.reject("error", e.getMessage());
                }
            }
        });
    }

    public boolean isAliPayInstalled(Context context) {
        // Looks for an installed handler of the alipays scheme. A non-null resolved component
        // means some app can open that scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package for the WeChat package name. A null list or no match gives
        // false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean wxPay(WeiXinBean.DataBean data) {
        // The app id from the server response both registers the app and fills the request. The
        // other fields are copied unchanged, and the method returns whether the SDK accepted the
        // request.
        IWXAPI api = WXAPIFactory.createWXAPI(MainApplication.getContext(), data.getAppid());
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        return api.sendReq(req);
    }
}
