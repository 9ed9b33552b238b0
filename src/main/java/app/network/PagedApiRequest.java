package app.network;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the paged downloads (the last-mile shipment list): sends the same JSON body page after
 * page, with the page number under pageKey (from 1) and the page size under limitKey. Each page
 * that the server answers with code 200 (or no code) goes to {@link #onSuccess(int, String)};
 * a page with as many entries as the page size asks for the next one, a shorter page ends the
 * download with {@link #onFinished()}. A page answered with another code goes to
 * {@link #onFailure(int, String, String)} and ends the download. The subclass shows its own
 * progress dialog.
 */
public class PagedApiRequest extends ApiRequest {

    private final JSONObject pageParams;
    private final int pageSize;
    private final String pageKey;
    private final String limitKey;
    private int page;

    public PagedApiRequest(Context context, int method, String url, JSONObject params, int pageSize,
                       String pageKey, String limitKey) {
        super(false, context, method, url);
        this.pageParams = params == null ? new JSONObject() : params;
        this.pageSize = pageSize;
        this.pageKey = pageKey;
        this.limitKey = limitKey;
    }

    /** The headers sent with every page. */
    public Map<String, String> getChildHeaders() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getHeaders() {
        return getChildHeaders();
    }

    /** One page of the answer; page counts from 1. */
    public void onSuccess(int page, String response) {
    }

    /** A page the server refused: its code, message and whole answer. */
    public void onFailure(int statusCode, String message, String response) {
    }

    /** The last page has been read. */
    public void onFinished() {
    }

    @Override
    protected void buildBody(Object data) throws JSONException {
        super.buildBody(data);
        page = 1;
        putPage();
    }

    private void putPage() throws JSONException {
        params = new JSONObject(pageParams.toString());
        params.put(pageKey, page);
        params.put(limitKey, pageSize);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        int code = json.optInt("code", 200);
        if (code != 200) {
            markFailed();
            onFailure(code, json.optString("message", json.optString("ReturnMessage")), response);
            return;
        }
        onSuccess(page, response);
        if (pageSize > 0 && longestList(json) >= pageSize) {
            page++;
            putPage();
            enqueue();
        } else {
            onFinished();
        }
    }

    /** The number of entries of the longest list in the answer. */
    private static int longestList(JSONObject json) {
        int longest = 0;
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            JSONArray list = json.optJSONArray(keys.next());
            if (list != null) {
                longest = Math.max(longest, list.length());
            }
        }
        return longest;
    }
}
