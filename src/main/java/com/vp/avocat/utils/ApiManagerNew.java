/*
 * Every public post method goes through request. It reports state 0 to the APIFETCHER on the
 * calling thread, reads the access token and language there, and gives the HTTP work to a cached
 * thread pool that all instances share. The background task calls post, catches any failure, and
 * posts deliver to the main looper, which reports state 2 and then exactly one outcome callback. A
 * reply is judged only by its JSON result field, so an HTTP error whose body holds a message still
 * reaches onFetchResultZero with that message. Whether the files map is null alone decides between
 * a URL-encoded form and a multipart body.
 */
package com.vp.avocat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vp.avocat.models.ModelResultCheck;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts to the office server off the main thread and hands the reply back on it: state 0 when a
 * request starts and 2 when it ends, then a reply whose result is "1" to onFetchComplete and any
 * other to onFetchResultZero with the server's message.
 * <p>
 * The system property {@code avocat.server} (for example http://127.0.0.1:8080), unset by default,
 * sends every URL to that server instead of the host the code names.
 */
public class ApiManagerNew {

    /**
     * Callback target for one request. State 0 arrives on the thread that called the post method,
     * and every later callback arrives on the main thread.
     */
    public interface APIFETCHER {
        void onAPIRunningState(int state, String APINAME);

        /**
         * Receives the raw reply text, typed as Object, only after its result field parsed as "1".
         */
        void onFetchComplete(Object script, String APINAME);

        /**
         * The text may be null, when the reply parsed to nothing or had no message. It may also be
         * the string "null", when an exception carried no message.
         */
        void onFetchResultZero(String script, String APINAME);
    }

    public static final String SERVER_SETTING = "avocat.server";
    private static final String TAG = "ApiManagerNew";
    /**
     * Threads are created as concurrent requests need them and reused afterwards. Requests from
     * different instances share this pool, and nothing orders their replies.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Written both between the parts and in the Content-Type header, so the two must come from
     * this same constant.
     */
    private static final String BOUNDARY = "----avocat-form-boundary";

    private final APIFETCHER apiFetcher;
    private final Context context;
    /**
     * Bound to the main looper, so deliver runs on the UI thread whichever thread called request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApiManagerNew(APIFETCHER apiFetcher, Context context) {
        this.apiFetcher = apiFetcher;
        this.context = context;
    }

    /**
     * Sends the session's access token as a Bearer Authorization header.
     */
    public void _post(String apiName, String url, HashMap<String, String> data, SessionManager sessionManager) {
        request(apiName, url, data, null, sessionManager);
    }

    /**
     * Ignores its sessionManager argument and passes null, so no Authorization header is sent.
     */
    public void _post_with_secreteonly(String apiName, String url, HashMap<String, String> data, SessionManager sessionManager) {
        request(apiName, url, data, null, null);
    }

    /**
     * Any non-null files map, even an empty one, makes the body multipart.
     */
    public void _post_image(String apiName, String url, HashMap<String, String> data, HashMap<String, File> files, SessionManager sessionManager) {
        request(apiName, url, data, files, sessionManager);
    }

    public void _post_image_with_secreteonly(String apiName, String url, HashMap<String, String> data, HashMap<String, File> files) {
        request(apiName, url, data, files, null);
    }

    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server);
    }

    private void request(String apiName, String url, HashMap<String, String> data, HashMap<String, File> files, SessionManager sessionManager) {
        apiFetcher.onAPIRunningState(0, apiName);
        // Token and language are read here, before the task is queued, so the background thread
        // never touches SharedPreferences.
        String token = sessionManager == null ? null : sessionManager.getAccessToken();
        // Uses the stored language, which is "ar" when none was saved.
        String language = new SessionManager(context).getLanguage();
        EXECUTOR.execute(() -> {
            String reply = null;
            String error = null;
            try {
                reply = post(serverUrl(url), data, files, token, language);
            } catch (Exception e) {
                ApporioLog.logE(TAG, apiName + " failed: " + e.getMessage());
                // Prefixing "" turns a null exception message into the text "null".
                error = "" + e.getMessage();
            }
            // Copies reply and error into effectively final locals, because a lambda may capture
            // only those and both were assigned inside try and catch.
            String body = reply;
            String failure = error;
            handler.post(() -> deliver(apiName, body, failure));
        });
    }

    /**
     * Ends the request with state 2 first, then routes: no reply goes to the error text,
     * unparseable JSON goes to the parser's message, a result of "1" goes to onFetchComplete,
     * anything else goes to the reply's message.
     */
    private void deliver(String apiName, String reply, String error) {
        apiFetcher.onAPIRunningState(2, apiName);
        if (reply == null) {
            apiFetcher.onFetchResultZero(error, apiName);
            return;
        }
        ModelResultCheck check;
        try {
            // A body that is not JSON makes Gson throw, and an empty body makes it return null.
            // Both end in onFetchResultZero.
            check = SingletonGson.getInstance().fromJson(reply, ModelResultCheck.class);
        } catch (Exception e) {
            apiFetcher.onFetchResultZero("" + e.getMessage(), apiName);
            return;
        }
        if (check != null && "1".equals(check.result)) {
            apiFetcher.onFetchComplete(reply, apiName);
        } else {
            apiFetcher.onFetchResultZero(check == null ? null : check.message, apiName);
        }
    }

    /**
     * Connects within 15 s and waits up to 30 s for each read. It returns the body as UTF-8 text
     * and throws only for transport failures or for an error status with an empty body.
     */
    private static String post(String url, HashMap<String, String> data, HashMap<String, File> files, String token, String language) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Accept", "application/json");
        // A null language is sent as the header value "null".
        connection.setRequestProperty("locale", "" + language);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // The body is built before the Content-Type is set, and both follow the same files == null
        // test, so the header always matches the encoding.
        byte[] body = files == null ? formBody(data) : multipartBody(data, files);
        connection.setRequestProperty("Content-Type", files == null
                ? "application/x-www-form-urlencoded; charset=UTF-8"
                : "multipart/form-data; boundary=" + BOUNDARY);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int code = connection.getResponseCode();
        // Status codes of 400 and above are read from the error stream, so a server's JSON refusal
        // such as "email taken" still reaches deliver as a reply.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
        }
        connection.disconnect();
        // For example, a 500 with an empty body throws "HTTP 500", while a 422 with a JSON body is
        // returned as a normal reply.
        if (code >= 400 && reply.size() == 0) {
            throw new Exception("HTTP " + code);
        }
        return reply.toString("UTF-8");
    }

    /**
     * Joins entries as key=value with '&', encoding both sides. {"name":"A B"} becomes "name=A+B",
     * a null value is sent as "null", and a null map gives an empty body.
     */
    private static byte[] formBody(HashMap<String, String> data) throws Exception {
        StringBuilder form = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode("" + entry.getValue(), "UTF-8"));
            }
        }
        return form.toString().getBytes("UTF-8");
    }

    /**
     * Text fields are written as they are, without encoding. Each file is read wholly into memory
     * and sent with its file name and a generic octet-stream type. The files map must not be null.
     */
    private static byte[] multipartBody(HashMap<String, String> data, HashMap<String, File> files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(Files.readAllBytes(entry.getValue().toPath()));
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary carries a trailing "--", which marks the end of the multipart body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return bytes.toByteArray();
    }
}
