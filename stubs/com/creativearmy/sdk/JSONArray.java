package com.creativearmy.sdk;

/**
 * Stand-in for the API SDK's JSON array: org.json's JSONArray under the SDK's name.
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
    }
}
