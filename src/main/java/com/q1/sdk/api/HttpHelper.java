/*
 * Sends SDK requests over HttpURLConnection: post writes the params as a JSON body, while get puts
 * them in the query string and parses the body as JSON. Both first add a default sdk_version to
 * the caller's own map, then build the URL with Router.makeUrl(command). Only 2xx bodies are read,
 * gunzipped when the server marks them gzip, and joined line by line. Any other status or an IO
 * error leaves the body empty. post returns nothing, so its response only reaches the debug log.
 */
package com.q1.sdk.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;


import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.internal.http.Router;

public final class HttpHelper {

    private static final String TAG = HttpHelper.class.getSimpleName();

    public static void post(int command, HashMap<String, Object> params) {
        HttpURLConnection connection = null;
        OutputStreamWriter writer = null;
        BufferedReader reader = null;
        // The later ensureSdkVersion call finds the key already present, so only this call can add
        // it.
        addSdkVersion(params);
        String urlStr = Router.makeUrl(command);
        ensureSdkVersion(params);
        StringBuilder sb = new StringBuilder();
        try {
            connection = openConnection(urlStr, false);
            connection.setRequestMethod("POST");
            writer = new OutputStreamWriter(connection.getOutputStream());
            // JSONObject(Map) serialises the params, matching the application/json Content-Type
            // set in openConnection.
            writer.write(new JSONObject(params).toString());
            writer.flush();
            // getResponseCode sends the request if needed and blocks until the status line
            // arrives.
            int code = connection.getResponseCode();
            // Only 2xx statuses are read: 204 / 100 is 2, so it is read; 404 gives 4, leaves
            // the body empty and closes the connection.
            if ((code / 100) == 2) {
                if (isGzipEncoded(connection)) {
                    reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(connection.getInputStream())));
                } else {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                }
                String line;
                // readLine strips line breaks, so a multi-line body is joined with no separators.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } else {
                connection.disconnect(); // its body is not read, so its socket is not kept
            }
            ViewRequest.logDebug(TAG, "doPost # url: " + urlStr + ", params: " + params + ", RESP: " + sb);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always returns a JSONObject. An empty body, which every failed request produces, is not
     * valid JSON, so the constructor throws and an empty object comes back instead.
     */
    public static JSONObject get(int command, HashMap<String, Object> params) {
        JSONObject retJson = null;
        try {
            addSdkVersion(params);
            String urlStr = Router.makeUrl(command);
            retJson = new JSONObject(httpGet(urlStr, params));
        } catch (JSONException e) {
            e.printStackTrace();
            retJson = new JSONObject();
        }
        return retJson;
    }

    /**
     * Returns the joined body, or an empty string on a non-2xx status or an IO error.
     */
    private static String httpGet(String urlStr, HashMap<String, Object> params) {
        HttpURLConnection connection = null;
        ensureSdkVersion(params);
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Params go into the query string through the local buildUrl; Router only names the host and method.
            connection = openConnection(buildUrl(urlStr, params), true);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if ((code / 100) == 2) {
                if (isGzipEncoded(connection)) {
                    reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(connection.getInputStream())));
                } else {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                }
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } else {
                connection.disconnect(); // its body is not read, so its socket is not kept
            }
            ViewRequest.logDebug(TAG, "doGet # url: " + urlStr + ", params: " + params + ", RESP: " + sb);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Adds sdk_version 1.3 only when absent, so a caller's own value is kept. The caller's map is
     * changed in place.
     */
    private static void addSdkVersion(HashMap<String, Object> params) {
        if (!params.containsKey("sdk_version")) {
            params.put("sdk_version", "1.3");
        }
    }

    /**
     * Same check as addSdkVersion; when both run on one map, only the first can add the key.
     */
    private static void ensureSdkVersion(HashMap<String, Object> params) {
        if (!params.containsKey("sdk_version")) {
            params.put("sdk_version", "1.3");
        }
    }

    /**
     * getContentEncoding is null without the header; calling equalsIgnoreCase on the literal makes
     * that case false.
     */
    private static boolean isGzipEncoded(HttpURLConnection connection) {
        return "gzip".equalsIgnoreCase(connection.getContentEncoding());
    }

    /**
     * URL.openConnection does not contact the server, so the logged time covers only building the
     * connection object. GET connections get no extra settings.
     */
    private static HttpURLConnection openConnection(String urlStr, boolean isGet) throws IOException {
        long startTimestamp = System.currentTimeMillis();
        // An https URL gives an HttpsURLConnection, which is an HttpURLConnection too.
        HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
        if (isGet) {
            ViewRequest.logDebug(TAG, "make Get Connection # " + (System.currentTimeMillis() - startTimestamp));
        } else {
            // setDoOutput(true) is required before post calls getOutputStream.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Only POST requests ask for gzip explicitly; both paths still check the reply's
            // encoding.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; " +
                    "Windows NT 5.1; SV1)");
            connection.setRequestProperty("Charsert", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");
            ViewRequest.logDebug(TAG, "make Post Connection # " + (System.currentTimeMillis() - startTimestamp));
        }
        return connection;
    }

    /**
     * Adds a '?' unless the URL already ends with one, then appends key=value& for each non-null
     * value. Only values go through Uri.encode. For example, {b=x y} gives ...?b=x%20y&, with the
     * trailing '&' kept and the order following HashMap iteration.
     */
    private static String buildUrl(String url, HashMap<String, Object> params) {
        String urlPrefix = !url.endsWith("?") ? url + "?" : url;
        StringBuilder sb = new StringBuilder(urlPrefix);
        // Null or empty params return just the prefix ending in '?'.
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value != null)
                sb.append(key).append("=").append(Uri.encode(String.valueOf(value))).append("&");
        }
        return sb.toString();
    }
}
