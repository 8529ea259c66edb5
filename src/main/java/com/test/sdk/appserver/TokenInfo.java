package com.test.sdk.appserver;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {
    private final String accessToken;

    TokenInfo(JSONObject json) {
        accessToken = json.optString("access_token");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("access_token", accessToken).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
