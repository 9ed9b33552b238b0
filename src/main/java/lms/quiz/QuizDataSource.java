/*
 * Contract for loading a section's quiz questions and submitting the answers. Results arrive
 * through ResponseCallback rather than as return values.
 */
package lms.quiz;

import android.content.Context;

import app.network.ResponseCallback;

import java.util.ArrayList;

public interface QuizDataSource {
    void loadQuestions(Context context, int sectionId, int scheduleId,
                       ResponseCallback<ArrayList<QuizQuestion>> callback);

    void submitQuiz(Context context, int sectionId, int scheduleId,
                    ArrayList<QuizQuestion> questions, ResponseCallback<QuizResult> callback);
}
