/*
 * Converts dp to pixels rounded to the nearest int, e.g. 8 dp at density 1.5 gives 12 px, and
 * hands out unique view ids.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.view.View;

public class DisplayUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
