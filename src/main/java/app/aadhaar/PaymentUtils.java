package app.aadhaar;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment SDK's helpers: request signing (HMAC-SHA256 of the request values, keyed by the
 * merchant's secure token), JSON answers as maps, the gateway's refreshed token and small checks.
 */
public final class PaymentUtils {

    private PaymentUtils() {
    }

    /** HMAC-SHA256 of input keyed by key, as lower-case hex; "" when either is missing. */
    public static String hash(String input, String key) {
        if (input == null || key == null || key.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return bytesToHex(mac.doFinal(input.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String hashWithKey(String input, String key) {
        return hash(input, key);
    }

    /** The secure hash of a request: its non-empty values in key order, hashed with the token. */
    public static String buildSecureHash(String secureToken, TreeMap<String, String> params) {
        StringBuilder input = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                input.append(entry.getValue());
            }
        }
        return hash(input.toString(), secureToken);
    }

    public static String computeHash(String secureToken, TreeMap<String, String> params) {
        return buildSecureHash(secureToken, params);
    }

    public static String signParams(String secureToken, TreeMap<String, String> params) {
        return buildSecureHash(secureToken, params);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The fields of a JSON object as a map; nested objects become maps and arrays lists. */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        return toMap(json);
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Keeps the gateway's refreshed token (its Authorization header) for the next requests. */
    public static void saveHeaders(SharedPreferences prefs, Header[] headers) {
        if (prefs == null || headers == null) {
            return;
        }
        for (Header header : headers) {
            if ("Authorization".equalsIgnoreCase(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
                prefs.edit().putString("jwtTokenNew", header.getValue()).commit();
            }
        }
    }

    public static void storeHeaders(SharedPreferences prefs, Header[] headers) {
        saveHeaders(prefs, headers);
    }

    /** Milliseconds from earlier to later. */
    public static long getTimeDifference(Date earlier, Date later) {
        return later.getTime() - earlier.getTime();
    }

    /** An Aadhaar number with all but its last four digits hidden: "XXXX-XXXX-1234". */
    public static String maskAadhaar(String aadhaarNumber) {
        if (aadhaarNumber == null || aadhaarNumber.length() < 4) {
            return aadhaarNumber;
        }
        return "XXXX-XXXX-" + aadhaarNumber.substring(aadhaarNumber.length() - 4);
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
