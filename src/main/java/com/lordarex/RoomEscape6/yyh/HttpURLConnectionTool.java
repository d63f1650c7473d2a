/*
 * Sends GET requests for gift codes and exchanges to SERVER and returns the response body as a
 * string, or "" on failure. Each query value is URL-encoded in UTF-8, and the body is collected
 * whole before decoding.
 */
package com.lordarex.RoomEscape6.yyh;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpURLConnectionTool {

    //the game's exchange server; runs and tests point it at their own
    public static String SERVER = "http://127.0.0.1:8080";

    public static String httpURLConectionGET_CODE(String code) {
        // Encoding keeps reserved characters out of the query: "GIFT 8&8" is sent as "GIFT+8%268",
        // so its & does not start a new parameter.
        return get("/code?code=" + encode(code));
    }

    public static String httpURLConectionGET_COMP(String qq, String cont, String exchid) {
        return get("/comp?qq=" + encode(qq) + "&cont=" + encode(cont) + "&exchid=" + encode(exchid));
    }

    private static String encode(String value) {
        try {
            // UnsupportedEncodingException is an IOException, but UTF-8 is always supported, so
            // the rethrow is not reached in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    //the body of the answer, or "" when the request fails
    private static String get(String path) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path).openConnection();
            // A connect or read that stalls past 5 seconds throws SocketTimeoutException, an
            // IOException, and so yields "".
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // getInputStream throws for an HTTP error status, so 4xx and 5xx answers also end in
            // "".
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            // Decoding only after all chunks are joined keeps a multibyte character that spans two
            // 1024-byte reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("HttpURLConnectionTool", "request failed: " + path, e);
            return "";
        }
    }
}
