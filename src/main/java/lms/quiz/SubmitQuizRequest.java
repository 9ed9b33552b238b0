/*
 * Posts the user id, section id, schedule id and every question with its selectedAnswer to the
 * submit endpoint. parseResponse fills result from the "Data" field only when the body's code is
 * 200, so otherwise result stays null, and the fragment ignores a null result. Both onSuccess and
 * onError hand the callback whatever the result field holds at that point.
 */
package lms.quiz;

import android.content.Context;

import app.helpers.AppUtils;
import app.network.TrainingApiRequest;
import app.network.ResponseCallback;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitQuizRequest extends TrainingApiRequest {

    /**
     * Compared with the body's "code" field, not the HTTP status.
     */
    public static Integer successCode = 200;
    public final Context context;
    public final ArrayList<QuizQuestion> questions;
    public final ResponseCallback<QuizResult> callback;
    public final int sectionId;
    public final int scheduleId;
    public QuizResult result;

    public SubmitQuizRequest(Context context, boolean showProgress, int sectionId, int scheduleId,
                             ArrayList<QuizQuestion> questions,
                             final ResponseCallback<QuizResult> callback) {
        super(showProgress,
                context,
                Request.Method.POST,
                TrainingApiRequest.getBaseUrl() + "lmsnewjoining/submitquizresponse");

        this.context = context;
        this.sectionId = sectionId;
        this.scheduleId = scheduleId;
        this.questions = questions;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        // Unlike the question request, the failure callback passes the result field rather than
        // null.
        callback.onResult(Boolean.FALSE, result,
                error.networkResponse == null ? -1 : error.networkResponse.statusCode, error.getLocalizedMessage());
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        callback.onResult(Boolean.TRUE, result, -1, null);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        super.parseResponse(response);

        JSONObject object = new JSONObject(response);
        if (object.optInt("code") == successCode) {
            final Gson gson = new Gson();
            result = gson.fromJson(
                    object.optString("Data"), QuizResult.class);
        }
    }

    @Override
    public void buildParams(final Object object) throws JSONException {
        super.buildParams(object);

        final JSONObject obj = new JSONObject();
        obj.put("userId", AppUtils.getLoggedInUser(context).getUserId());
        obj.put("sectionId", sectionId);
        obj.put("scheduleId", scheduleId);

        final GsonBuilder gson = new GsonBuilder();
        // "responses" holds the question list as a JSON string, not as a nested array. Every field
        // of each question is included, under its SerializedName key.
        obj.put("responses", gson.create().toJson(questions));

        super.requestBody = obj;
    }

}
