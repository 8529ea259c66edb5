/*
 * Robolectric tests for MainActivity's Unity calls: login, logout through the app server, payment,
 * network checks, install and delayed notices. Each test starts the activity, the local app server
 * on the port taken from the app_server_url resource, and the MyService the activity asked for.
 * Unity messages are read back from the log under the tag Unity, and MainActivityStart shares the
 * start and unity helpers.
 */
package com.example.starcrafttongren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.Looper;
import appserver.AppServer;
import com.qihoopay.insdk.matrix.Matrix;
import com.youai.notice.MyService;
import com.youai.sc3.qihoo.R;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The valid order the tests pay with; its token field itself holds a JSON string.
     */
    static final String ORDER = "{token:'{\"access_token\":\"t1\"}',qihooUid:'42',money:6.9,subject:'gems',"
            + "goodId:'g1',notifyUrl:'http://localhost/notify',nickName:'bob',uid:'7',orderId:'o1'}";
    private MainActivity activity;

    /** Android starts MainActivity and the service it asks for; the app server stand-in answers. */
    static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The server listens on the port of the same URL that TokenInfoTask requests, so those
        // requests reach it.
        AppServer.start(Uri.parse(activity.getString(R.string.app_server_url)).getPort());
        // The service is created by hand from the intent the activity started, because Robolectric
        // only records started services and does not run them.
        Robolectric.buildService(MyService.class, shadowOf(activity).getNextStartedService()).create();
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        activity = start();
    }

    /** What Unity got, once `expected` messages are in or about five seconds have passed. */
    static List<String> unity(int expected) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about 5 s in all, idling the main looper each
        // time so callbacks posted from the network thread run.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("Unity").size() < expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs anything posted after the loop ends, e.g. when the count was already
        // reached on the first check.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private void disconnect() {
        // With no active network, IsConnected sees no connection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void launchStartsTheServiceWhenAllowedAndChecksTheNetwork() {
        assertNotNull(MyService.getInstance());
        // With notifications off and no network, a second launch must start no service and show
        // one toast.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        disconnect();
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedService());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void loginSendsTheCodeOrTheErrorToUnity() throws Exception {
        activity.CallLogin();
        assertTrue(unity(1).get(0).matches("Login\\.OnLoginThirdPlatformSccess\\(.+\\)"));
        // The first SdkUserBaseActivity log line shows that the settings screen also ran and
        // answered applied.
        assertEquals("settings: applied", ShadowLog.getLogsForTag("SdkUserBaseActivity").get(0).msg);
        // A failed login reaches the activity as an empty code, and Unity gets the error text.
        activity.onGotAuthorizationCode("");
        assertEquals("Login.OnLoginThirdPlatformError(获取授权码失败)", unity(2).get(1));
        // Without a network CallLogin sends nothing to Unity, so after the wait the count is still
        // two.
        disconnect();
        activity.CallLogin();
        assertEquals(2, unity(3).size());
    }

    @Test
    public void logoutSignsTheNewAccountInThroughTheAppServer() throws Exception {
        // Logout sends the switch code through the app server for a token and then the user info;
        // Unity gets the logout and then the login success.
        activity.CallLogout();
        List<String> got = unity(2);
        assertEquals("ThirdPlatformLogin.OnSdkLogOut()", got.get(0));
        // The activity keeps both answers as JSON strings in its intent, and the test builds the
        // expected message from them.
        JSONObject token = new JSONObject(activity.getIntent().getStringExtra("token_info"));
        JSONObject user = new JSONObject(activity.getIntent().getStringExtra("qihoo_user_info"));
        // The success message joins the user id, the access token and the user name with &.
        assertEquals("Login.OnLoginThirdPlatformSccess(" + user.getString("id") + "&"
                + token.getString("access_token") + "&" + user.getString("name") + ")", got.get(1));
    }

    @Test
    public void logoutFailuresAreToldToThePlayerAndUnity() throws Exception {
        // An unknown code makes the token request fail; the logout is message 0, so the token
        // error is message 1, and a toast shows it too.
        activity.OnSwitchAccountFinish("unknown-code");
        assertEquals("Login.OnLoginThirdPlatformError(获取Token失败)", unity(2).get(1));
        assertEquals("获取Token失败", ShadowToast.getTextOfLatestToast());
        // A null user info follows the failure path of the user-info request.
        activity.onGotUserInfo(null);
        assertEquals("Login.OnLoginThirdPlatformError(获取用户信息失败)", unity(3).get(2));
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersUnpaidUnlessTheScreenPaid() throws Exception {
        // Without setPayAccepted the pay screen answers unpaid.
        activity.CallPay(ORDER);
        assertEquals("ThirdPlatformPay.OnPayError(未支付)", unity(1).get(0));
        // These two orders together yield only one Unity message, the pay info error, since the
        // success below lands at index 2.
        activity.CallPay("{");
        activity.CallPay("{}");
        assertEquals("ThirdPlatformPay.OnPayError(支付信息有误)", unity(2).get(1));
        // Acceptance is switched back off straight after the call, so later tests see the default.
        Matrix.setPayAccepted(true);
        activity.CallPay(ORDER);
        Matrix.setPayAccepted(false);
        assertTrue(unity(3).get(2).matches("ThirdPlatformPay\\.OnPaySuccess\\(.+\\)"));
    }

    @Test
    public void checkConnectTellsThePlayerWhenThereIsNoNetwork() {
        activity.CallCheckConnect();
        // With a network, CallCheckConnect shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        disconnect();
        activity.CallCheckConnect();
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installOpensTheSystemInstaller() {
        activity.CallInstallApp("/sdcard/game.apk");
        // The path becomes a file URI, sent with the APK MIME type.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file:///sdcard/game.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void noticesShowAfterTheirDelayAndCancel() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Both notices wait 60 s; id 6 is cancelled before it fires, so after 59 s nothing is
        // shown, and at 60 s only id 5 is.
        activity.CallSendNotice(60, "体力已满", "星际争霸", 5, "energy");
        activity.CallSendNotice(60, "text", "title", 6, "");
        activity.CallCancelNotice("6");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(manager).size());
        Notification notice = shadowOf(manager).getNotification(5);
        assertEquals("星际争霸", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("体力已满", notice.extras.getString(Notification.EXTRA_TEXT));
        // CancelNotification also removes a notice that is already shown.
        activity.CallCancelNotice("5");
        assertEquals(0, shadowOf(manager).size());
    }
}
