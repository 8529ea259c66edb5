/*
 * Callback for a token exchange; it gets null when the request or the parsing failed.
 */
package com.test.sdk.appserver;

public interface TokenInfoListener {
    void onGotTokenInfo(TokenInfo info);
}
