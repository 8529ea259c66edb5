/*
 * Trades an authorization code for a token through the app server, and holds the request helper
 * that QihooUserInfoTask also uses. request builds the URL from a string resource plus a query and
 * reads the whole answer on a new thread. It then parses the answer as JSON and posts the result
 * to the main looper, or null on an I/O or parse failure.
 */
package com.test.sdk.appserver;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.youai.sc3.qihoo.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class TokenInfoTask {
    public static TokenInfoTask newInstance() {
        return new TokenInfoTask();
    }

    public void doRequest(Context context, String authorizationCode, String appKey, TokenInfoListener listener) {
        // Both values are URI-encoded, so an & or = inside a code cannot split the query.
        request(context, "token?code=" + Uri.encode(authorizationCode) + "&app_key=" + Uri.encode(appKey),
                json -> listener.onGotTokenInfo(json == null ? null : new TokenInfo(json)));
    }

    /** Asks the app server off the UI thread; its JSON answer, or null on any failure, goes to onAnswer on the UI thread. */
    static void request(Context context, String query, Consumer<JSONObject> onAnswer) {
        String url = context.getString(R.string.app_server_url) + query;
        // The Handler is bound to the main looper, so callbacks land on the UI thread whatever
        // thread request is called from.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject json = null;
            try (InputStream in = new URL(url).openStream()) {
                json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log.w("TokenInfoTask", "app server: " + e);
            }
            // A lambda may capture only effectively final locals, and json is reassigned in the
            // try, so a final copy is taken.
            JSONObject answer = json;
            main.post(() -> onAnswer.accept(answer));
        }).start();
    }
}
