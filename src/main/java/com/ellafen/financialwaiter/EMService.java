/*
 * Runs in the background and listens for Hyphenate chat messages for as long as the service
 * exists, playing a cue sound and, when no chat screen is in front, posting a notification.
 * onCreate registers the listener and loads two sounds, and onDestroy undoes both, so the two must
 * stay paired. Each received batch is checked by isRuninBackground: when it reports background,
 * the long sound plays and sendNotification builds a notification for the first message; otherwise
 * only the short sound plays. The sender's nickname comes from a local map keyed by chat user
 * name, and on a cache miss it is fetched over HTTP, cached, and the notification is posted from
 * the OkHttp callback.
 */
package com.ellafen.financialwaiter;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ellafen.financialwaiter.adapter.vault.MessageListenerAdapter;
import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.chat.MyFriendsChatActivity;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.ellafen.financialwaiter.reactnative.RNPushModule;
import com.ellafen.financialwaiter.utils.BadgeUtil;
import com.ellafen.financialwaiter.utils.BaseRequest;
import com.ellafen.financialwaiter.utils.Constant;
import com.ellafen.financialwaiter.utils.LogUtil;
import com.ellafen.financialwaiter.utils.OkHttpClientUtils;
import com.ellafen.financialwaiter.utils.PrefUtils;
import com.ellafen.financialwaiter.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EMService extends Service {

    /**
     * Total message count of the sender's conversation, reused for both the notification count and
     * the launcher badge; it is written both in sendNotification and on the OkHttp callback
     * thread.
     */
    private int mAllMsgCount;
    private SoundPool mSoundPool;
    /**
     * Sound ids returned by SoundPool.load: the long cue plays for background notifications, the
     * short one while the chat screen is in front.
     */
    private int mLongSound;
    private int mShortSound;

    @Override
    public void onCreate() {
        super.onCreate();
        initMessageListener();
        initSoundPool();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销监听
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListenerAdapter);
        mSoundPool.release();
    }

    private void initMessageListener() {
        try {
            // If the client or chat manager is missing, or any exception is swallowed below, no
            // listener is registered and this service never reacts to messages.
            if (EMClient.getInstance() == null || EMClient.getInstance().chatManager() == null) {
                return;
            }
            EMChatManager emChatManager = EMClient.getInstance().chatManager();
            if (emChatManager != null) {
                //添加消息监听
                emChatManager.addMessageListener(mMessageListenerAdapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created with the service instance, before onCreate, so the same object can be passed to both
     * addMessageListener and removeMessageListener.
     */
    MessageListenerAdapter mMessageListenerAdapter = new MessageListenerAdapter() {

        @Override
        public void onMessageReceived(List<EMMessage> emMessages) {
            super.onMessageReceived(emMessages);
            // A null or empty batch does nothing at all, not even the EventBus post.
            if (emMessages != null && emMessages.size() > 0) {
                if (isRuninBackground()) {
                    // Arguments are left and right volume 1, priority 0, loop 0 (play once) and
                    // rate 1 (normal speed).
                    mSoundPool.play(mLongSound, 1, 1, 0, 0, 1);
                    // Only the first message of a batch is notified; the rest of the batch gets no
                    // notification of its own.
                    sendNotification(emMessages.get(0));
                } else {
                    mSoundPool.play(mShortSound, 1, 1, 0, 0, 1);
                }
                //发送消息通知，告诉所有的页面有消息更新
                EventBus.getDefault().postSticky(emMessages.get(0));
            }
        }

        @Override

        public void onCmdMessageReceived(List<EMMessage> messages) {
            LogUtil.i("收到透传信息" + messages.toString());
            if (messages != null && messages.size() > 0) {
                try {
                    // Only the first command message's user_info_update attribute is read, and
                    // only to log it; a missing attribute raises HyphenateException, which is
                    // printed and ignored.
                    LogUtil.i("透传信息传过来的数据" + messages.get(0).getStringAttribute("user_info_update"));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    };



    private void initSoundPool() {
        // Up to two streams at once, music stream, source quality 0.
        mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        mLongSound = mSoundPool.load(this, R.raw.msg_long, 1);
        mShortSound = mSoundPool.load(this, R.raw.msg_short, 1);
    }

    private void sendNotification(EMMessage message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id here must match the id passed to NotificationCompat.Builder below, or
            // the notification has no channel on Android 8 and later.
            NotificationChannel channel = new NotificationChannel("channelid1", "channelname", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        } //从本地取出有这个，没这个去请求


        // A non-empty cached map means the sender's profile is already known and the notification
        // can be built right away.
        Map<String, String> map = PrefUtils.getHashMapData(message.getUserName());
        if (map != null && map.size() > 0) {
            String body = "";
            // Text messages show their text, images and voice messages a fixed phrase, and any
            // other type an empty body.
            if (message.getBody() instanceof EMTextMessageBody) {
                body = ((EMTextMessageBody) message.getBody()).getMessage();
            } else if(message.getBody() instanceof EMImageMessageBody) {
                body = "给你发了一张图片";
            }else if(message.getBody() instanceof EMVoiceMessageBody) {
                body = "给你发了一段语音";
            }else {
                body = "";
            }
            Intent intent = new Intent(MainApplication.getContext(), MainActivity.class);
            Intent[] intents = {intent};
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification; tapping opens MainActivity.
            PendingIntent pIntent = PendingIntent.getActivities(UIUtils.getContext(), 1, intents, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification =
                    new NotificationCompat.Builder(UIUtils.getContext(), "channelid1").setAutoCancel(true).setWhen(
                            System.currentTimeMillis()).setSmallIcon(R.drawable.logo_icon)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.logo_icon))
                            .setContentTitle("您有一条新消息")
                            .setContentText(body)
                            .setContentInfo(map.get("nickname"))
                            .setContentIntent(pIntent)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setTicker(map.get("nickname") + ": " + body)
                            .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                            .build();
            try {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getUserName());
                mAllMsgCount = conversation.getAllMsgCount();
                //利用反射，来给通知标记数量
                Object extraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, mAllMsgCount);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                BadgeUtil.setBadgeCount(UIUtils.getContext(), mAllMsgCount);
            }
            // The fixed id 1 makes each new notification replace the previous one.
            notificationManager.notify(1, notification);
        } else {
            //没有这个环信id的人，现去请求数据
            OkHttpClient client = OkHttpClientUtils.client;
            BaseRequest request = new BaseRequest();
            request.setService("userInfo_detail");
            request.setImei("111");
            request.setOs("android");
            // Drops the first seven characters of the chat user name and parses the rest as the
            // user id, e.g. "xiaoer_42" gives 42; a shorter name or a non-numeric rest throws
            // here, on the caller's thread.
            request.setUserId(Long.valueOf(message.getUserName().substring(7)));
            request.setRegistrationId(RNPushModule.registrationId);
            request.setOrder_no("333");
            RequestBody requestBody = RequestBody.create(Constant.POST_JSON_FORMAT, new Gson().toJson(request));
            final Request httpRequest = new Request.Builder()
                    .url(UrlConstants.MOBILE_API_URI)
                    .post(requestBody)
                    .build();
            client.newCall(httpRequest)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(final Call call, Response response) throws IOException {
                            // The whole body is read on OkHttp's callback thread, where everything
                            // below runs.
                            final String backJson = response.body().string();
                            final BizResult bizResult;
                            try {
                                bizResult = new Gson().fromJson(backJson, BizResult.class);
                            } catch (JsonParseException e) {
                                // An error page or other non-JSON body caches and shows nothing.
                                return;
                            }
                            // Gson parses the untyped data object into a LinkedTreeMap, where JSON
                            // numbers arrive as Double.
                            final LinkedTreeMap data = (LinkedTreeMap) bizResult.getData();
                            //本地存储这个值
                            if (data != null) {
                                String registerId = "";
                                if (data.get("registerId") instanceof Double) {
                                    // A registerId of 42.0 gives "xiaoer_42", the same key
                                    // getHashMapData is called with for user "xiaoer_42", so that
                                    // sender's next message takes the cached path. A missing or
                                    // non-numeric id gives "xiaoer_null" instead.
                                    registerId = "xiaoer_" + ((Double) data.get("registerId")).longValue();
                                }else {
                                    registerId = "xiaoer_null";
                                }
                                Map<String, String> map = new HashMap<>();
                                // Concatenating with "" turns a missing field into the string
                                // "null" rather than a null value.
                                map.put("avatar", data.get("headImg") + "");
                                map.put("nickname", data.get("userName") + "");
                                PrefUtils.putHashMapData(registerId, map);
                            }else {
                                return;
                            }
                            String body = "";
                            if (message.getBody() instanceof EMTextMessageBody) {
                                body = ((EMTextMessageBody) message.getBody()).getMessage();
                            } else if(message.getBody() instanceof EMImageMessageBody) {
                                body = "给你发了一张图片";
                            }else if(message.getBody() instanceof EMVoiceMessageBody) {
                                body = "给你发了一段语音";
                            }else {
                                body = "";
                            }



                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                            Intent intent = new Intent(MainApplication.getContext(), MainActivity.class);
                            Intent[] intents = {intent};
                            PendingIntent pIntent = PendingIntent.getActivities(UIUtils.getContext(), 1, intents, PendingIntent.FLAG_UPDATE_CURRENT);

                            Notification notification =
                                    new NotificationCompat.Builder(UIUtils.getContext(), "channelid1").setAutoCancel(true).setWhen(
                                            System.currentTimeMillis()).setSmallIcon(R.drawable.logo_icon)
                                            .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                                    R.drawable.logo_icon))
                                            .setContentTitle("您有一条新消息")
                                            .setContentText(body)
                                            .setContentInfo(data.get("userName")+"")
                                            .setContentIntent(pIntent)
                                            .setPriority(Notification.PRIORITY_MAX)
                                            .setTicker(data.get("userName")+"" + ": " + body)
                                            .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                                            .build();
                            try {
                                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getUserName());
                                mAllMsgCount = conversation.getAllMsgCount();
                                //利用反射，来给通知标记数量
                                Object extraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                                method.invoke(extraNotification, mAllMsgCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                BadgeUtil.setBadgeCount(UIUtils.getContext(), mAllMsgCount);
                            }
                            notificationManager.notify(1, notification);


                        }
                    });
        }

    }

    private boolean isRuninBackground() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns at most 100 running tasks; the first one is taken as the task in front.
        List<ActivityManager.RunningTaskInfo> rai = activityManager.getRunningTasks(100);
        // With no task of the app listed, no screen of it is in front.
        if (rai.isEmpty()) {
            return true;
        }
        ActivityManager.RunningTaskInfo rti = rai.get(0);
        // Only this app's MyFriendsChatActivity in front counts as foreground; any other screen,
        // even one of this app, counts as background and gets a notification.
        if (rti.topActivity.getPackageName().equals(this.getPackageName())) {
            //如果前台是聊天界面，则不算在后台
            String name = rti.topActivity.getClassName();
            if (!MyFriendsChatActivity.class.getName().equals(name)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
