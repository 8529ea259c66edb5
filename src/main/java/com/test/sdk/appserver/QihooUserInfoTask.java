/*
 * Fetches a user's info from the app server's user endpoint using an access token and an app key.
 * The parsed result, or null, goes to the listener on the UI thread unless doCancel was called
 * first.
 */
package com.test.sdk.appserver;

import android.content.Context;
import android.net.Uri;

public class QihooUserInfoTask {
    private boolean cancelled;

    public static QihooUserInfoTask newInstance() {
        return new QihooUserInfoTask();
    }

    public void doRequest(Context context, String accessToken, String appKey, QihooUserInfoListener listener) {
        TokenInfoTask.request(context, "user?access_token=" + Uri.encode(accessToken) + "&app_key=" + Uri.encode(appKey),
                json -> {
                    // doCancel only stops the callback; the network request still runs to the end.
                    if (!cancelled) {
                        listener.onGotUserInfo(json == null ? null : new QihooUserInfo(json));
                    }
                });
    }

    public void doCancel() {
        cancelled = true;
    }
}
