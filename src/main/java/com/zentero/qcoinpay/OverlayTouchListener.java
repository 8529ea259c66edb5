/*
 * Touch listener for the overlay: any touch hides it, and returning true consumes the event, so it
 * does not pass to the views beneath.
 */
package com.zentero.qcoinpay;

import android.view.MotionEvent;
import android.view.View;

public class OverlayTouchListener implements View.OnTouchListener {
    private final SafeSetupLayout owner;

    public OverlayTouchListener(SafeSetupLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideOverlay();
        return true;
    }
}
