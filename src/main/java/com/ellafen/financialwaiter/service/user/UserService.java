package com.ellafen.financialwaiter.service.user;

import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.reactnative.RNPushModule;
import com.ellafen.financialwaiter.utils.BaseRequest;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserService {

    /**
     * 请求用户信息，以 xiaoer_ + registerId 为key缓存头像和昵称
     */
    public static void getUserInfoFromServer(String userId) {
        BaseRequest baseRequest = new BaseRequest("userInfo_detail");
        baseRequest.setImei("111");
        baseRequest.setOs("android");
        baseRequest.setUserId(Long.valueOf(userId));
        baseRequest.setRegistrationId(RNPushModule.registrationId);
        baseRequest.setOrder_no("333");
        RequestBody body = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(baseRequest));
        Request request = new Request.Builder().url(UrlConstants.MOBILE_API_URI).post(body).build();
        OkHttpClientUtils.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BizResult bizResult = new Gson().fromJson(response.body().string(), BizResult.class);
                if (bizResult == null || !(bizResult.getData() instanceof LinkedTreeMap)) {
                    return;
                }
                LinkedTreeMap data = (LinkedTreeMap) bizResult.getData();
                Object registerId = data.get("registerId");
                if (registerId instanceof Double) {
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("avatar", data.get("headImg") + "");
                    mapData.put("nickname", data.get("userName") + "");
                    PrefUtils.putHashMapData("xiaoer_" + ((Double) registerId).longValue(), mapData);
                }
            }
        });
    }
}
