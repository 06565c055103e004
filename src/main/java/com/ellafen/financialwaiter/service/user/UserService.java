/*
 * Fetches one user's profile in the background and caches its avatar and nickname. The request is
 * a BaseRequest serialized to JSON with Gson and posted through the shared OkHttp client. The call
 * returns at once, and the reply is handled on OkHttp's callback thread. The cached map is stored
 * through PrefUtils under a key built from the reply's registerId, not from the userId argument.
 */
package com.ellafen.financialwaiter.service.user;

import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.reactnative.RNPushModule;
import com.ellafen.financialwaiter.utils.BaseRequest;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
     * 请求用户信息，以 xiaoer_ + registerId 为key缓存头像和昵称。userId must parse as a long, or
     * Long.valueOf throws.
     */
    public static void getUserInfoFromServer(String userId) {
        // post请求
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setService("userInfo_detail");
        baseRequest.setImei("111");
        baseRequest.setOs("android");
        baseRequest.setUserId(Long.valueOf(userId));
        // Sends whatever the push registration callback has stored so far.
        baseRequest.setRegistrationId(RNPushModule.registrationId);
        baseRequest.setOrder_no("333");
        RequestBody body = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(baseRequest));
        Request request = new Request.Builder()
                .url(UrlConstants.MOBILE_API_URI)
                .post(body)
                .build();
        // enqueue returns immediately. Nothing here waits for or reports the result, and a network
        // failure leaves the cache unchanged.
        Call call = OkHttpClientUtils.client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads and consumes the whole body, so it cannot be read again from this
                // response.
                String result = response.body().string();
                BizResult bizResult;
                try {
                    bizResult = new Gson().fromJson(result, BizResult.class);
                } catch (JsonParseException e) {
                    // An error page or other non-JSON body caches nothing.
                    return;
                }
                // Gson maps JSON numbers inside a LinkedTreeMap to Double, so a registerId of
                // 123.0 becomes 123L.
                final LinkedTreeMap data = (LinkedTreeMap) bizResult.getData();
                // A reply without data, or with null data, caches nothing.
                if (data != null) {
                    Object registerId = data.get("registerId");
                    Long registerIdNumber = null;
                    if (registerId instanceof Double) {
                        registerIdNumber = ((Double) registerId).longValue();
                    }
                    // The cache key is "xiaoer_" plus the id, e.g. "xiaoer_123". A non-numeric
                    // registerId yields "xiaoer_null".
                    String cacheKey = "xiaoer_" + registerIdNumber;
                    Map<String, String> mapData = new HashMap<>();
                    // headImg and userName are joined with "", so a missing one is stored as
                    // "null".
                    mapData.put("avatar", data.get("headImg") + "");
                    mapData.put("nickname", data.get("userName") + "");
                    // Overwrites any earlier entry under the same key, so the latest reply wins.
                    PrefUtils.putHashMapData(cacheKey, mapData);
                }

            }
        });
    }
}
