/*
 * Contract for the calls Unity makes into the host activity and for the callbacks that answer
 * them. It covers login, logout, user centre, the floating view, payment, network and install
 * checks, and scheduling or cancelling notices.
 */
package com.youai.notice;

import android.content.Context;

public interface OnCallUnityInterface {
    void CallLogin();
    void OnCallLogin();
    void CallLogout();
    void OnCallLogout();
    void CallUserCenter();
    void OnCallUserCenter();
    void ShowFloatView(boolean isShow);
    void CallPay(String data);
    void OnCallPay(String data);
    void OnLoginSccessCallBack(String message);
    void OnLoginThirdPlatformError(String message);
    boolean IsConnected(Context context);
    void CallCheckConnect();
    void CallInstallApp(String path);
    void CallSendNotice(int timeSpan, String noticeText, String titleText, int noticeId, String other);
    void CallCancelNotice(String noticeId);
}
