/*
 * Touch listener for the question picker: it shows a pressed background while the picker is held
 * and opens the question list on release.
 */
package com.zentero.qcoinpay;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class SpinnerTouchListener implements View.OnTouchListener {
    private final SafeSetupLayout owner;
    private final Drawable press;
    private final Drawable orig;

    public SpinnerTouchListener(SafeSetupLayout owner, Drawable press, Drawable orig) {
        this.owner = owner;
        this.press = press;
        this.orig = orig;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackground(press);
                break;
            // Release restores the normal background before the list opens.
            case MotionEvent.ACTION_UP:
                v.setBackground(orig);
                SafeSetupLayout.showQuestionList(owner);
                break;
            // A cancelled gesture only restores the background and opens nothing.
            case MotionEvent.ACTION_CANCEL:
                v.setBackground(orig);
                break;
        }
        // Returning true for every action is what makes the later UP event come to this listener
        // after DOWN.
        return true;
    }
}
