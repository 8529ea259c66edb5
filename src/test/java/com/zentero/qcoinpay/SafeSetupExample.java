package com.zentero.qcoinpay;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SafeSetupLayout example: a plain Activity shows the page; the back key leaves it. */
@RunWith(RobolectricTestRunner.class)
public class SafeSetupExample {
    @Test
    public void show() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SafeSetupLayout page = new SafeSetupLayout(activity, "bob", name -> System.out.println("switchTo " + name));
        activity.setContentView(page.getRootLayout());
        page.handleBack();
    }
}
