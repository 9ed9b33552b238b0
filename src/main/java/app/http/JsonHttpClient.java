/*
 * Sends a JSON body as an HTTP POST on a new background thread for each call and reports the
 * result through a ResponseCallback. post wraps its arguments in a PostTask and starts a thread
 * whose run calls sendRequest. sendRequest writes the body, reads the whole response and calls
 * onSuccess only for status 200, and onError otherwise. Callbacks run on that background thread,
 * not on the caller's thread.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonHttpClient {

    /**
     * requestId and userData are handed back unchanged in the callback so the caller can match
     * each response to its request.
     */
    public void post(String url, String Json, int requestId, ResponseCallback callback, Object userData) {
        Thread thread = new Thread(new PostTask(url, Json, requestId, callback, userData));
        thread.start();
    }

    /**
     * As an inner class, each task holds a reference to the enclosing client.
     */
    public class PostTask implements Runnable {
        public String url;
        public String bodyJson;
        public ResponseCallback callBack;
        public int requestId;
        public Object userData;

        public PostTask(String url, String Json, int requestId, ResponseCallback callback, Object userData) {
            this.url = url;
            this.bodyJson = Json;
            this.callBack = callback;
            this.requestId = requestId;
            this.userData = userData;
        }

        public final void sendRequest() {
            StringBuffer stringBuffer = null;
            try {
                URL Newurl = new URL(url);
                HttpURLConnection conn;
                if (url.contains("https")) {
                    // openConnection returns an HttpsURLConnection for https URLs, so the cast to
                    // HttpURLConnection covers both schemes.
                    conn = (HttpURLConnection) Newurl.openConnection();
                } else
                    conn = (HttpURLConnection) Newurl.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setAllowUserInteraction(false);
                conn.setInstanceFollowRedirects(true);
                conn.setUseCaches(false);
                // If either 30-second limit expires, a SocketTimeoutException is thrown; it is an
                // IOException, so it ends in onError.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a Content-Length header.
                conn.setChunkedStreamingMode(0);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // getBytes without an argument uses the platform default charset, which is UTF-8
                // on Android.
                baos.write(bodyJson.getBytes());
                OutputStream os = conn.getOutputStream();
                os.write(baos.toByteArray());
                os.flush();
                // Reading the status code completes the request.
                int code = conn.getResponseCode();
                conn.getResponseMessage();
                // For 4xx and 5xx statuses, getInputStream throws, so those responses reach the
                // IOException branch instead of the non-200 branch below.
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                stringBuffer = new StringBuffer();
                String inputLine = "";
                // readLine strips line breaks, so a multi-line JSON body is joined into one line.
                while ((inputLine = in.readLine()) != null) {
                    stringBuffer.append(inputLine);
                }
                String RespJson = stringBuffer.toString();
                // Only exactly 200 counts as success; a 201, for example, calls onError with a
                // null exception.
                if (code == 200) {
                    Log.d("HttpClientUtils", "RespJson = " + RespJson);
                    callBack.onSuccess(RespJson, requestId, userData);
                } else {
                    Log.d("HttpClientUtils", "Req failed = " + code + RespJson);
                    callBack.onError(null, "Error, could not reach server",requestId, userData);
                }
            } catch (UnsupportedEncodingException e) {
                Log.d("HttpClientUtils", "Req failed = " + e.getMessage());
                Log.d("HttpClientUtils", "Req failed = " + e.getStackTrace());
                callBack.onError(e, "Error while attempting to encode input JSON data: ", requestId, userData);
            } catch (IOException e) {
                Log.d("HttpClientUtils", "Req failed = " + e.getMessage());
                Log.d("HttpClientUtils", "Req failed = " + e.getStackTrace());
                callBack.onError(e, "Error while posting data: ", requestId, userData);
            }
        }

        @Override
        public void run() {
            sendRequest();
        }

    }
}
