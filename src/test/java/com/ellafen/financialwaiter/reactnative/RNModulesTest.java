/*
 * Builds the app's React Native native modules through TestSupport.modules() and calls their
 * methods directly from Java under Robolectric; setUp saves the local backend's host through
 * RNHostModule. Every promise and callback outcome is appended to answers as a short string, so
 * one list comparison checks both the order and the content of the replies. Asynchronous work,
 * such as order requests and payment results, is awaited by polling toasts, logs or the size of
 * answers.
 */
package com.ellafen.financialwaiter.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.ellafen.financialwaiter.EMService;
import com.ellafen.financialwaiter.MainActivity;
import com.ellafen.financialwaiter.TestSupport;
import com.ellafen.financialwaiter.constants.UrlConstants;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The RN modules, made through the package that MainApplication's host lists. */
@RunWith(RobolectricTestRunner.class)
public class RNModulesTest {

    private BackendServer server;
    private List<NativeModule> modules;
    /**
     * Shared by promise and callback; entries read "resolve VALUE", "reject CODE MESSAGE", "reject
     * CODE" or "NAME [args]".
     */
    private final List<Object> answers = new ArrayList<>();

    private final Promise promise = new Promise() {
        @Override
        public void resolve(Object value) {
            answers.add("resolve " + value);
        }

        @Override
        public void reject(String code, String message) {
            answers.add("reject " + code + " " + message);
        }

        // Records only the code, so a rejection carrying an exception reads "reject CODE"; checks
        // use startsWith to accept either reject form.
        @Override
        public void reject(String code, Throwable throwable) {
            answers.add("reject " + code);
        }
    };

    private Callback callback(final String name) {
        return new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(name + " " + Arrays.toString(args));
            }
        };
    }

    @Before
    public void setUp() {
        server = BackendServer.start();
        modules = TestSupport.modules();
        TestSupport.<RNHostModule>module(modules, "RNHostModule").saveHost(server.host());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void toastExample() {
        MyToastModule toast = TestSupport.module(modules, "ToastExample");
        // The text success makes the module answer success, and any other text answers error, each
        // with its own message. The four recorded answers show this in call order, for callbacks
        // and then for the promise.
        assertEquals(0, toast.getConstants().get("SHORT"));
        assertEquals(1, toast.getConstants().get("LONG"));
        toast.show("success", 0, callback("ok"), callback("err"));
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        toast.show("boom", 0, callback("ok"), callback("err"));
        toast.showWithPromise("success", 0, promise);
        toast.showWithPromise("boom", 0, promise);
        assertEquals(Arrays.<Object>asList("ok [success, 成功了]", "err [error, 失败了]",
                "resolve 成功了", "reject error 失败了"), answers);
    }

    @Test
    public void hostIsStoredAndLoadedAfterARestart() {
        assertEquals("http://" + server.host() + "/mobile", UrlConstants.MOBILE_API_URI);
        // Overwrites the three static URLs, as a restart would lose them; a fresh module from a
        // new modules() list must rebuild all three from the stored host.
        UrlConstants.API_URI = UrlConstants.MOBILE_API_URI = UrlConstants.ORDER_URI = "restarted";
        RNHostModule host = TestSupport.module(TestSupport.modules(), "RNHostModule");
        assertEquals(server.host(), host.loadHost());
        assertEquals("http://" + server.host() + "/", UrlConstants.API_URI);
        assertEquals("http://" + server.host() + "/Order/createMember", UrlConstants.ORDER_URI);
        // An empty host leaves the URLs built from the stored host unchanged.
        host.saveHost("");
        assertEquals("http://" + server.host() + "/mobile", UrlConstants.MOBILE_API_URI);
        // the bridge hands a return value to the script only from a synchronous method
        for (NativeModule module : modules) {
            // getMethods lists public methods, inherited ones included; the method name serves as
            // the failure message.
            for (Method method : module.getClass().getMethods()) {
                ReactMethod reactMethod = method.getAnnotation(ReactMethod.class);
                if (reactMethod != null && method.getReturnType() != void.class) {
                    assertTrue(method.getName(), reactMethod.isBlockingSynchronousMethod());
                }
            }
        }
    }

    @Test
    public void orderPayCreatesTheOrderAndPays() throws Exception {
        RNOrderPayModule pay = TestSupport.module(modules, "RNOrderPayModule");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the module's context a resumed activity, so the payment code has a current
        // activity to use.
        pay.getReactApplicationContext().onHostResume(activity);

        // The second argument is the pay type: 1 for WeChat and 2 for Alipay, as the server's
        // order handler reads payType. WeChat is not installed, so after the toast the test waits
        // for the SDK's refusal in the log; orders[0] shows that the order was still created.
        pay.startOrderPay(3, 1, 0, "token", promise);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the WeChat SDK refuses to send without WeChat installed
                return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("sendReq failed");
            }
        });
        assertEquals("1", server.orders.get(0).get("payType"));

        pay.startOrderPay(3, 2, 1, "token", promise);
        // This PayTask answers unpaid until answerPaidForTest(true), so the first Alipay attempt
        // shows a failure toast; the finally block restores unpaid for later tests.
        TestSupport.waitFor(toastIs("支付失败"));
        PayTask.answerPaidForTest(true);
        try {
            pay.startOrderPay(3, 2, 1, "token", promise);
            TestSupport.waitFor(toastIs("支付成功"));
        } finally {
            PayTask.answerPaidForTest(false);
        }
        assertEquals("token", server.orders.get(2).get("accessToken"));
        // All three calls resolve with the same message whatever the payment outcome, so the
        // promise answer does not follow the payment result.
        assertEquals(Arrays.<Object>asList("resolve 成功了", "resolve 成功了", "resolve 成功了"), answers);

        // Starting and then stopping a server gives a port with nothing listening, so the order
        // request fails and the fourth answer is a rejection with code error.
        BackendServer gone = BackendServer.start();
        gone.stop();
        TestSupport.<RNHostModule>module(modules, "RNHostModule").saveHost(gone.host());
        pay.startOrderPay(3, 2, 1, "token", promise);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 4;
            }
        });
        assertTrue(answers.get(3).toString().startsWith("reject error"));
    }

    @Test
    public void pushAliasTagsAndVersion() {
        RNPushModule push = TestSupport.module(modules, "RNPushModule");
        // The arguments are token, phone number and account. The token becomes a tag, the other
        // two are bound to the PHONE_NUMBER and UNKNOWN account types, getRegistrationId then
        // resolves with that token, and deleteAlias clears the tags.
        push.setAlias("token-1", "13800000000", "account-1");
        assertTrue(XGPushManager.getServiceTag(RuntimeEnvironment.getApplication()).contains("token-1"));
        Map<Integer, String> accounts = XGPushManager.getAccounts(RuntimeEnvironment.getApplication());
        assertEquals("13800000000", accounts.get(XGPushManager.AccountType.PHONE_NUMBER.getValue()));
        assertEquals("account-1", accounts.get(XGPushManager.AccountType.UNKNOWN.getValue()));
        push.getRegistrationId(promise);
        assertEquals("resolve token-1", answers.get(0));
        push.deleteAlias();
        assertTrue(XGPushManager.getServiceTag(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(12, push.getVersionCode());
        assertEquals("1.2.0", push.getVersionName());
    }

    @Test
    public void consentStartsChatClientPushAndService() {
        // Once consent is given, the module starts EMService, connects the chat client and
        // registers for push, which leaves a registration id in the static field.
        TestSupport.<RNSensitiveModule>module(modules, "RNSensitiveModule").initAboutSensitivePermissions();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EMService.class.getName(), service.getComponent().getClassName());
        assertTrue(EMClient.getInstance().isConnected());
        assertNotNull(RNPushModule.registrationId);
    }

    @Test
    public void sendEventReachesTheEmitter() {
        WritableMap map = Arguments.createMap();
        map.putString("view", "Report");
        // Events go out through the static sendEvent, and TestSupport.events records each one as
        // its name followed by the map.
        RNToNativeModule.sendEvent("chat_jump_event", map);
        assertTrue(TestSupport.events().contains("chat_jump_event {view=Report}"));
    }

    private Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
