/*
 * TextView that stores an array of options; it keeps the options but does not show them.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.widget.TextView;

public class OptionSpinner extends TextView {
    private String[] options;

    public OptionSpinner(Activity activity) {
        super(activity);
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
