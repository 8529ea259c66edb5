/*
 * Copies the tapped question into the page's question field, then hides the list overlay.
 */
package com.zentero.qcoinpay;

import android.view.View;
import android.widget.AdapterView;

public class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    private final SafeSetupLayout owner;
    private final QuestionAdapter adapter;

    public QuestionItemClickListener(SafeSetupLayout owner, QuestionAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text is read from the adapter by position, so it matches the row that was shown.
        owner.safeQuestion.setText(adapter.getItem(position));
        owner.hideOverlay();
    }
}
