/*
 * Fragment that fetches the images for one code type and shows them in a two-column grid.
 * getInstance stores the type in the arguments bundle. processLogic reads the type back and calls
 * getData, which posts to the QR image endpoint with the type as the id query parameter. The
 * response is parsed on the network thread, and the adapter is attached on the UI thread.
 */
package com.ellafen.financialwaiter.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.financialwaiter.BaseFragment;
import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.adapter.vault.MyCodeAdapter;
import com.ellafen.financialwaiter.bean.CodeTypeDetailsResBean;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.GridSpacingItemDecoration;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyCodeFragment extends BaseFragment {
    private RecyclerView listview;
    private String type;

    /**
     * Create the fragment with this factory and not the constructor, because processLogic reads
     * the type from the arguments and a plain constructor leaves them null.
     */
    public static MyCodeFragment getInstance(String type){
        MyCodeFragment fragment = new MyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mycode, null);
        listview = mContentView.findViewById(R.id.listview);
        // The span count of 2 here matches the 2 passed to the spacing decoration.
        listview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        listview.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        type = getArguments().getString("type");
        Log.i(TAG, "processLogic: " + type);
        getData();
    }

    private void getData(){
        OkHttpClient client = OkHttpClientUtils.client;
        // The body is empty, so the only input the server receives is the id in the query string.
        RequestBody body = RequestBody.create(Constant.POST_JSON_FORMAT, "");
        Request request = new Request.Builder().url(UrlConstants.QR_IMAGE_URI + "?id=" + type)
                .post(body).build();
        Call call = client.newCall(request);
        // The callback runs on an OkHttp background thread, so no view may be touched directly
        // inside it.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i(TAG, "onResponse: " + result);
                // An empty body shows nothing and leaves the grid as it was.
                if(TextUtils.isEmpty(result)) return;
                Gson gson = new Gson();
                CodeTypeDetailsResBean codeTypeResBean;
                try {
                    codeTypeResBean = gson.fromJson(result, CodeTypeDetailsResBean.class);
                } catch (JsonParseException e) {
                    // An error page or other non-JSON body shows no images.
                    return;
                }
                // A null or unsuccessful result is ignored silently, with no retry.
                if(codeTypeResBean == null || !codeTypeResBean.isSuccess()) return;
                // The fragment may have been detached, or its activity destroyed, while the
                // request was in flight. In that case the result is dropped rather than posted to
                // a dead activity.
                if(getActivity() != null && !getActivity().isDestroyed())
                    getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listview.setAdapter(new MyCodeAdapter(codeTypeResBean.getData()));
                    }
                });
            }
        });
    }
}
