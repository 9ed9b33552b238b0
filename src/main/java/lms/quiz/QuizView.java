/*
 * Screen contract: show the questions, report completion through QuizFinishedListener, and detach
 * the option listener.
 */
package lms.quiz;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public interface QuizView {
    void bindQuestions(Context context, ArrayList<QuizQuestion> questions);

    void bindListeners(FragmentActivity context, QuizFinishedListener quizFinishedListener);

    void unbindListeners();
}
