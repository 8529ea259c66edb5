/*
 * Runs the start example from end to end. It starts MainActivity and the app server, then makes
 * each Unity call in turn, waiting for the expected Unity message count after login, logout and
 * pay. ShadowLog.stream sends the logs to standard output so the run can be read, and the final
 * idle runs what is queued on the main looper.
 */
package com.example.starcrafttongren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start example: Android starts MainActivity, then Unity makes its calls; the Unity lines are what the game gets. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = MainActivityTest.start();
        activity.CallLogin();
        // Waits for one Unity message, the login result.
        MainActivityTest.unity(1);
        activity.CallLogout();
        // Logout adds two messages, the logout and the new sign-in, so three in all.
        MainActivityTest.unity(3);
        activity.CallPay(MainActivityTest.ORDER);
        MainActivityTest.unity(4);
        activity.CallCheckConnect();
        activity.CallInstallApp("/sdcard/Download/game.apk");
        activity.CallSendNotice(1, "体力已满", "星际争霸", 1, "energy");
        activity.CallCancelNotice("1");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
