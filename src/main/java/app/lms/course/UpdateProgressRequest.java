package app.lms.course;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.TrainingApiRequest;
import app.network.ResponseCallback;

/**
 * Tells the training service that the user completed a course of a section. The callback gets
 * true when the service answered with code 200.
 */
public class UpdateProgressRequest extends TrainingApiRequest {
    public static final int SUCCESS_CODE = 200;

    public final Context context;
    public final int sectionId;
    public final int courseId;
    public final ResponseCallback<Integer> callback;
    public int responseCode = -1;

    public UpdateProgressRequest(Context context, boolean showProgress, int sectionId, int courseId,
                                 ResponseCallback<Integer> callback) {
        super(showProgress, context, Request.Method.POST, TrainingApiRequest.getBaseUrl() + "lmsnewjoining/updatecourseprogress");
        this.context = context;
        this.sectionId = sectionId;
        this.courseId = courseId;
        this.callback = callback;
    }

    @Override
    public void getBody(Object data) throws JSONException {
        super.getBody(data);
        JSONObject requestData = new JSONObject();
        requestData.put("userId", AppUtils.getLoggedInUser(context).getUserId());
        requestData.put("sectionId", sectionId);
        requestData.put("courseId", courseId);
        body = requestData;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        super.parseResponse(response);
        responseCode = new JSONObject(response).optInt("code", -1);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        callback.onResult(responseCode == SUCCESS_CODE, responseCode, responseCode, null);
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        callback.onResult(Boolean.FALSE, null,
                error.networkResponse != null ? error.networkResponse.statusCode : -1, error.getLocalizedMessage());
    }
}
