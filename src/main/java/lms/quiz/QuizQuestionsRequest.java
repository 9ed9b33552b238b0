/*
 * Posts the user id, section id and schedule id to the question-list endpoint. parseResponse turns
 * the "quizQuestions" array into QuizQuestion objects. onSuccess reports whatever the questions
 * field holds, and onError reports failure with the HTTP status code, or -1 when there is no
 * network response.
 */
package lms.quiz;

import android.content.Context;

import app.helpers.AppUtils;
import app.network.TrainingApiRequest;
import app.network.ResponseCallback;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizQuestionsRequest extends TrainingApiRequest {

    /**
     * Compared with the "code" field in the response body, not the HTTP status. The boxed Integer
     * is unboxed against optInt's int, so the comparison is numeric.
     */
    public static Integer successCode = 200;
    public final Context context;
    public final ResponseCallback<ArrayList<QuizQuestion>> callback;
    public final int sectionId;
    public final int scheduleId;
    public ArrayList<QuizQuestion> questions = new ArrayList<>();

    public QuizQuestionsRequest(Context context, boolean showProgress, int sectionId, int scheduleId,
                                final ResponseCallback<ArrayList<QuizQuestion>> callback) {
        super(showProgress,
                context,
                Request.Method.POST,
                TrainingApiRequest.getBaseUrl() + "lmsnewjoining/getquizquestionlist");

        this.context = context;
        this.sectionId = sectionId;
        this.scheduleId = scheduleId;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        callback.onResult(Boolean.FALSE, null,
                error.networkResponse == null ? -1 : error.networkResponse.statusCode, error.getLocalizedMessage());
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // The status code is -1 on success; the fragment reads it only on failure.
        callback.onResult(Boolean.TRUE, questions, -1, null);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        super.parseResponse(response);

        JSONObject object = new JSONObject(response);
        // Reset before the check, so a body whose code is not 200 yields an empty list, which the
        // fragment treats as having no questions.
        this.questions = new ArrayList<>();

        if (object.optInt("code") == successCode) {
            final Gson gson = new Gson();
            // Throws JSONException if the key is missing even though the code is 200.
            final JSONArray questions = object.getJSONArray("quizQuestions");

            for (int i = 0; i < questions.length(); i++) {
                QuizQuestion q = gson.fromJson(
                        questions.get(i).toString(), QuizQuestion.class);
                this.questions.add(q);
            }
        }
    }

    @Override
    public void buildParams(final Object object) throws JSONException {
        super.buildParams(object);

        final JSONObject obj = new JSONObject();
        obj.put("userId", AppUtils.getLoggedInUser(context).getUserId());
        obj.put("sectionId", this.sectionId);
        obj.put("scheduleId", this.scheduleId);

        // The parent request sends this object as the POST body.
        super.requestBody = obj;
    }

}
