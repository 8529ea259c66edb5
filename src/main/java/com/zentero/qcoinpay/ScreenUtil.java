/*
 * Reads the screen width and height in pixels from the activity's display metrics.
 */
package com.zentero.qcoinpay;

import android.app.Activity;

public class ScreenUtil {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
