/*
 * Sends form parameters over HTTP through HttpURLConnection and parses the whole answer as one
 * JSONObject, in a single blocking call that keeps no state between calls; any I/O or parse
 * failure is logged and turns into an empty object.
 */
package com.zenleren.whatsintown;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    // Sends the params (a form body for POST, the query for GET) and returns the answer as JSON;
    // an empty object when the request fails or the answer is no JSON object
    public JSONObject makeHttpRequest(String url, String method, List<Pair<String, String>> params) {
        try {
            StringBuilder query = new StringBuilder();
            // Keys and values are URL-encoded and joined by '&', so (q, "a b") and (n, "1") give
            // q=a+b&n=1; a null key or value throws out of the method, since only IOException and
            // JSONException are caught.
            for (Pair<String, String> param : params) {
                if (query.length() > 0)
                    query.append('&');
                query.append(URLEncoder.encode(param.getFirst(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getSecond(), "UTF-8"));
            }
            // Only the exact string "POST" sends a body; anything else goes as GET, with a bare
            // "?" when params is empty.
            boolean post = method.equals("POST");
            HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            // The \A delimiter reads the stream as one token; an empty body gives "", which
            // JSONObject rejects, and a status of 400 or more makes getInputStream throw.
            try (Scanner answer = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(answer.hasNext() ? answer.next() : "");
            } finally {
                conn.disconnect();
            }
        } catch (IOException | JSONException e) {
            Log.e("JSON Parser", "Error: " + e);
            return new JSONObject();
        }
    }
}
