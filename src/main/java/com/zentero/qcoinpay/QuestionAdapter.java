/*
 * List adapter for the security questions that uses the platform one-line row and forces a fixed
 * text colour on each row.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class QuestionAdapter extends ArrayAdapter<String> {
    public QuestionAdapter(Activity activity, String[] questions) {
        super(activity, android.R.layout.simple_list_item_1, questions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // The default row is a TextView, so the cast above holds; recycled rows get the colour
        // again on each call.
        row.setTextColor(-13421773);
        return row;
    }
}
