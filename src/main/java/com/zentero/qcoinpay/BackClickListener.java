/*
 * Forwards a tap on the back button to its SafeSetupLayout's handleBack.
 */
package com.zentero.qcoinpay;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final SafeSetupLayout owner;

    public BackClickListener(SafeSetupLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleBack();
    }
}
