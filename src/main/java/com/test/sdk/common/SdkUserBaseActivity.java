/*
 * Base activity that opens the Matrix SDK screens for login, account switch, payment and settings,
 * and routes each screen's result to abstract hooks that a subclass implements. Every call starts
 * from the Bundle built by screen, which holds the orientation and transparency flags; payment
 * adds the order fields from getQihooPayInfo. In each callback here, a result code of 0 counts as
 * success.
 */
package com.test.sdk.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONObject;

public abstract class SdkUserBaseActivity extends Activity {
    private static final String TAG = "SdkUserBaseActivity";
    protected JSONObject payData;

    protected void doSdkLogin(boolean isLandscape, boolean isBgTransparent) {
        // A failed login passes an empty code rather than null, so onGotAuthorizationCode must
        // treat an empty code as a failure.
        Matrix.execute(this, Matrix.LOGIN, screen(isLandscape, isBgTransparent),
                (resultCode, data) -> onGotAuthorizationCode(resultCode == 0 ? data : ""));
    }

    protected void doSdkSwitchAccount(boolean isLandscape, boolean isBgTransparent) {
        Matrix.execute(this, Matrix.SWITCH_ACCOUNT, screen(isLandscape, isBgTransparent), (resultCode, data) -> {
            // A switch counts as finished only with code 0 and a non-empty code; any other result
            // is reported as a logout error.
            if (resultCode == 0 && data != null && !data.isEmpty()) {
                OnSwitchAccountFinish(data);
            } else {
                OnLogoutError();
            }
        });
    }

    /**
     * By default a finished switch only counts as a logout success and the new code is ignored; a
     * subclass overrides this to sign the new account in.
     */
    public void OnSwitchAccountFinish(String authorizationCode) {
        OnLogoutSuccess();
    }

    protected void doSdkPay(boolean isLandscape, boolean isFixed, boolean isBgTransparent) {
        QihooPayInfo pay = getQihooPayInfo(isFixed);
        // A null pay info stops here, before any SDK screen opens, and reports a fixed error
        // message.
        if (pay == null) {
            OnPayError("支付信息有误");
            return;
        }
        Bundle args = screen(isLandscape, isBgTransparent);
        args.putString("access_token", pay.getAccessToken());
        args.putString("qihoo_user_id", pay.getQihooUserId());
        args.putString("amount", pay.getMoneyAmount());
        args.putString("rate", pay.getExchangeRate());
        args.putString("product_name", pay.getProductName());
        args.putString("product_id", pay.getProductId());
        args.putString("notify_uri", pay.getNotifyUri());
        args.putString("app_name", pay.getAppName());
        args.putString("app_user_name", pay.getAppUserName());
        args.putString("app_user_id", pay.getAppUserId());
        args.putString("app_order_id", pay.getAppOrderId());
        // On success data is passed on as the transaction id, and on failure as the error message.
        Matrix.execute(this, Matrix.PAY, args, (resultCode, data) -> {
            if (resultCode == 0) {
                OnPaySuccess(data);
            } else {
                OnPayError(data);
            }
        });
    }

    protected void doSdkSettings(boolean isLandscape) {
        // Settings always opens with a transparent background, and its result is only logged.
        Matrix.execute(this, Matrix.SETTINGS, screen(isLandscape, true),
                (resultCode, data) -> Log.i(TAG, "settings: " + data));
    }

    /**
     * The starting Bundle for every screen; callers add their own keys to the returned object.
     */
    private static Bundle screen(boolean isLandscape, boolean isBgTransparent) {
        Bundle args = new Bundle();
        args.putBoolean("screen_orientation", isLandscape);
        args.putBoolean("bg_transparent", isBgTransparent);
        return args;
    }

    protected abstract QihooPayInfo getQihooPayInfo(boolean isFixed);

    public abstract void onGotAuthorizationCode(String code);

    public abstract void onGotError(int errorCode);

    public abstract void OnLogoutSuccess();

    public abstract void OnLogoutError();

    public abstract void OnPaySuccess(String transID);

    public abstract void OnPayError(String errorMsg);
}
