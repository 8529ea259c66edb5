/*
 * Holds the id and name read from an app server user-info answer. A blank id makes isValid false,
 * and toJsonString writes both fields back as JSON.
 */
package com.test.sdk.appserver;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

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
        return new JSONObject(Map.of("id", id, "name", name)).toString();
    }
}
