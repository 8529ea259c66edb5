/*
 * Checks the safe setup form on submit. If the form passes, it stores the pay password, question
 * and answer in the private qcoinpay preferences and asks the page's listener to switch pages.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class SubmitClickListener implements View.OnClickListener {
    private final SafeSetupLayout owner;

    public SubmitClickListener(SafeSetupLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String payPassword = owner.payPassword.getText().toString();
        String answer = owner.safeAnswer.getText().toString();
        // The checks run in order and the first failure wins: empty login password, empty pay
        // password, mismatched confirmation, then empty answer. For example, an empty login
        // password is reported even when every other field is blank.
        StringKeys refusal = owner.loginPassword.getText().length() == 0 ? StringKeys.tip_logpwd_empty
                : payPassword.isEmpty() ? StringKeys.tip_paypwd_empty
                : !payPassword.equals(owner.confirmPayPassword.getText().toString()) ? StringKeys.tip_pwd_differ
                : answer.isEmpty() ? StringKeys.tip_answer_empty : null;
        if (refusal != null) {
            Toast.makeText(owner.activity, StringLookup.lookup(refusal), Toast.LENGTH_SHORT).show();
            return;
        }
        // apply writes in the background, so the switch below does not wait for the disk.
        owner.activity.getSharedPreferences("qcoinpay", Context.MODE_PRIVATE).edit()
                .putString("pay_password", payPassword)
                .putString("safe_question", owner.safeQuestion.getText().toString())
                .putString("safe_answer", answer)
                .apply();
        owner.listener.switchTo(SafeSetupLayout.class.getName());
    }
}
