// Stand-in for the API SDK's JSON array: org.json's JSONArray under the SDK's name.
package com.creativearmy.sdk;

public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
    }
}
