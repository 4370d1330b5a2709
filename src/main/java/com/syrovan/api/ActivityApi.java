/*
 * Fetches small JSON documents over HTTP from a base address read from a system property and turns
 * them into a banner description or a shop URL. Both public methods go through get, which returns
 * null on any failure, so callers only need a null check.
 */
package com.syrovan.api;

import android.util.Log;

import com.syrovan.model.ActivityInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Web API for the promotion banner and the shop address. The server's base address is the
 * setting (system property) "syrovan.web.base"; without it there is no banner and no shop URL.
 */
public final class ActivityApi {

    /**
     * Blocking network call, so it must not run on the main thread; returns null when the property
     * is unset, when the status is not 200, or when anything throws, including malformed JSON.
     */
    private static JSONObject get(String path) {
        String base = System.getProperty("syrovan.web.base");
        if (base == null) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns 0 or -1; the whole body is buffered in memory before it is
            // parsed.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("ActivityApi", path, e);
            return null;
        }
    }

    /** Null when the server cannot be reached or answers no banner. */
    public static ActivityInfo getActivityInfo() {
        JSONObject json = get("/api/activity.json");
        // Missing keys become false or empty strings through the opt getters, so a reply of {}
        // yields an ActivityInfo with result false rather than null.
        return json == null ? null : new ActivityInfo(json.optBoolean("result"), json.optString("name"),
                json.optString("content"), json.optString("url"));
    }

    public static String getShopUrl() {
        JSONObject json = get("/api/shop.json");
        // A reply whose result is false or missing gives null, the same as a failed request.
        return json == null || !json.optBoolean("result") ? null : json.optString("url");
    }
}
