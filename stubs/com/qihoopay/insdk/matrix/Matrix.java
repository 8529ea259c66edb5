// Stand-in for the SDK that shows the sign-in, switch-account, pay and float-icon screens.
// No screen is shown: each answers through its callback on the main thread, as the screen would.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Matrix {
    public static final int LOGIN = 1, SWITCH_ACCOUNT = 2, PAY = 3, SETTINGS = 4;
    private static final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private static final AtomicInteger accounts = new AtomicInteger(1000);
    private static volatile boolean payAccepted;

    public static String getAppKey(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("matrix_app_key");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void execute(Activity activity, int function, Bundle args, MatrixCallback callback) {
        int resultCode = 0;
        String data;
        if (function == LOGIN || function == SWITCH_ACCOUNT) {
            data = UUID.randomUUID().toString();
            codes.put(data, accounts.incrementAndGet());
        } else if (function == PAY && payAccepted) {
            data = UUID.randomUUID().toString();
        } else if (function == PAY) {
            resultCode = 1;
            data = "未支付";
        } else {
            data = "applied";
        }
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(code, data));
    }

    /** Only a test's own call makes the pay screen answer paid. */
    public static void setPayAccepted(boolean accepted) {
        payAccepted = accepted;
    }

    /** The platform's side of the app server's check: the account an issued code signed in, once; null when unknown. */
    public static Integer redeemCode(String code) {
        return code == null ? null : codes.remove(code);
    }
}
