package com.youai.notice;

import android.content.Context;

/** What the Unity game calls on its activity, and the answers the activity sends back to Unity. */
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
