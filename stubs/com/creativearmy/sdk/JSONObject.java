// Stand-in for the API SDK's JSON object: org.json's JSONObject with the SDK's short getter s(key),
// and nested objects handed back as this type.
package com.creativearmy.sdk;

import org.json.JSONException;

public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }

    /** The value under key as a string, "" when it is missing. */
    public String s(String key) {
        return optString(key);
    }

    @Override
    public JSONObject optJSONObject(String name) {
        org.json.JSONObject o = super.optJSONObject(name);
        if (o == null || o instanceof JSONObject) {
            return (JSONObject) o;
        }
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
