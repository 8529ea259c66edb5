/*
 * Callback for a user-info request; it gets null when the request failed.
 */
package com.test.sdk.appserver;

public interface QihooUserInfoListener {
    void onGotUserInfo(QihooUserInfo info);
}
