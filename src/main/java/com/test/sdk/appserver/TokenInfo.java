/*
 * Wraps the access token read from an app server token answer. A missing key gives an empty
 * string, and toJsonString writes the token back as JSON.
 */
package com.test.sdk.appserver;

import org.json.JSONObject;

import java.util.Map;

public class TokenInfo {
    private final String accessToken;

    TokenInfo(JSONObject json) {
        accessToken = json.optString("access_token");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String toJsonString() {
        return new JSONObject(Map.of("access_token", accessToken)).toString();
    }
}
