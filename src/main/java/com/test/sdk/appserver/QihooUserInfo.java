package com.test.sdk.appserver;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooUserInfo {
    private final String id;
    private final String name;

    QihooUserInfo(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("id", id).put("name", name).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
