/*
 * Process-wide helper that Unity-facing code uses for device checks, APK install and payment
 * results. GetInstance keeps one object that holds the application context of the first caller.
 * Pay results go to the ThirdPlatformPay object in Unity through UnitySendMessage.
 */
package com.youai.notice;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.youai.sc3.qihoo.R;

import java.io.File;

public class MyUnityPluginHelper {
    private static MyUnityPluginHelper instance;
    private final Context context;

    private MyUnityPluginHelper(Context context) {
        this.context = context;
    }

    public static synchronized MyUnityPluginHelper GetInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton does not hold an activity.
            instance = new MyUnityPluginHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Tells whether the user allows this app's notifications; it is static, so no instance is
     * needed.
     */
    public static boolean IsCanOpen(Context context) {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    /** Whether a network is connected; when none is, the player is told so. */
    public boolean IsConnected(Context context) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        // The toast uses the context passed in, not the stored one.
        Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
        return false;
    }

    public void CallInstallApp(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void OnPaySuccess(String transID) {
        UnityPlayer.UnitySendMessage("ThirdPlatformPay", "OnPaySuccess", transID);
    }

    public void OnPayError(String message) {
        UnityPlayer.UnitySendMessage("ThirdPlatformPay", "OnPayError", message);
    }
}
