/*
 * Lets the user write the text of a quick-reply message, either a new one or an edit of an
 * existing one, and send it to the mobile API. initView reads the intent extras, picks the toolbar
 * title, prefills the text when editing and keeps a live length counter. A tap on btn_invite runs
 * updateMsg, which posts the text as JSON. The screen closes with RESULT_OK only after the server
 * answers with the success code.
 */
package com.ellafen.financialwaiter.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.financialwaiter.BaseActivity;
import com.ellafen.financialwaiter.R;
import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.bean.request.ChatMsgRequest;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.ellafen.financialwaiter.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EditMsgActivity extends BaseActivity {


    @BindView(R.id.tool_LeftText)
    TextView toolLeftText;
    @BindView(R.id.tool_centerText)
    TextView toolCenterText;
    @BindView(R.id.tool_RightText)
    TextView toolRightText;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    /**
     * Set once from the "isEditMsg" extra; it only picks the title and whether the text is
     * prefilled.
     */
    private boolean isEditMsg;
    /**
     * Stays 0 unless an "editMsgId" extra is given; updateMsg reads 0 as a new entry.
     */
    private int editMsgId;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_msg);
        ButterKnife.bind(this);
        isEditMsg = getIntent().getBooleanExtra("isEditMsg", false);
        // The prefilled text comes from the "editMsgContent" extra, so the caller must pass the
        // content and the id together.
        if (isEditMsg) {

            toolCenterText.setText("编辑消息");
            String editMsgContent = getIntent().getStringExtra("editMsgContent");
            etContent.setText(editMsgContent);
            editMsgId = getIntent().getIntExtra("editMsgId", 0);
        } else {
            toolCenterText.setText("新增消息");
        }
        toolRightText.setVisibility(View.GONE);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, e.g. 15 characters give "15/200"; it is
                // recomputed after every change.
                tvLength.setText(etContent.length() + "/200");
            }
        });
    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.tool_LeftText, R.id.btn_invite})
    public void onClick(View view) {
        // Both ids reach here through the debounced listeners set up by the binding class.
        switch (view.getId()) {
            case R.id.tool_LeftText:
                myFinish();
                break;
            case R.id.btn_invite:
                updateMsg();
                break;
        }
    }

    /**
     * 新增或修改消息
     */
    public void updateMsg() {
        // TextUtils.isEmpty only catches zero length, so text made only of spaces is still sent.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showToast("请输入快捷回复内容");
            return;
        }
        final OkHttpClient client = OkHttpClientUtils.client;

        // A null id tells the server to add a new entry, while any non-zero id, boxed to Long,
        // edits that entry.
        Long entityId=null;
        if(editMsgId!=0){
            entityId=Long.valueOf(editMsgId);
        }
        ChatMsgRequest chatMsgRequest = new ChatMsgRequest(entityId, etContent.getText().toString());
        // The same service name serves adding and editing; only the presence of the id tells them
        // apart.
        chatMsgRequest.setService("applicationApplyReply_edit");
        RequestBody requestBody = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(chatMsgRequest));
        Request request = new Request.Builder()
                .url(UrlConstants.MOBILE_API_URI)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // The request runs asynchronously, so both callbacks run on an OkHttp thread and not on
        // the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The response body can be read only once, so it is kept in result before parsing.
                String result = response.body().string();
                BizResult bizResult;
                try {
                    bizResult = new Gson().fromJson(result, BizResult.class);
                } catch (JsonParseException e) {
                    // An error page or other non-JSON body leaves the screen open, as a failed
                    // call does.
                    return;
                }
                // setResult comes before myFinish so the caller sees RESULT_OK; any other code
                // leaves the screen open without a message.
                if (bizResult != null && bizResult.getCode().equals(BizResult.SUCCESS_CODE)) {
                    setResult(RESULT_OK);
                    myFinish();
                }
            }
        });
    }

}
