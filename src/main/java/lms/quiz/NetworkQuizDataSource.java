/*
 * Carries out both quiz operations as HTTP requests, but only when NetworkUtils reports a
 * connection. Without one it shows a no-internet dialog and never invokes the callback, so the
 * caller gets no result at all. A JSONException thrown while creating or executing a request is
 * printed and also leaves the callback uncalled. Both requests are created with progress display
 * turned on.
 */
package lms.quiz;

import android.content.Context;

import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.network.ResponseCallback;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import org.json.JSONException;

public class NetworkQuizDataSource implements QuizDataSource {

    @Override
    public void submitQuiz(Context context,
                           int sectionId, int scheduleId,
                           ArrayList<QuizQuestion> questions,
                           ResponseCallback<QuizResult> callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                // The request owns the callback and reports through it from onSuccess or onError.
                new SubmitQuizRequest(context, true, sectionId, scheduleId, questions, callback).execute(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DialogHelper.showResourceDialog(context, R.string.no_internet_connection_title,
                    R.string.turn_on_network, R.string.ok, -1, null);
        }
    }


    @Override
    public void loadQuestions(Context context, int sectionId, int scheduleId, ResponseCallback<ArrayList<QuizQuestion>> callback) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                new QuizQuestionsRequest(context, true, sectionId, scheduleId, callback).execute(null);
            } else {
                DialogHelper.showResourceDialog(context, R.string.no_internet_connection_title,
                        R.string.turn_on_network, R.string.ok, -1, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
