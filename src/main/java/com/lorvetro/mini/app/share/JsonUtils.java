/*
 * Converts a List<String> to a JSON array string and back using the app-wide Gson instance; on
 * empty input or any failure it returns null, logging the failure through Logger.
 */
package com.lorvetro.mini.app.share;

import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

    /**
     * List<String> to JSON
     */
    public static String toJson(List<String> list) {
        String stringJSON = null;
        try {
            if (!Utilities.isEmpty(list)) {
                // The anonymous TypeToken subclass captures the full generic type List<String>,
                // which would be lost to erasure with a plain List.class.
                Type type = new com.google.gson.reflect.TypeToken<List<String>>() {
                }.getType();
                stringJSON = InShortsApp.getInstance().getGson().toJson(list, type);
            }
        } catch (Exception | IncompatibleClassChangeError e) {
            Logger.logErrorWithCause("JsonUtils", "exception in getJsonStringList", e);
        }
        return stringJSON;
    }

    /**
     * JSON to List<String>
     */
    public static List<String> fromJson(String json) {
        List<String> result = null;
        try {
            // Null or empty input returns null without calling Gson; malformed JSON makes Gson
            // throw, which is logged and also leaves null.
            result = TextUtils.isEmpty(json)
                    ? null
                    : (List<String>) InShortsApp.getInstance().getGson().fromJson(json, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
        } catch (Exception | IncompatibleClassChangeError e) {
            Logger.logErrorWithCause("JsonUtils", "exception in parseJsonStringList", e);
        }
        return result;
    }
}
