/*
 * Loads lists of reasons from JSON asset files into Node objects. Each of the three public loaders
 * names one asset and calls loadReasons. loadReasons reads the asset as text through readAsset,
 * parses it with loadJson and maps it with parseReasons. A parse failure gives an empty list.
 */
package app.ui;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.Node;

public class StatusCodeLoader {
    public static final Integer[] reasonCodes = new Integer[]{4, 35, 36, 37, 57, 58, 59, 64, 65, 66};

    public static ArrayList<Node> loadNdrReasons(Context context) {
        return loadReasons(context, "kyc_ndr_status_codes.json");
    }

    public static ArrayList<Node> loadUdaanNdrReasons(Context context) {
        return loadReasons(context, "kyc_ndr_status_codes_udaan.json");
    }

    public static ArrayList<Node> loadPickDoneReasons(Context context) {
        return loadReasons(context, "kyc_pick_done_udaan.json");
    }

    public static ArrayList<Node> loadReasons(Context context, String filename) {
        try {
            JSONObject json = loadJson(context, filename);
            ArrayList<Node> nodes = parseReasons(json);
            return nodes;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing or unreadable asset makes readAsset return "", and new JSONObject("") throws
        // JSONException, so the caller also gets this empty list.
        return new ArrayList<Node>();
    }

    public static JSONObject loadJson(Context context, String filename) throws JSONException {
        String json = readAsset(context, filename);
        return new JSONObject(json);
    }

    public static String readAsset(Context context, String filename) {
        StringBuilder events = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getAssets().open(filename), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without newlines, which is harmless for JSON because newlines
                // between tokens are only whitespace.
                events.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return events.toString();
    }

    public static ArrayList<Node> parseReasons(JSONObject json) {
        ArrayList<Node> list = new ArrayList<>();
        // The file must contain an "ndrReasons" array: otherwise optJSONArray yields null, and
        // length() throws NullPointerException, which loadReasons does not catch.
        JSONArray reasons = json.optJSONArray("ndrReasons");
        for (int i = 0; i < reasons.length(); i++) {
            JSONObject reason = reasons.optJSONObject(i);
            Node node = new Node();
            // The fields cross over: {"id":4,"title":"X","uniquecode":"Y"} becomes level 4, id "X"
            // and label "Y".
            node.setLevel(reason.optInt("id"));
            node.setId(reason.optString("title"));
            node.setLabel(reason.optString("uniquecode"));
            list.add(node);
        }
        return list;
    }
}
