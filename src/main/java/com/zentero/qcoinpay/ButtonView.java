/*
 * Puts a given TextView button in a RelativeLayout, aligned left and centred vertically with an 8
 * dp left margin.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ButtonView extends RelativeLayout {
    private final TextView button;

    public ButtonView(Activity activity, TextView button) {
        super(activity);
        this.button = button;
        // The button must already have RelativeLayout.LayoutParams set; otherwise this cast or the
        // addRule calls fail.
        LayoutParams params = (LayoutParams) button.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = DisplayUtil.dpToPx(activity, 8.0f);
        addView(button, params);
    }

    public void setClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
