/*
 * Sends form-encoded POST requests on a new thread per call and delivers the parsed JSON reply, or
 * the failure text, back on the main looper.
 */
package com.dralato.release.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
    /** POSTs the fields as a form off the main thread; the JSON answer or error comes back on it. */
    public static void post(String url, Map<String, String> fields, JsonResponse response) {
        // Created on the calling thread but bound to the main looper, so callbacks land there
        // whichever thread called post.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Uri.Builder form = new Uri.Builder();
                // Uri.Builder percent-encodes each key and value; fields is read here on the
                // worker thread, after post has returned.
                fields.forEach(form::appendQueryParameter);
                URLConnection connection = new URL(url).openConnection();
                // With doOutput set, an HTTP connection sends the written body as a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
                // Reading the reply completes the request; an HTTP error status or a body that is
                // not a JSON object throws and ends in requestError.
                JSONObject data = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                main.post(() -> response.requestSuccess(data));
            } catch (Exception e) {
                // Any exception, such as a malformed URL, reaches the caller as e.toString(), the
                // class name with its message.
                main.post(() -> response.requestError(e.toString()));
            }
        }).start();
    }
}
